/*
 * Reports the add-to-cart button click in a goods list popup. addExtensionForAddCartPopupWindow
 * must first run on the same activity to store the item's spm/scm beans and its search/goods
 * flags. trackAddCartBtnClick takes beans from newInstance on those, rewrites their D and E
 * segments according to which flag is set and picks a parameter type. It then stores the beans as
 * the add-cart action through addCartActionTrack and reports them. setSpmD and setScmD rewrite the
 * D segment strings on the beans they are given.
 */
package com.valrifen.xyyreport.page.common.addCart

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.commodity.CommoditySpmConstant
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData
import com.valrifen.xyyreport.spm.XyyReportActivity
import rc.ClickTrackType
import rc.GoodsBtnClickData
import rc.GoodsBtnClickParams

/**
 * @description 添加购物车弹窗打点
 */
object AddCartPopupWindowReport {

    /**
     * 商品列表页点击按钮弹窗（点击scm）
     *
     * @param hasSpecProd 为true时不上报
     */
    @JvmOverloads
    @JvmStatic
    fun trackAddCartBtnClick(
            context: Context,
            prodInfo: IRowsBeanInfo?,
            scmText: String?,
            scmId: Int,
            hasSpecProd: Boolean = false
    ) {
        // Other context types return silently; inside the block, getExtensionValue, putExtension
        // and scmCnt resolve on the activity.
        with(context as? XyyReportActivity ?: return) {
            // Goods with onOpGoods true are reported only when onOpSingleGoods is also true.
            if (prodInfo?.onOpGoods() == true && prodInfo.onOpSingleGoods().not()) return
            scmCnt ?: return
            if (prodInfo?.isCart() == true) return

            val tempSpmBean = getExtensionValue(AddCartPopupWindowConstant.EXTENSION_GOODS_LIST_ITEM_SPM) as? SpmBean
            // The beans from newInstance, not the stored ones, are edited and reported below.
            val spmBean = tempSpmBean?.newInstance()

            val tempScmBean = getExtensionValue(AddCartPopupWindowConstant.EXTENSION_GOODS_LIST_ITEM_SCM) as? ScmBean
            val scmBean = tempScmBean?.newInstance()

            val isSearch = getExtensionValue(AddCartPopupWindowConstant.EXTENSION_GOODS_LIST_QT_IS_SEARCH) as? Boolean
            val qtListData = prodInfo?.getQtListData()
            val prodId = prodInfo?.getSpmProductId()
            val prodName = prodInfo?.getSpmProductName()
            val prodSku = prodInfo?.getSpmQtSkuData()
            val isInGoodsPageStr = getExtensionValue(AddCartPopupWindowConstant.EXTENSION_GOODS_LIST_QT_IS_GOODS) as? Boolean

            // Order matters: hasSpecProd returns before any bean is edited; the search branch
            // needs a non-null product name and isSearch true; the goods branch needs isGoods
            // true; anything else is a product component.
            val reportInfo = when {
                hasSpecProd -> return
                prodName != null && isSearch == true -> {
                    SpmLogUtil.print("商品弹窗点击-搜索商品Feed")
                    setSpmD(spmBean, scmId)
                    setScmD(scmBean, scmText)
                    SpmUtil.setSpmE(context, spmBean)
                    // For small-purchase-more items scmE is the product's scmId followed by
                    // newGoodsScmRandom; otherwise it is built from the activity's "scmId"
                    // extension.
                    scmBean?.scmE = if (prodInfo?.isFromSmallPurchaseMore() == true) {
                        prodInfo.getScmId() + SessionManager.get().newGoodsScmRandom()
                    } else {
                        SpmUtil.createScmE(getExtensionValue("scmId")?.toString())
                    }
                    GoodsBtnClickData().apply {
                        spmProductId = prodId
                        spmProductName = prodName
                        this.qtListData = qtListData
                        spmQtSkuData = prodSku
                    }
                }
                isInGoodsPageStr == true -> {
                    SpmLogUtil.print("商品弹窗点击-商品")
                    setSpmD(spmBean, scmId)
                    setScmD(scmBean, scmText)
                    SpmUtil.setSpmE(context, spmBean)
                    // The goods branch builds scmE from the same-spec scm id extension instead.
                    scmBean?.scmE = SpmUtil.createScmE(getExtensionValue(CommoditySpmConstant.EXTENSION_GOODS_LIST_SAME_SPEC_SCM_ID)?.toString())
                    GoodsBtnClickParams().apply {
                        spmProductId = prodId
                        spmProductName = prodName
                    }
                }
                else -> {
                    SpmLogUtil.print("商品弹窗点击-商品组件")
                    // Unlike setSpmD, this replaces the whole spmD: scmId 3 gives
                    // "ftFloatProd@Z_btn@3". scmD becomes "text-" plus scmText, which is
                    // "text-null" when scmText is null.
                    spmBean?.spmD = "ftFloatProd@Z_btn@$scmId"
                    scmBean?.apply {
                        this.scmD = "text-$scmText"
                    }
                    SpmUtil.setSpmE(context, spmBean)
                    SpmUtil.setScmE(scmBean)
                    ClickTrackType()
                }
            }

            // The action beans are stored before tracking, and both happen only when this check
            // runs its block.
            SpmUtil.checkAnalysisContextAndEnable(context) {
                addCartActionTrack(context, TrackData(spmBean, scmBean))
                ReportUtil.track(context, reportInfo, spmBean, scmBean)
            }
        }
    }

