package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.spm.TrackData
import com.valrifen.xyyreport.spm.XyyReportActivity
import rc.ClickTrackType

/**
 * Click tracking of a suggestion on the search start page
 */
internal fun searchStartPageSugClickAction(
    context: Context,
    clickTrackType: ClickTrackType,
    trackData: TrackData?
): (XyyReportActivity) -> Unit = {
    ReportUtil.clickTrack(context, clickTrackType, trackData?.spmEntity, trackData?.scmEntity)
}
