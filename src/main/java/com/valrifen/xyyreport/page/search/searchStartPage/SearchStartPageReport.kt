/*
 * Sends analytics events for the search middle page through ReportUtil.track. The page view builds
 * an SpmBean from the page code, sends it and returns it to the caller. The click and exposure
 * methods forward the spm and scm entities of a TrackData, which may be null.
 */
package com.valrifen.xyyreport.page.search.searchStartPage

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData

import rc.ClickTrackType
import rc.ExposureTrackType
import rc.PvTrackParams
import com.valrifen.xyyreport.page.ActivityTracker

/**
 * 搜索-中间页
 *
 */
object SearchStartPageReport {

    /**页面曝光*/
    fun searchStartPagePv(context: Context, pageCode: String?): SpmBean {
        SpmLogUtil.print("搜索-中间页-PV")
        val bean = SpmUtil.getSpmPv(pageCode)
        // The page view passes null as its scm.
        ReportUtil.track(context, PvTrackParams(), bean, null)
        return bean
    }

    /**中间页-子模块点击*/
    fun searchStartPageSubModuleClick(context: Context, trackData: TrackData?) {
        // A null trackData sends null for both the spm and the scm entity.
        ReportUtil.track(context, ClickTrackType(), trackData?.spmEntity, trackData?.scmEntity)
    }

    /**中间页-子模块曝光*/
    fun searchStartPageSubModuleExposure(context: Context, trackData: TrackData?) {
        ReportUtil.track(context, ExposureTrackType(), trackData?.spmEntity, trackData?.scmEntity)
    }

    /**中间页-sug点击*/
    fun searchStartPageSugClick(context: Context, trackData: TrackData?) {
        ReportUtil.track(context, ClickTrackType(), trackData?.spmEntity, trackData?.scmEntity)
    }

    /**中间页-sug点击携带url*/
    fun searchStartPageSugClickWithUrl(context: Context, trackData: TrackData?, url: String?) {
        // Uses an ActivityTracker as the track type instead of ClickTrackType, so the url is sent
        // with the sug click.
        val activityTracker = ActivityTracker()
        activityTracker.setUrl(url)
        ReportUtil.track(context, activityTracker, trackData?.spmEntity, trackData?.scmEntity)
    }
}
