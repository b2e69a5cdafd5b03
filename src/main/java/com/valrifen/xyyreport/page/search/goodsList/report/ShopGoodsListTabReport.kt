/*
 * Reports clicks and exposures for goods in a shop's product tab, where a row sits under a left
 * navigation item and, when the filter is shown, under a sort option as well. Each event method
 * needs the row's shop tab info and tracks nothing without it. spmD joins the left nav index, the
 * sort index when isShowFilter is true, and the 1-based position. scmD joins the matching nav
 * texts and the product id, so both beans describe the same path. Beans come from getBaseSpm and
 * getBaseScm, are filled per event and passed with the row's product fields to ReportUtil.
 */
package com.valrifen.xyyreport.page.search.goodsList.report

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport
import com.valrifen.xyyreport.page.search.goodsList.BaseGoodsListReport
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData
import rc.GoodsBtnClickData
import rc.GoodsClickData
import rc.GoodsExposureData

class ShopGoodsListTabReport : BaseGoodsListReport() {
    override fun onGoodsBtnClick(
        context: Context,
        info: IRowsBeanInfo?,
        position: Int,
        btnName: String?,
        textName: String?,
        callback: ((Context, TrackData) -> Unit)?,
        scmE: String?
    ) {
        // A null row, or one with no shop tab info, ends the call with no tracking and no add cart
        // report.
        val shopTabInfo = info?.getShopTabInfo() ?: return

        val baseSpm = getBaseSpm(context)
        // The left nav index gets +1 while the sort index is used as is: left 0, sort 2, position
        // 4 and btn add give leftNav@1_sortNav@2_prod@5_btn@add.
        baseSpm.spmD = if (shopTabInfo.isShowFilter) {
            "leftNav@${shopTabInfo.shopLeftNavIndex + 1}_sortNav@${shopTabInfo.shopSortNavIndex}_prod@${position + 1}_btn@$btnName"
        } else {
            "leftNav@${shopTabInfo.shopLeftNavIndex + 1}_prod@${position + 1}_btn@$btnName"
        }
        val baseScm = getBaseScm(context)
        // info cannot be null here because shopTabInfo was read from it.
        baseScm.scmD = if (shopTabInfo.isShowFilter) {
            "leftNavText-${shopTabInfo.shopLeftNavText}_sortNavText-${shopTabInfo.shopSortNavText}_prod-${info!!.getSpmProductId()}_text-${textName}"
        } else {
            "leftNavText-${shopTabInfo.shopLeftNavText}_prod-${info!!.getSpmProductId()}_text-${textName}"
        }
        baseScm.scmE = scmE
        ReportUtil.track(context, GoodsBtnClickData().apply {
            spmProductId = info?.getSpmProductId()
            spmProductName = info?.getSpmProductName()
            qtListData = info?.getQtListData()
            spmQtSkuData = info?.getSpmQtSkuData()
        }, baseSpm, baseScm)
        AddCartPopupWindowReport.addExtensionForAddCartPopupWindow(context, baseSpm, baseScm, true)
        // The same beans are handed as TrackData to the add cart action report.
        AddCartPopupWindowReport.addCartActionTrack(context, TrackData(baseSpm, baseScm))
    }

    override fun onGoodsClick(context: Context, rowsBeanInfo: IRowsBeanInfo?, position: Int): String {
        // scmE is built before the shop tab check, so it is returned even when nothing is tracked:
        // scm id abc plus the session's random suffix, or only the suffix when the id is null.
        val scmE = "${rowsBeanInfo?.getScmId() ?: ""}${SessionManager.get().newGoodsScmRandom()}"
        val shopTabInfo = rowsBeanInfo?.getShopTabInfo() ?: return scmE

        val baseSpm = getBaseSpm(context)
        baseSpm.spmD = if (shopTabInfo.isShowFilter) {
            "leftNav@${shopTabInfo.shopLeftNavIndex + 1}_sortNav@${shopTabInfo.shopSortNavIndex}_prod@${position + 1}"
        } else {
            "leftNav@${shopTabInfo.shopLeftNavIndex + 1}_prod@${position + 1}"
        }
        val baseScm = getBaseScm(context)
        baseScm.scmD = if (shopTabInfo.isShowFilter) {
            "leftNavText-${shopTabInfo.shopLeftNavText}_sortNavText-${shopTabInfo.shopSortNavText}_prod-${rowsBeanInfo!!.getSpmProductId()}"
        } else {
            "leftNavText-${shopTabInfo.shopLeftNavText}_prod-${rowsBeanInfo!!.getSpmProductId()}"
        }
        baseScm.scmE = scmE
        ReportUtil.track(context, GoodsClickData().apply {
            spmProductId = rowsBeanInfo?.getSpmProductId()
            spmProductName = rowsBeanInfo?.getSpmProductName()
            qtListData = rowsBeanInfo?.getQtListData()
            spmQtSkuData = rowsBeanInfo?.getSpmQtSkuData()
        }, baseSpm, baseScm)

        return scmE
    }

    override fun onGoodsExposure(context: Context, info: IRowsBeanInfo?, position: Int) {
        // Without shop tab info nothing is reported; the scmE kept below is the plain scm id, with
        // no random suffix as in clicks.
        val shopTabInfo = info?.getShopTabInfo() ?: return

        // scmE 如果为空或者空白字符串不进行曝光操作
        val scmE = info.getScmId()?.takeIf { it.isNotBlank() } ?: return

        val baseSpm = getBaseSpm(context)
        baseSpm.spmD = if (shopTabInfo.isShowFilter) {
            "leftNav@${shopTabInfo.shopLeftNavIndex + 1}_sortNav@${shopTabInfo.shopSortNavIndex}_prod@${position + 1}"
        } else {
            "leftNav@${shopTabInfo.shopLeftNavIndex + 1}_prod@${position + 1}"
        }

        val baseScm = getBaseScm(context)
        baseScm.scmD = if (shopTabInfo.isShowFilter) {
            "leftNavText-${shopTabInfo.shopLeftNavText}_sortNavText-${shopTabInfo.shopSortNavText}_prod-${info?.getSpmProductId()}"
        } else {
            "leftNavText-${shopTabInfo.shopLeftNavText}_prod-${info?.getSpmProductId()}"
        }
        baseScm.scmE = scmE

        ReportUtil.goodsExposureTrack(context, GoodsExposureData().apply {
            spmProductId = info?.getSpmProductId()
            spmProductName = info?.getSpmProductName()
            qtListData = info?.getQtListData()
            spmQtSkuData = info?.getSpmQtSkuData()
        }, baseSpm, baseScm)
    }

    override fun getBaseScm(context: Context): ScmBean {
        // Unlike the pay result list, this ignores the context's scm type and always makes a new
        // plain ScmBean with scmB fixed at 0, and the event methods here never set a list
        // experiment id.
        return SpmUtil.checkAnalysisContextReturn(context) {
            ScmBean().apply {
                scmA = "shop"
                scmB = "0"
                scmC = "all_0"
            }
        }!!
    }

    override fun getBaseSpm(context: Context): SpmBean {
        // The spm bean still follows the context's spmCtn type when one is set.
        return SpmUtil.checkAnalysisContextReturn(context) {
            (it.spmCtn?.newInstance() ?: SpmBean()).apply {
                spmC = "shopProdList@Z"
            }
        }!!
    }

    override fun getLogTag(): String {
        return "店铺"
    }

    override fun getSpellGroupText(): String {
        return "参团"
    }

    override fun getWholeSaleText(): String {
        return "抢购"
    }
}
