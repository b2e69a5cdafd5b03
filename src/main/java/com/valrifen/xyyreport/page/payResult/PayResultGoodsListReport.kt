/*
 * Reports tracking events for the recommended goods list on the payment success page. getBaseSpm
 * and getBaseScm build base SPM and SCM beans with the page's fixed segments. Each goods handler
 * gets those beans, adds a position-based spmD and product-based scmB, scmD and scmE, copies
 * product fields into an event object, and passes all three to ReportUtil. A button click also
 * hands the same beans to the add-to-cart popup tracking, so the popup's events carry the button's
 * SPM and SCM.
 */
package com.valrifen.xyyreport.page.payResult

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport
import com.valrifen.xyyreport.page.search.goodsList.IGoodsListReport
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData
import rc.GoodsBtnClickData
import rc.GoodsClickData
import rc.GoodsExposureData

/**
 * 支付成功页
 */
class PayResultGoodsListReport : IGoodsListReport {

    override fun pv(context: Context, pageName: String) {
    }

    override fun getLogTag(): String {
        return "支付成功页"
    }

    override fun getBaseSpm(context: Context): SpmBean {
        // The bean's type comes from the analysis context's spmCtn when it has one, otherwise a
        // plain SpmBean; only spmC is set here, leaving spmD to each event.
        val con = SpmUtil.checkAnalysisContextReturn(context) {
            val bean = (it.spmCtn?.newInstance() ?: SpmBean())
            bean.spmC = "recommendList@3"
            bean
        }
        return con!!
    }

    override fun getBaseScm(context: Context): ScmBean {
        val con = SpmUtil.checkAnalysisContextReturn(context) {
            val scm = (it.scmCnt?.newInstance() ?: ScmBean())
            scm.scmA = "recommend"
            scm.scmC = "all_0"
            scm
        }
        return con!!
    }

    override fun onGoodsClick(
        context: Context,
        rowsBeanInfo: IRowsBeanInfo?,
        position: Int
    ): String {
        // The product's scmId plus a session-generated random part becomes scmE and is returned,
        // so the caller can tie later events to this click; a null info contributes an empty
        // prefix.
        val scmRandom =
            (rowsBeanInfo?.scmId ?: "") + SessionManager.get().newGoodsScmRandom()
        val baseSpm = getBaseSpm(context)
        // Positions are zero-based, so the first item reports "prod@1"; with null info, scmD below
        // reads "prod-null".
        baseSpm.spmD = "prod@${position + 1}"
        val baseScm = getBaseScm(context)
        baseScm.scmB = rowsBeanInfo?.listExpId
        baseScm.scmD = "prod-${rowsBeanInfo?.spmProductId}"
        baseScm.scmE = scmRandom
        val goodsClick = GoodsClickData()
        goodsClick.productId = rowsBeanInfo?.spmProductId
        goodsClick.productName = rowsBeanInfo?.spmProductName
        goodsClick.qtListData = rowsBeanInfo?.qtListData
        goodsClick.skuData = rowsBeanInfo?.spmQtSkuData
        ReportUtil.track(context, goodsClick, baseSpm, baseScm)
        return scmRandom
    }

    override fun onGoodsExposure(
        context: Context,
        info: IRowsBeanInfo?,
        position: Int
    ) {
        val baseSpm = getBaseSpm(context)
        baseSpm.spmD = "prod@${position + 1}"
        val baseScm = getBaseScm(context)
        baseScm.scmB = info?.listExpId
        baseScm.scmD = "prod-${info?.spmProductId}"
        // Exposure uses the bare scmId, without the random suffix added on click.
        baseScm.scmE = info?.scmId
        val data = GoodsExposureData()
        data.productId = info?.spmProductId
        data.productName = info?.spmProductName
        data.qtListData = info?.qtListData
        data.skuData = info?.spmQtSkuData
        ReportUtil.goodsExposureTrack(context, data, baseSpm, baseScm)
    }

    override fun onGoodsBtnClick(
        context: Context,
        info: IRowsBeanInfo?,
        position: Int,
        btnName: String?,
        text: String?,
        callback: ((Context, TrackData) -> Unit)?,
        extra: String?
    ) {
        val baseSpm = getBaseSpm(context)
        // For position 2 and a button named "add", this gives "prod@3_btn@add"; a null name prints
        // as "null".
        baseSpm.spmD = "prod@${position + 1}_btn@$btnName"
        val baseScm = getBaseScm(context)
        baseScm.scmB = info?.listExpId
        baseScm.scmD = "prod-${info?.spmProductId}_text-$text"
        baseScm.scmE = extra
        val data = GoodsBtnClickData()
        data.productId = info?.spmProductId
        data.productName = info?.spmProductName
        data.qtListData = info?.qtListData
        data.skuData = info?.spmQtSkuData
        ReportUtil.track(context, data, baseSpm, baseScm)
        //购物车弹出
        AddCartPopupWindowReport.apply {
            addExtensionForAddCartPopupWindow(
                context,
                baseSpm,
                baseScm,
                true
            )
            // Built after the popup extension call, from the same beans the button click reported.
            val trackData = TrackData(baseSpm, baseScm)
            addCartActionTrack(context, trackData)
        }
    }
}
