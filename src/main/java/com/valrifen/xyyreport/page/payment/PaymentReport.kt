/*
 * Sends tracking events for the order-submission page: a page view, a click and an exposure for
 * the customer-qualification-expiry prompt dialog, and a submit-button click. Every event method
 * except pvTrack logs a label and then works inside SpmUtil.checkAnalysisContext. There it copies
 * the page's spm container and sets spm C and D for the module. It builds an ScmBean whose D part
 * carries the button or title text, hands both beans to SpmUtil.setSpmE and setScmE, and then to
 * ReportUtil.track. Only the submit click also stores its beans on the analysis context for later
 * reading.
 */
package com.valrifen.xyyreport.page.payment

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil
import rc.ClickTrackType
import rc.ExposureTrackType
import rc.PvTrackParams

/**
 * 提单页埋点
 */
object PaymentReport {
    /**页面PV*/
    fun pvTrack(context: Context) {
        // The PV spm comes from a fixed page key, and no analysis context is consulted, unlike the
        // other methods.
        val pvSpm =
            SpmUtil.getSpmPv("orderPendingConfirmation_0-0_0")
        SpmLogUtil.print("提单页-PV")
        ReportUtil.pvTrack(context, PvTrackParams(), pvSpm)
    }

    /**子弹窗点击事件埋点*/
    fun trackSubModuleClick(context: Context, btnNum: String?, btnTxt: String?) {
        SpmLogUtil.print("提单页-客户资质过期提示弹窗-按钮点击")
        SpmUtil.checkAnalysisContext(context) {
            val pageSpm = it.spmCtn ?: null
            // spmBean stays null when the context has no spm container, and that null is still
            // passed to setSpmE and track.
            val spmBean = pageSpm?.newInstance()?.apply {
                this.spmC = "ftPrompt@Z"
                this.spmD = "btn@${btnNum}"
            }
            // Positional arguments fill scm A to E, and D embeds the button text: btnTxt "OK"
            // gives "text-OK", and a null text gives "text-null".
            val scmBean = ScmBean(
                "appFE",
                "0",
                "all_0",
                "text-${btnTxt}",
                ""
            )
            SpmUtil.setSpmE(context, spmBean)
            SpmUtil.setScmE(scmBean)
            ReportUtil.track(context, ClickTrackType(), spmBean, scmBean)
        }
    }

    /**子弹窗曝光埋点*/
    fun trackSubModuleExposure(
        context: Context, text: String?
    ) {
        SpmLogUtil.print("提单页-客户资质过期提示弹窗曝光")
        SpmUtil.checkAnalysisContext(context) {
            val pageSpm = it.spmCtn ?: null
            val spmBean = pageSpm?.newInstance()?.apply {
                this.spmC = "ftPrompt@Z"
                this.spmD = "title@1"
            }
            val scmBean = ScmBean(
                "appFE",
                "0",
                "all_0",
                "text-${text}",
                ""
            )
            SpmUtil.setSpmE(context, spmBean)
            SpmUtil.setScmE(scmBean)
            ReportUtil.track(context, ExposureTrackType(), spmBean, scmBean)
        }
    }

    /**点击提单按钮*/
    fun trackSubmitOrderClick(
        context: Context, text: String?
    ) {
        SpmLogUtil.print("提单页-提单按钮点击")
        SpmUtil.checkAnalysisContext(context) {
            val pageSpm = it.spmCtn ?: null
            val spmBean = pageSpm?.newInstance()?.apply {
                this.spmC = "ftSubmitOrder@Z"
                this.spmD = "btn@1"
            }
            val scmBean = ScmBean(
                "appFE",
                "0",
                "all_0",
                "text-${text}",
                ""
            )
            SpmUtil.setSpmE(context, spmBean)
            SpmUtil.setScmE(scmBean)
            //保存提单按钮点击的spm、scm
            it.putExtension(
                PaymentReportConstant.PAYMENT_REPORT_ORDER_CONFIRM_CLICK_SPM,
                spmBean
            )
            it.putExtension(
                PaymentReportConstant.PAYMENT_REPORT_ORDER_CONFIRM_CLICK_SCM,
                scmBean
            )
            ReportUtil.track(context, ClickTrackType(), spmBean, scmBean)
        }

    }
}
