/*
 * Sends page-view events for the pay result page, one for online payment and one for offline
 * transfer. Each builds the spm from a page-specific prefix plus the order id.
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
 * @desc 在线支付-支付结果页
 */
object PayResultReport {
    /**
     * 浏览埋点
     */
    @JvmStatic
    fun pvTrack(context: Context, orderId: String?) {
        val spmBean: SpmBean = SpmUtil.getSpmPv("orderPaySuccess_" + orderId + "-0_0")
        SpmLogUtil.print("在线支付-支付结果页-PV")
        ReportUtil.pvTrack(context, PvTrackParams(), spmBean)
    }

    /**
     * 浏览埋点 - 线下转账
     */
    @JvmStatic
    fun pvTrackOffline(context: Context, orderId: String?) {
        // Offline transfer uses the prefix orderSubmitSuccess1_. Example: order 88 gives
        // orderSubmitSuccess1_88-0_0.
        val spmBean: SpmBean = SpmUtil.getSpmPv("orderSubmitSuccess1_" + orderId + "-0_0")
        SpmLogUtil.print("线下转账-支付结果页-PV")
        ReportUtil.pvTrack(context, PvTrackParams(), spmBean)
    }
}
