/*
 * Base for home tab fragments: keeps a per-view cache that is emptied when the view is destroyed,
 * and reports home page views and sub-component clicks. trackPageView stores the given TrackData,
 * clears the sub-module records and reports a page view with spmC and spmD set to "0".
 * trackSubComponentClick reports with spmD "btn@1" and a cms ScmBean.
 */
package app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.page.home.HomeSubModuleRecordUtil
import com.valrifen.xyyreport.page.home.IHandleTabFragmentPv
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.TrackData
import ui.base.ViewCacheFragment
import app.view.ViewCacheClearable

abstract class BaseHomeFragment<VB : ViewBinding, VM : ViewModel>(
    bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : ViewCacheFragment<VB, VM>(bindingFactory), IHandleTabFragmentPv, ViewCacheClearable {

    /**
     * 首页刷新跟踪数据
     */
    var trackData: TrackData? = null
        private set


    /**
     * Views keyed by Int; emptied by clearViewCache, which onDestroyView calls so cached views do
     * not outlive the fragment's view.
     */
    val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 首页PV上报
     */
    fun trackPageView(context: Context, data: TrackData?) {
        trackData = data
        SpmLogUtil.print("首页-PV")
        val newTrackData = trackData?.newTrackData()
        newTrackData?.spmEntity?.apply {
            spmC = "0"
            spmD = "0"
        }
        // Sub-module records are cleared before the page view is reported.
        HomeSubModuleRecordUtil.get().onClear()
        HomeReportEvent.trackHomePagePv(context, newTrackData)
    }

    /**
     * 首页子组件点击
     */
    fun trackSubComponentClick(
        context: Context,
        trackData: TrackData?,
        adId: String?,
        positionCode: String?,
    ) {
        SpmLogUtil.print("首页推荐newhome-首页吸底广告-子模块点击")
        val spmEntity = trackData?.copy()?.spmEntity
        spmEntity?.spmD = "btn@1"
        // With positionCode "P1" and adId "7" the ScmBean gets "P1_0" and "ad-7"; null values
        // become "null_0" and "ad-null".
        HomeReportEvent.trackHomeSubComponentClick(
            context, spmEntity,
            ScmBean(
                "cms",
                "0",
                "${positionCode}_0",
                "ad-$adId",
                ""
            )
        )
    }
    /**
     * Scrolls the page back to its top; a page with a list scrolls it.
     */
    open fun scrollToTop() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
