/*
 * Callback that, when invoked with an XyyReportActivity, forwards the stored context, exposure
 * data, spm and scm to ReportUtil.goodsExposureTrack, and it ignores the activity argument.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.XyyReportActivity
import rc.GoodsExposureData

internal class TrackSearchGoodsExposureActivity(
    private val context: Context,
    private val goodsExposure: GoodsExposureData,
    private val spm: SpmBean?,
    private val scm: ScmBean?
) : (XyyReportActivity) -> Unit {
    override fun invoke(it: XyyReportActivity) {
        ReportUtil.goodsExposureTrack(context,goodsExposure,spm,scm)
    }

}
