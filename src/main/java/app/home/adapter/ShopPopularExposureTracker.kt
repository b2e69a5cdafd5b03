/*
 * Reports home-page exposure events for the shop popular component. The subtitle and each store in
 * shopPopularList are reported once, until resetExposures clears the tracking sets. trackExposure
 * reports the subtitle through the base reportSubComponentExposure before the per-store reports
 * through HomeReportEvent.
 */
package app.home.adapter

import android.content.Context
import com.valrifen.home.newpage.bean.ShopPopularContentModel
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.session.SessionManager

/**
 * Shop popular 组件内部的曝光追踪适配器
 */
abstract class ShopPopularExposureTracker : BaseTrackAdapter<ShopPopularAdapter2.ShopPopularViewHolder>() {

    private val titleExposed = mutableSetOf<Int>()
    /**
     * Keyed only by list index, so a store at index 0 from a different bean counts as already
     * reported.
     */
    private val exposedItems = mutableSetOf<Int>()

    private fun trackStoreExposure(context: Context, bean: ShopPopularContentModel?) {
        bean?.shopPopularList?.forEachIndexed { index, item ->
            if (exposedItems.contains(index)) {
                return@forEachIndexed
            }
            exposedItems.add(index)
            SpmLogUtil.print("首页-组件-优选好店-店铺曝光")
            val trackData = item.trackData?.newTrackData()
            // Each store's scmE is replaced by a new module session value.
            trackData?.scmEntity?.scmE = SessionManager.get().newModuleSession().toString()
            HomeReportEvent.trackHomeSubComponentStoreExposure(
                context,
                trackData?.spmEntity,
                trackData?.scmEntity,
                item.qtShopDataJson
            )
        }
    }

    private fun trackTitleExposure(context: Context, bean: ShopPopularContentModel?) {
        // A fixed key of 0 means the subtitle is reported at most once per reset, whatever bean is
        // passed.
        val index = 0
        if (titleExposed.contains(index)) {
            return
        }
        titleExposed.add(index)
        val trackData = bean?.trackData?.newTrackData()
        SpmLogUtil.print("首页-组件-优选好店-副标题曝光")
        reportSubComponentExposure(context, trackData)
    }

    override fun resetExposures() {
        super.resetExposures()
        titleExposed.clear()
        exposedItems.clear()
    }

    protected fun trackExposure(context: Context, bean: ShopPopularContentModel?) {
        trackTitleExposure(context, bean)
        trackStoreExposure(context, bean)
    }
}
