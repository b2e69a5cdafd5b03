/*
 * Sends the page-view event for this list. Inside SpmUtil.checkAnalysisContext's block it builds
 * empty PvTrackParams and the spm bean for "oftenBuySearch_0-0_0", logs a line and calls
 * ReportUtil.pvTrack. MainFrequentlyFragment calls it on every load after the first.
 */
package com.valrifen.xyyreport.page.mainFrequently

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.SpmUtil
import rc.PvTrackParams

object MainFrequentlyEvent {

    @JvmStatic
    fun pv(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            val pvParams = PvTrackParams()
            val spmBean = SpmUtil.getSpmPv("oftenBuySearch_0-0_0")
            SpmLogUtil.print("pv-常购常搜")
            ReportUtil.pvTrack(context, pvParams, spmBean)
        }
    }
}
