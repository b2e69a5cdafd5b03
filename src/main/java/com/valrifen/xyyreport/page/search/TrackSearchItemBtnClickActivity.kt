/*
 * Callback that, when invoked with an XyyReportActivity, sends the stored button-click data with
 * its spm and scm through ReportUtil.track, and it uses the constructor's context rather than the
 * activity argument.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.XyyReportActivity
import rc.GoodsBtnClickData

internal class TrackSearchItemBtnClickActivity(
    private val context: Context,
    private val goodsBtnClick: GoodsBtnClickData,
    private val spm: SpmBean?,
    private val scm: ScmBean?
) : (XyyReportActivity) -> Unit {
    override fun invoke(it: XyyReportActivity) {
        ReportUtil.track(context,goodsBtnClick,spm,scm)
    }

}
