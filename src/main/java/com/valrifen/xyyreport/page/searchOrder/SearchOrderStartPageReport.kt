/*
 * Sends the page view of the order search middle page with a fixed page code and returns the
 * SpmBean it built.
 */
package com.valrifen.xyyreport.page.searchOrder

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil

import kotlin.jvm.JvmStatic

import rc.PvTrackParams

/**
 * 订单搜索-中间页
 *
 */
object SearchOrderStartPageReport {

    /**
     * Lets Java callers use pvTrack without going through INSTANCE.
     */
    @JvmStatic
    fun pvTrack(context: Context): SpmBean {
        SpmLogUtil.print("订单搜索中间页-PV")
        val spmPv = SpmUtil.getSpmPv("orderSearchMiddle_0-0_0")
        ReportUtil.track(context, PvTrackParams(), spmPv, null)
        return spmPv
    }
}
