/*
 * Reports three ad-page tracking events: page view, submodule click and component exposure. Each
 * builds an empty parameter object of the matching type, logs a label, adjusts the spm/scm beans
 * through SpmUtil and hands everything to ReportUtil.track. Click and exposure parse a new spm
 * bean from a string and give it the parent's B and E segments. Only the click path sends an scm
 * bean; the other two pass null.
 */
package com.valrifen.xyyreport.page.ad

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.ISpm
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import rc.ClickTrackType
import rc.ComponentExposureParams
import rc.PvTrackParams

/**
 * @description 广告页埋点
 */
object AdReportEvent {

    /**
     * 广告页面曝光（spm）
     */
    @JvmStatic
    fun trackAdPv(context: Context, spm: ISpm?) {
        val param = PvTrackParams()
        SpmLogUtil.print("广告页页面曝光")
        // The caller's own spm object goes to setNewSpmE and then to track; no new bean is built
        // here.
        SpmUtil.setNewSpmE(spm)
        ReportUtil.track(context, param, spm, null)
    }

    /**
     * 广告页面模块点击（spm scm）
     */
    @JvmStatic
    fun trackAdSubModuleClick(context: Context, spm: String?, scm: String?, parentSpm: SpmBean?) {
        val param = ClickTrackType()
        SpmLogUtil.print("广告页点击")
        // 处理spmBean
        val spmCopy = SpmUtil.getSpmBeanFromStr(spm)
        // Both segments are overwritten even when parentSpm is null, which leaves them null
        // instead of the values parsed from the string.
        spmCopy.apply {
            spmB = parentSpm?.spmB
            spmE = parentSpm?.spmE
        }
        // Runs after the parent's spmE is copied in, so the session fix applies to the inherited
        // value.
        SpmUtil.fixSpmESession(spmCopy)
        // 处理scmBean
        val scmCopy = SpmUtil.getScmBeanFromStr(scm)
        // The scm bean is parsed from the string and has its E segment set before it is sent.
        SpmUtil.setScmE(scmCopy)
        ReportUtil.track(context, param, spmCopy, scmCopy)
    }

    /**
     * 广告页组件曝光（spm）
     */
    @JvmStatic
    fun trackAdComponentExposure(context: Context, spm: String?, parentSpm: SpmBean?) {
        val param = ComponentExposureParams()
        SpmLogUtil.print("广告页组件曝光")
        // 处理spmBean
        val spmCopy = SpmUtil.getSpmComponentExposureFromStr(spm)
        // As in the click path, a null parentSpm clears spmB and spmE on the parsed bean.
        spmCopy.apply {
            spmB = parentSpm?.spmB
            spmE = parentSpm?.spmE
        }
        SpmUtil.fixSpmESession(spmCopy)
        ReportUtil.track(context, param, spmCopy, null)
    }
}
