/*
 * Sends the page-view event for the result page shown when another person pays. It builds the spm
 * from the order id and logs a label before tracking.
 */
package com.valrifen.xyyreport.page.payResult

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import rc.PvTrackParams

/**
 *
 * @desc 他人代付支付结果页
 */
object PayResultAnotherReport {
    /**
     * 浏览埋点
     */
    @JvmStatic
    fun pvTrack(context: Context, orderId: String?) {
        // A null orderId is joined as the text null. Example: orderSubmitSuccess_null-0_0.
        val spmBean: SpmBean = SpmUtil.getSpmPv("orderSubmitSuccess_" + orderId + "-0_0")
        SpmLogUtil.print("他人代付支付结果页-PV")
        ReportUtil.pvTrack(context, PvTrackParams(), spmBean)
    }
}
