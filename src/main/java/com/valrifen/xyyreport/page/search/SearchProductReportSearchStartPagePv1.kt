package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.XyyReportActivity
import rc.PvTrackParams

/**
 * PV tracking of the search start page
 */
internal fun searchStartPagePvAction(
    context: Context,
    pageEvent: PvTrackParams?,
    spm: SpmBean
): (XyyReportActivity) -> Unit = {
    ReportUtil.pvTrack(context, pageEvent ?: PvTrackParams(), spm)
}
