/*
 * Shows a recommendation floor as at most one full-width row whose inner two-column grid lists the
 * recommended commodities. setData goes through the commodity setter, which clears exposure state
 * and refreshes. onCreateViewHolder saves the parent context that onBindViewHolder later uses for
 * reporting. Each bind builds a new inner RecommendFloorAdapter and forwards its item and row
 * clicks to this adapter's public listeners, logging and reporting each one. Its per-item exposure
 * callbacks are filtered through positionKeys, so an index reports exposure once for each scmId.
 */
package app.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.RecyclerBinding
import com.valrifen.bean.RowsBean
import com.valrifen.home.newpage.bean.RecommendCommodity
import com.valrifen.home.newpage.bean.RecommendCommodityItemBean
import com.valrifen.xyyreport.SpmLogUtil

/**
 * 推荐组件适配器
 */
class RecommendAdapter : RecommendExposureTracker() {

    private lateinit var appContext: Context

    /**
     * Data for the single floor; change it only through setData or this setter, so that exposure
     * state matches the content on screen.
     */
    private var commodity: RecommendCommodity? = null
        set(value) {
            field = value
            // New data resets the exposure keys and the exposures already reported so every inner
            // item reports exposure again; notifyDataSetChanged rebinds the single floor.
            positionKeys.clear()
            resetExposures()
            notifyDataSetChanged()
        }

    /**
     * Maps an inner item index to the last key reported for it, in the form "index_scmId"; the
     * exposeListener uses it to skip repeats.
     */
    private val positionKeys = HashMap<Int, String>()

    /**
     * Lets callers make inner items report exposure again without replacing the data.
     */
    fun clearPositionKeys() {
        positionKeys.clear()
    }

    // 推荐商品数量大于 1 时才展示楼层
    override fun getItemCount(): Int {
        val list = commodity?.recommendCommodityContent?.recommendCommodityList
        // Example: a list of 1 commodity gives 0, so no floor is shown; 2 or more commodities give
        // exactly 1 row; a null list also gives 0.
        return if (list != null && list.size > 1) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommodityViewHolder {
        // Kept because onBindViewHolder and the click and exposure callbacks read appContext; a
        // holder is always created before it is bound, so the lateinit is set in time.
        appContext = parent.context
        val binding = RecyclerBinding.inflate(LayoutInflater.from(appContext), parent, false)
        return CommodityViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: CommodityViewHolder) {
        // The safe cast leaves other layout managers alone; in a staggered grid the floor spans
        // every column.
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
            ?.isFullSpan = true
    }

    override fun onBindViewHolder(holder: CommodityViewHolder, position: Int) {
        reportExposure(appContext, commodity?.trackData, position) {
            SpmLogUtil.print("首页-组件-推荐楼层曝光")
        }
        holder.binding.recyclerView.apply {
            // A new grid and a new inner adapter are set on each bind, and the list is copied into
            // a new ArrayList before it is handed over.
            layoutManager = GridLayoutManager(appContext, 2)
            adapter = RecommendFloorAdapter().also {
                it.setDataList(ArrayList(
                    commodity?.recommendCommodityContent?.recommendCommodityList ?: emptyList()
                ))
                it.commodity = commodity
                it.itemClickListener =
                    { commodity, itemBean, idx1, idx2, title, isHorizontal ->
                        this@RecommendAdapter.itemClickListener?.invoke(
                            commodity, itemBean, idx1, idx2, title, isHorizontal
                        )
                        SpmLogUtil.print("首页-组件-推荐楼层副标题点击")
                        reportClick(appContext, itemBean.trackData)
                    }
                it.rowClickListener =
                    { commodity, itemBean, rowsBean, floorIndex, rowIndex ->
                        this@RecommendAdapter.rowsClickListener?.invoke(
                            commodity, itemBean, rowsBean, floorIndex, rowIndex
                        )
                        SpmLogUtil.print("首页-组件-推荐楼层商品点击")
                        trackGoodsExposure(
                            appContext,
                            itemBean.trackData,
                            rowsBean,
                            itemBean.scmId,
                            floorIndex
                        )
                    }
                // Example: idx1 3 with scmId "a" stores "3_a" and reports; the same pair later is
                // skipped, while a new scmId at index 3 reports again. Null trackData gives the
                // key "3_".
                it.exposeListener = { trackData, idx1 ->
                    val scmId = trackData?.scmId ?: ""
                    val key = "${idx1}_${scmId}"
                    if (positionKeys[idx1] != key) {
                        positionKeys[idx1] = key
                        trackExposure(appContext, trackData, idx1)
                    }
                }
            }
            // 避免重复添加 ItemDecoration
            if (itemDecorationCount == 0) {
                addItemDecoration(RecommendFloorAdapter.GridSpacingDecoration())
            }
        }
    }

    /**
     * Called before this adapter logs and reports the click; while unset, the forwarding step is
     * simply skipped.
     */
    var itemClickListener: ((RecommendCommodity?, RecommendCommodityItemBean, Int, Int, String, Int) -> Unit)? =
        null
    var rowsClickListener: ((RecommendCommodity?, RecommendCommodityItemBean, RowsBean, Int, Int) -> Unit)? =
        null

    var sourceTag: String = ""
    /**
     * Goes through the commodity setter, which also clears positionKeys and the exposures, and refreshes.
     */
    fun setData(commodity: RecommendCommodity?) {
        this.commodity = commodity
    }

    companion object

    class CommodityViewHolder(val binding: RecyclerBinding)
        : RecyclerView.ViewHolder(binding.root)
}
