/*
 * Base for feed adapters that adds feed-level exposure and click reporting on top of
 * BaseTrackAdapter. Subclasses supply feedItems and must set mContext. The first bind after a
 * reset reports the whole component once, using trackData2. Commodity holders then report one
 * goods exposure per position, using the product's own track data. resetExposures clears the
 * exposed flag and the inherited exposedPositions set together.
 */
package app.home.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.bean.RowsBean
import com.valrifen.home.newpage.adapter.HomeFeedStreamAdapter
import com.valrifen.home.newpage.bean.HomeFeedStreamBean
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.TrackData

abstract
class BaseFeedStreamAdapter<T : RecyclerView.ViewHolder> : BaseTrackAdapter<T>() {

    /**
     * Indexed by adapter position when goods exposure is reported, so it must line up with the
     * positions the subclass binds.
     */
    abstract val feedItems: List<HomeFeedStreamBean>

    /**
     * Component-level track data, used only for the single feed exposure in onBindViewHolder.
     */
    var trackData2: TrackData? = null

    /**
     * Set by the first bind and cleared by resetExposures, so the component exposure fires once
     * per reset.
     */
    var exposed = false

    override fun resetExposures() {
        super.resetExposures()
        exposed = false
    }

    /**
     * Not assigned here; the subclass must set it before any report or bind runs, or the lateinit
     * access throws.
     */
    lateinit var mContext: Context

    /**
     * 广告点击
     */
    open fun reportAdClick(trackData: TrackData?) {
        SpmLogUtil.print("首页-feed组件-广告点击")
        reportClick(mContext, trackData)
    }

    /**
     * banner 点击
     */
    fun reportBannerClick(trackData: TrackData?) {
        SpmLogUtil.print("首页-feed组件-banner点击")
        reportClick(mContext, trackData)
    }

    /**
     * The log line prints even when bean is null, but then no event is sent. Otherwise it appends
     * a fresh random goods value from SessionManager to scmE of the object returned by
     * newTrackData, and sends that object with the goods click.
     */
    fun reportFeedGoodsClick(trackData: TrackData?, bean: RowsBean?) {
        SpmLogUtil.print("首页-feed组件-商品点击")
        bean ?: return
        val trackDt = trackData?.newTrackData()
        trackDt?.scmEntity?.scmE += SessionManager.get().newGoodsScmRandom()
        HomeReportEvent.trackHomeSubComponentGoodsClick(
            mContext,
            trackDt?.spmEntity,
            trackDt?.scmEntity,
            bean
        )
    }

    /**
     * Uses the same exposedPositions set as component exposure, so a position recorded by either
     * path is skipped by both.
     */
    private fun reportFeedGoodsExposure(context: Context, trackData: TrackData?, position: Int, exposureCallback: (() -> Unit)?) {

        if (exposedPositions.contains(position)) {
            // 避免重复曝光
            return
        }

        exposureCallback?.invoke()

        val item = feedItems[position]
        // When the item has no product, the callback has already run, but no event is sent and the
        // position is not recorded here.
        val product = item.product ?: return

        // This local shadows the trackData2 field: the goods event uses data derived from the
        // argument, not the component-level track data.
        val trackData2 = trackData?.newTrackData()

        HomeReportEvent.trackHomeFeedGoodsExposure(context, trackData2?.spmEntity, trackData2?.scmEntity, product)
        exposedPositions.add(position)
    }

    private fun reportGoodsExposureAt(trackData: TrackData?, position: Int) {
        reportFeedGoodsExposure(mContext, trackData, position) {
            SpmLogUtil.print("首页-feed组件-商品曝光")
        }
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        if (!exposed) {
            SpmLogUtil.print("首页-feed组件-曝光")
            HomeReportEvent.trackHomeComponentExposure(mContext, trackData2?.spmEntity)
            exposed = true
        }
        // Only commodity holders produce goods exposures; other holder types get only the
        // component exposure.
        if (holder is HomeFeedStreamAdapter.CommodityFeedStreamVH) {
            if (exposedPositions.contains(position)) {
                // 避免重复曝光
                return
            }
            val item = feedItems[position]
            // 商品曝光
            reportGoodsExposureAt(item.product?.trackData, position)
            // Records the position even when the item had no product, so later binds of that
            // position send nothing.
            exposedPositions.add(position)
        }
    }
}
