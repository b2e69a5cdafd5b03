/*
 * Builds and sends click reports for a home search bar: each method fills an SpmBean and ScmBean
 * and passes them, with mContext, to HomeReportEvent.trackHomeSubComponentClick. Icon clicks and
 * the plain search button start from the view's own trackData and the fallback ScmBean from
 * getScm. Hot-word clicks copy the item's beans instead. trackData should be set before clicks
 * arrive, or those SpmBeans are null.
 */
package com.valrifen.view.homesteady.newpage

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.IPageParams
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.TrackData
import com.valrifen.xyyreport.spm.XyyReportActivity

abstract class HomeSteadySearchAnalysisView3(mContext: Context, attr: AttributeSet) :
    ConstraintLayout(mContext, attr) {

    @JvmField val mContext: Context = mContext
    var trackData: TrackData? = null

    /**
     * scmC comes from the hosting XyyReportActivity's scmCnt, or is "0_0" in any other context;
     * the last field is regenerated by SessionManager on every call.
     */
    private fun getScm(): ScmBean {
        var scmCnt = if (mContext is XyyReportActivity) (mContext as XyyReportActivity).scmCnt?.scmC else "0_0"
        var scmData = ScmBean("cms", "0", scmCnt, "0", SessionManager.get().generateScmE())
        return scmData
    }

    fun trackMessageClick() {
        val spmBean = trackData?.spmEntity?.newInstance()
        spmBean?.spmD = "message@1"
        SpmLogUtil.print("首页搜索组件-点击消息图标")
        HomeReportEvent.trackHomeSubComponentClick(mContext, spmBean, getScm())
    }

    /**
     * index is the 0-based banner position of the shown hot word, or -1 for a plain search. For a
     * hot word, spmB comes from the page and spmC from the parent track, and index 2 gives spmD
     * "searchBox@5_hotword@3". If context is not an IPageParams, nothing is reported.
     */
    fun trackSearchClick(context: Context, itemTrack: TrackData?, index: Int, parentTrack: TrackData?) {
        val scmBean: ScmBean?
        val spmBean: SpmBean?
        // index 为 -1 时表示没有选中热词，按普通搜索按钮上报
        if (index == -1) {
            spmBean = trackData?.spmEntity
            spmBean?.spmD = "searchBox@5"
            scmBean = getScm()
            scmBean.scmD = "text-搜索"
            SpmLogUtil.print("首页搜索组件-搜索按钮")
        } else {
            if (context !is IPageParams) {
                return
            }

            val spmCtn = (context as IPageParams)
                .spmCtn
            spmBean = itemTrack?.spmEntity?.newInstance()
            spmBean?.spmB = spmCtn?.spmB
            spmBean?.spmC = parentTrack?.spmEntity?.spmC
            spmBean?.spmD = "searchBox@5_hotword@${index + 1}"
            scmBean = itemTrack?.scmEntity?.newInstance()
            SpmLogUtil.print("首页搜索组件-搜索按钮-带热词")
        }
        HomeReportEvent.trackHomeSubComponentClick(mContext, spmBean, scmBean)
    }

    fun trackScanClick() {
        val spmBean = trackData?.spmEntity
        spmBean?.spmD = "searchBox@3"
        SpmLogUtil.print("首页搜索组件-点击扫一扫图标")
        HomeReportEvent.trackHomeSubComponentClick(mContext, spmBean, getScm())
    }

    /**
     * Same bean assembly as the hot-word branch of trackSearchClick but with prefix "searchBox@2",
     * so index 0 reports "searchBox@2_hotword@1" and stays apart from a search-button press on the
     * same word.
     */
    fun trackHotwordClick(context: Context, itemTrack: TrackData?, index: Int, hotword: String?, parentTrack: TrackData?) {
        if (context !is IPageParams) {
            return
        }

        val spmCtn = (context as IPageParams)
            .spmCtn
        val spmBean = itemTrack?.spmEntity?.newInstance()
        spmBean?.spmB = spmCtn?.spmB
        spmBean?.spmC = parentTrack?.spmEntity?.spmC
        spmBean?.spmD = "searchBox@2_hotword@${index + 1}"

        val scmBean = itemTrack?.scmEntity?.newInstance()
        SpmLogUtil.print("首页-组件-搜索框热词点击")
        HomeReportEvent.trackHomeSubComponentClick(mContext, spmBean, scmBean)
    }

    fun trackVoiceClick() {
        val spmBean = trackData?.spmEntity
        spmBean?.spmD = "searchBox@4"
        SpmLogUtil.print("首页搜索组件-点击语音图标")
        HomeReportEvent.trackHomeSubComponentClick(mContext, spmBean, getScm())
    }

}
