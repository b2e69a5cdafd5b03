/*
 * Sends tracking events for the clipboard add-to-cart page. newPageSpm builds the page SpmBean and
 * pageExposure reports it as a page view. The exposure and click methods set spmC and spmD on a
 * newInstance() of it, and clicks also send an ScmBean made from the fixed scm constants and the
 * button text.
 */
package com.valrifen.xyyreport.page.order

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil

import kotlin.jvm.JvmStatic

import rc.ClickTrackType
import rc.ExposureTrackType
import rc.PvTrackParams

/**
 * 剪贴板识别加购页面的埋点上报
 */
object AddCartClipboardReport {
    private const val scmA = "order"
    private const val scmB = "0"
    private const val scmC = "all_0"

    @JvmStatic
    fun componentExposure(context: Context, spm_cnt: SpmBean?) {
        // If spm_cnt is null, sb is null and ReportUtil.track still runs with a null spm.
        val sb = spm_cnt?.newInstance()?.apply {
            spmC = COMPONENT_RECOG_CART
            spmD = "0"
        }
        ReportUtil.track(context, ExposureTrackType(), sb, null)
    }

    private const val PAGE_CODE = "recogCart_0-0_0"
    private const val COMPONENT_RECOG_CART = "recogCart@Z"
    @JvmStatic
    fun newPageSpm(): SpmBean {
        // spmE combines the current session with a new page session from SessionManager.
        val pageSession = SessionManager.get().session + SessionManager.get().newPageSession()
        return SpmBean(
            spmA = "1_1",
            spmB = PAGE_CODE,
            spmC = "0",
            spmD = "0",
            spmE = pageSession
        )
    }

    @JvmStatic
    fun clickCancel(context: Context, spm_cnt: SpmBean?) {
        clickSubModule(context, spm_cnt, index = 2, text = "取消")
    }

    @JvmStatic
    fun clickOneKeyAddCart(context: Context, spm_cnt: SpmBean?) {
        clickSubModule(context, spm_cnt, index = 1, text = "一键加购")
    }

    /**
     * index becomes spmD "btn@<index>" and text becomes scmD "text-<text>"; for example,
     * clickOneKeyAddCart gives spmD "btn@1".
     */
    private fun clickSubModule(context: Context, spm_cnt: SpmBean?, index: Int, text: String) {
        val cntSpm = spm_cnt?.newInstance()
            ?.apply {
                spmC = COMPONENT_RECOG_CART
                spmD = "btn@$index"
            }

        val scm_cnt = ScmBean(
            scmA = scmA,
            scmB = scmB,
            scmC = scmC,
            scmD = "text-$text",
            scmE = null
        )

        // scmE starts as null, and the bean goes through SpmUtil.setScmE before it is tracked.
        SpmUtil.setScmE(scm_cnt)
        ReportUtil.track(context, ClickTrackType(), cntSpm, scm_cnt)
    }

    @JvmStatic
    fun pageExposure(context: Context, spm_cnt: SpmBean?) {
        ReportUtil.track(context, PvTrackParams(), spm_cnt, null)
    }
}