    /**
     * 专供加购埋点qt逻辑的内容
     */
    fun addCartActionTrack(context: Context, track: TrackData?) {
        // A null track stores null under both keys, clearing the previous action.
        if (context !is XyyReportActivity) return
        context.putExtension(AddCartPopupWindowConstant.EXTENSION_ADD_CART_ACTION_ITEM_SPM, track?.spmEntity)
        context.putExtension(AddCartPopupWindowConstant.EXTENSION_ADD_CART_ACTION_ITEM_SCM, track?.scmEntity)
    }

    /**
     * 为弹窗加一些扩展功能
     */
    fun addExtensionForAddCartPopupWindow(
            context: Context,
            spmBean: SpmBean?,
            scmBean: ScmBean?,
            isSearch: Boolean = false,
            isGoods: Boolean = false
    ) {
        (context as? XyyReportActivity)?.apply {
            // Each call writes all four keys, so a flag not passed is reset to false.
            putExtension(AddCartPopupWindowConstant.EXTENSION_GOODS_LIST_ITEM_SPM, spmBean)
            putExtension(AddCartPopupWindowConstant.EXTENSION_GOODS_LIST_ITEM_SCM, scmBean)
            putExtension(AddCartPopupWindowConstant.EXTENSION_GOODS_LIST_QT_IS_SEARCH, isSearch)
            putExtension(AddCartPopupWindowConstant.EXTENSION_GOODS_LIST_QT_IS_GOODS, isGoods)
        }
    }

    /**
     * 设置scmD，替换最后一个scmD节点
     */
    private fun setScmD(scmBean: ScmBean?, scmText: String?) {
        // Only the last "-" segment is replaced: "a-b-c" with scmText "x" becomes "a-b-x"; with no
        // "-" the whole string is replaced, and a null scmText leaves the last segment empty.
        try {
            scmBean?.scmD?.apply {
                val scmList = split("-").toMutableList()
                // 替换最后一个节点，再拼接
                scmList[scmList.size - 1] = scmText ?: ""
                scmBean.scmD = scmList.joinToString(separator = "-")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置spmD，移除后续btn节点设置新的btn节点
     */
    private fun setSpmD(spmBean: SpmBean?, scmId: Int) {
        // Keeps the text before the first "btn@" and appends the new node: "list@Z_btn@1" with
        // scmId 7 gives "list@Z_ftFloatProd@Z_btn@7". Without "btn@", the node is appended to the
        // whole string.
        try {
            spmBean?.spmD?.apply {
                val spmList = split("btn@")
                if (spmList.isNotEmpty()) {
                    spmBean.spmD = "${spmList[0]}ftFloatProd@Z_btn@$scmId"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
