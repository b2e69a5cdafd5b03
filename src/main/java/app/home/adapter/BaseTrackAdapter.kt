/*
 * Root adapter that turns bind and click events into HomeReportEvent calls. Exposures are
 * deduplicated by adapter position in exposedPositions, a set subclasses also read and write.
 * resetExposures empties it so the next binds report again. Click and sub-component methods pass
 * the spm and scm parts of TrackData straight through, without deduplication.
 */
package app.home.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.TrackData

abstract
class BaseTrackAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
    private var trackData: TrackData? = null

    private var exposureCallback: (() -> Unit)? = null

    private var context: Context? = null

    private var position: Int = 0

    /**
     * Positions already reported. Every exposure path shown checks and fills it, so a position is
     * reported once until resetExposures.
     */
    protected val exposedPositions = mutableSetOf<Int>()

    /**
     * 重置曝光数据
     */
    open fun resetExposures() {
        exposedPositions.clear()
    }

    /**
     * 组件曝光
     *
     * @param position 同一位置只曝光一次
     */
    open fun reportExposure(context: Context, trackData: TrackData?, position: Int, exposureCallback: (() -> Unit)?) {
        // For example, the first call for position 0 runs the callback and sends the event. A
        // second call for 0 returns before the callback, so the log line does not repeat either.
        if (exposedPositions.contains(position)) {
            // 避免重复曝光
            return
        }
        this.trackData = trackData
        this.exposureCallback = exposureCallback
        this.context = context
        this.position = position

        // The callback runs before the event is sent.
        this.exposureCallback?.invoke()

        HomeReportEvent.trackHomeComponentExposure(context, trackData?.spmEntity)

        exposedPositions.add(position)
    }

    /**
     * 子组件点击
     */
    open fun reportClick(context: Context, trackData: TrackData?) {
        // Not deduplicated: every call sends an event.
        HomeReportEvent.trackHomeSubComponentClick(context, trackData?.spmEntity, trackData?.scmEntity)
    }

    protected fun reportSubComponentExposure(context: Context, trackData: TrackData?) {
        HomeReportEvent.trackHomeSubComponentExposure(context, trackData?.spmEntity, trackData?.scmEntity)
    }

    protected fun reportGoodsClick(context: Context, trackData: TrackData?, rowsBeanInfo: IRowsBeanInfo) {
        HomeReportEvent.trackHomeSubComponentGoodsClick(context, trackData?.spmEntity, trackData?.scmEntity, rowsBeanInfo)
    }

    protected fun reportStoreClick(context: Context, trackData: TrackData?, storeText: String?) {
        HomeReportEvent.trackHomeSubComponentStoreClick(context, trackData?.spmEntity, trackData?.scmEntity, storeText)
    }
}
