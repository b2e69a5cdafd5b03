/*
 * Reports home-page exposure events for recommend tiles and skips anything already reported until
 * resetExposures clears the state. A subclass calls trackExposure with the item and its adapter
 * position. That call reports the subtitle through the base reportSubComponentExposure, then
 * reports each product through HomeReportEvent. trackGoodsExposure adds suffixes to the given
 * track data and passes it to reportGoodsClick.
 */
package app.home.adapter

import android.content.Context
import com.valrifen.home.newpage.bean.RecommendCommodityItemBean
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.TrackData

abstract class RecommendExposureTracker :
    BaseTrackAdapter<RecommendAdapter.CommodityViewHolder>() {

    /**
     * Adapter positions whose subtitle has already been reported.
     */
    private val titleExposed = mutableSetOf<Int>()
    /**
     * Position-and-index keys of products already reported.
     */
    private val exposedItems = mutableSetOf<Int>()

    private fun trackProductExposure(
        context: Context,
        bean: RecommendCommodityItemBean?,
        position: Int
    ) {
        bean?.capsuleCommonProductList?.forEachIndexed { index, item ->
            // Key combines the item position with the product index inside it
            val exposureKey = position * 10 + index
            if (exposedItems.contains(exposureKey)) {
                return@forEachIndexed
            }
            exposedItems.add(exposureKey)
            // Track data is requested per product. spmD gets the 1-based product index, scmD gets
            // the product id, and scmE is set to the bean's scmId.
            val trackData = bean.trackData?.newTrackData()
            trackData?.spmEntity?.apply { spmD += "_prod@${index + 1}" }
            trackData?.scmEntity?.apply {
                scmD += "_prod-${item.id}"
                scmE = bean.scmId
            }
            SpmLogUtil.print("首页-组件-瓷片-商品曝光")
            HomeReportEvent.trackHomeSubComponentGoodsExposure(
                context,
                trackData?.spmEntity,
                trackData?.scmEntity,
                item.id,
                item.showName
            )
        }
    }

    private fun trackTitleExposure(context: Context, bean: RecommendCommodityItemBean?, position: Int) {
        if (titleExposed.contains(position)) {
            return
        }
        titleExposed.add(position)
        val trackData = bean?.trackData?.newTrackData()
        SpmLogUtil.print("首页-组件-瓷片-副标题曝光")
        reportSubComponentExposure(context, trackData)
    }

    /**
     * Both sets are cleared after the base reset, so the next trackExposure call reports every
     * subtitle and product again.
     */
    override fun resetExposures() {
        super.resetExposures()
        titleExposed.clear()
        exposedItems.clear()
    }

    protected fun trackExposure(context: Context, bean: RecommendCommodityItemBean?, position: Int) {
        trackTitleExposure(context, bean, position)
        trackProductExposure(context, bean, position)
    }

    fun trackGoodsExposure(context: Context, trackData: TrackData?, rowsBeanInfo: IRowsBeanInfo, scmId: String?, position: Int) {
        val newTrackData = trackData?.newTrackData()
        // The position is used as given here, unlike the 1-based index above. scmE is scmId, or an
        // empty string when scmId is null, with a new session random appended.
        newTrackData?.spmEntity?.apply { spmD += "_prod@${position}" }
        newTrackData?.scmEntity?.apply {
            scmD += "_prod-${rowsBeanInfo.spmProductId}"
            scmE = (scmId ?: "") + SessionManager.get().newGoodsScmRandom()
        }
        reportGoodsClick(context, newTrackData, rowsBeanInfo)
    }
}
