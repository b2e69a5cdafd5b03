/*
 * Reports clicks and exposures for the recommended goods list on a pay result page. Each event
 * starts from fresh base beans made by getBaseSpm and getBaseScm, then puts the 1-based position
 * into spmD and the row's list experiment id and product id into scmB and scmD. It then passes the
 * row's product fields and both beans to ReportUtil. Button clicks also pass the beans on to the
 * add cart popup report and the optional callback, while item clicks return the scmE they built so
 * the caller can reuse it.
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

class PayResultGoodsListReport : BaseGoodsListReport() {
    override fun onGoodsBtnClick(
        context: Context,
        info: IRowsBeanInfo?,
        position: Int,
        btnName: String?,
        textName: String?,
        callback: ((Context, TrackData) -> Unit)?,
        scmE: String?
    ) {
        val baseSpm = getBaseSpm(context)
        // Position is zero-based, so position 0 with btnName add gives prod@1_btn@add.
        baseSpm.spmD = "prod@${position + 1}_btn@$btnName"
        val baseScm = getBaseScm(context)
        baseScm.scmB = info?.getListExpId()
        // The product id and the shown text together name the button, e.g. prod-123_text-buy; with
        // a null info the template writes the text null.
        baseScm.scmD = "prod-${info?.getSpmProductId()}_text-$textName"
        baseScm.scmE = scmE
        ReportUtil.track(context, GoodsBtnClickData().apply {
            spmProductId = info?.getSpmProductId()
            spmProductName = info?.getSpmProductName()
            qtListData = info?.getQtListData()
            spmQtSkuData = info?.getSpmQtSkuData()
        }, baseSpm, baseScm)
        // Runs after the track call with the same bean objects, which are then wrapped in
        // TrackData for the callback.
        AddCartPopupWindowReport.addExtensionForAddCartPopupWindow(context, baseSpm, baseScm, true)
        callback?.invoke(context, TrackData(baseSpm, baseScm))
    }

    override fun onGoodsClick(context: Context, rowsBeanInfo: IRowsBeanInfo?, position: Int): String {
        // scmE is the row's scm id, or empty when that is null, followed by a new random suffix
        // from the session, so each click gets its own value; the same string is returned to the
        // caller.
        val scmE = "${rowsBeanInfo?.getScmId() ?: ""}${SessionManager.get().newGoodsScmRandom()}"

        //prod@1
        val baseSpm = getBaseSpm(context)
        baseSpm.spmD = "prod@${position + 1}"
        val baseScm = getBaseScm(context)
        baseScm.scmB = rowsBeanInfo?.getListExpId()
        baseScm.scmD = "prod-${rowsBeanInfo?.getSpmProductId()}"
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
        //prod@1
        val baseSpm = getBaseSpm(context)
        baseSpm.spmD = "prod@${position + 1}"
        val baseScm = getBaseScm(context)
        baseScm.scmB = info?.getListExpId()
        baseScm.scmD = "prod-${info?.getSpmProductId()}"
        // Exposures use the plain scm id without the random suffix, and it may be null here.
        baseScm.scmE = info?.getScmId()
        ReportUtil.goodsExposureTrack(context, GoodsExposureData().apply {
            spmProductId = info?.getSpmProductId()
            spmProductName = info?.getSpmProductName()
            qtListData = info?.getQtListData()
            spmQtSkuData = info?.getSpmQtSkuData()
        }, baseSpm, baseScm)
    }

    override fun getBaseScm(context: Context): ScmBean {
        // The lambda builds a new bean on each call, using the context's scmCnt type when set, so
        // callers can change its fields without touching other events.
        return SpmUtil.checkAnalysisContextReturn(context) {
            (it.scmCnt?.newInstance() ?: ScmBean()).apply {
                scmA = "recommend"
                scmC = "all_0"
            }
        }!!
    }

    override fun getBaseSpm(context: Context): SpmBean {
        return SpmUtil.checkAnalysisContextReturn(context) {
            (it.spmCtn?.newInstance() ?: SpmBean()).apply {
                spmC = "recommendList@3"
            }
        }!!
    }

    override fun getLogTag(): String {
        return "支付成功页"
    }
}
