/*
 * Reports analytics for the one-click replenish feature: tab page views, a jump dialog's page view
 * and exposure, and the search button click. replenishDialogPV and replenishDialogExposure work as
 * a pair. The string returned by the PV call should be kept and passed back as spmE to the
 * exposure call, so the dialog's exposure carries the same SPM E value as its page view. Every
 * event is built inside SpmUtil's analysis-context block.
 */
package com.valrifen.xyyreport.page.replenish

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.XyyReportActivity
import rc.ClickTrackType
import rc.PopupExposureTrackType
import rc.PvTrackParams

/**
 * 一键补货
 * */
object ReplenishReport {

    /**
     * 一键补货：CDSP取得批号搜索列表(PV)
     * */
    fun pvCDSP(context: Context) {
        pv(context, "CDSP")
    }

    /**
     * 一键补货：PTSP批准文号搜索列表(PV)
     * */
    fun pvPTSP(context: Context) {
        pv(context, "PTSP")
    }

    /**
     * tabType becomes the last segment of the page name, so "CDSP" gives "keyReplenish_0-0_CDSP".
     */
    private fun pv(context: Context,tabType: String) {
        // The page view is sent from inside the checkAnalysisContext block, so it goes out only
        // when that block runs.
        SpmUtil.checkAnalysisContext(context) { spmContext ->
            val spmBean = SpmUtil.getSpmPv("keyReplenish_0-0_$tabType")
            SpmLogUtil.print("一键补货列表-PV")
            ReportUtil.pvTrack(context, PvTrackParams(), spmBean)
        }
    }

    /**
     * 一键补货：跳转弹窗曝光(弹窗)
     *
     * @param spmE 作为弹窗PV的SPME数值
     * */
    fun replenishDialogExposure(context: Context, spmE: String?) {
        SpmUtil.checkAnalysisContext(context) { spmContext: XyyReportActivity ->
            val spmBean = spmContext.spmCtn?.newInstance()?.also {
                it.spmB = "diaChannelSpecial_0-0_0"
                it.spmC = "popUpCoupon@1"
                it.spmD = "0"
                it.spmE = spmE
            }
            SpmLogUtil.print("一键补货-弹窗-曝光")
            // No SCM is sent with the popup exposure.
            ReportUtil.track(spmContext,PopupExposureTrackType(), spmBean, null)
        }
    }

    /**
     * 一键补货：跳转弹窗上报(弹窗)
     *
     * @return 记录该值，在一键补货曝光时, 需作为曝光的SPME值
     * */
    fun replenishDialogPV(context: Context): String? {
        // Returns the block's result, pageSpmE. What comes back when the block does not run is
        // decided by checkAnalysisContextReturn.
        return SpmUtil.checkAnalysisContextReturn(context) { spmContext: XyyReportActivity ->
            val pageSpmE = SessionManager.get().session + SessionManager.get().newPageSession()
            val spmBean = spmContext.spmCtn?.newInstance()?.also {
                it.spmB = "diaChannelSpecial_0-0_0"
                it.spmC = "0"
                it.spmD = "0"
                it.spmE = pageSpmE
            }
            SpmLogUtil.print("一键补货-弹窗-PV")
            ReportUtil.track(spmContext,PvTrackParams(), spmBean, null)
            // Returned even when spmCtn is null and no SPM was built or sent with a value.
            pageSpmE
        }
    }

    /**
     * 一键补货：搜索按钮点击(搜索头部)
     * */
    fun replenishSearchClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) { spmContext: XyyReportActivity ->
            val spmBean = spmContext.spmCtn?.newInstance()?.also {
                it.spmC = "keyReplenishHeader@1"
                it.spmD = "btn@1"
                SpmUtil.setSpmE(spmContext, it)
            }
            val scmBean = ScmBean().also {
                it.scmA = "recommend"
                it.scmB = "0"
                it.scmC = "all_0"
                it.scmD = "text-搜索"
            }
            // Applied to the finished SCM before it is sent with the click.
            SpmUtil.setScmE(scmBean)
            SpmLogUtil.print("一键补货列表-搜索框点击")
            ReportUtil.track(spmContext,ClickTrackType(), spmBean, scmBean)
        }
    }
}
