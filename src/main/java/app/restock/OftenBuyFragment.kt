/*
 * Shows the frequently bought list in a two-column staggered grid and sets up its tracking.
 * onDataReceived builds the RecyclerView and adapter, and that step issues the first fetchItems
 * with the thirty-day and order arguments. It then observes two LiveData streams: itemsData for
 * bought items and recommendData for recommendation rows. Both callbacks hide the host progress
 * and call refresh on the activity-scoped RefreshViewModel. Load-more calls fetchItems again, and
 * the adapter reads the view model's items list itself.
 */
package app.restock

import android.net.Uri
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calvaria.app.bean.AbstractMutiItemEntity
import com.valrifen.R
import com.valrifen.adapter.OftenBuyListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.OftenBuyItem
import com.valrifen.bean.OftenBuyItemData
import com.valrifen.bean.OftenBuyRecommendRowsBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.common.SimpleListFragment
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.RoutersUtils
import app.analytics.AppTracker
import app.analytics.FlowData
import app.analytics.setFlowData
import app.analytics.trackCommodityList
import app.viewmodel.OftenBuyViewModel
import app.viewmodel.RefreshViewModel

class OftenBuyFragment(
    private val mThirtyDays: String,
    private val mOrder: String,
    private val mOrderText: String
) : SimpleListFragment() {
    private val oftenBuyViewModel by viewModels<OftenBuyViewModel>()
    private val reportViewModel by activityViewModels<RefreshViewModel>()
    private var oftenBuyAdapter: OftenBuyListAdapter? = null
    /**
     * Cleared after the first successful itemsData response, so the commodity-list exposure is
     * sent once per fragment instance.
     */
    private var needExposure: Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_often_buy_filter

    override fun onDataReceived(arg: String?) {
        // fetchItems runs inside this call, before observe is attached; LiveData still hands the
        // latest value to a new observer once it is active.
        setupRecyclerView()

        oftenBuyViewModel.itemsData.observe(this, ::onOftenBuyLoaded)
        oftenBuyViewModel.recommendData.observe(this, ::onRowsLoaded)
    }

    private fun onOftenBuyLoaded(bean: BaseBean<OftenBuyItemData>) {
        dismissHostProgress()
        reportViewModel.refresh()
        // Runs before the success check, so it also happens on failed responses.
        oftenBuyAdapter?.notifyLoadMore(true)
        if (bean.isSuccess) {
            // The cast throws if a successful response has null data.
            val data = bean.data as OftenBuyItemData
            // 埋点代码-开始
            if (needExposure) {
                flowData.setFlowData(data.sptype, data.spid, data.sid)
                flowData.trackCommodityList()
                needExposure = false
            }
            // Replaced on every successful response, so item tracking always uses the sptype, spid
            // and sid of the latest one.
            oftenBuyAdapter?.setItemTrackListener(
                FlowData(
                    data.sptype,
                    data.spid,
                    data.sid,
                    "",
                    "",
                    null
                )
            )
            // 埋点代码-结束
        }
    }

    private fun onRowsLoaded(bean: BaseBean<RefreshWrapperPagerBean<OftenBuyRecommendRowsBean>>) {
        dismissHostProgress()
        reportViewModel.refresh()
        if (bean.isSuccess) {
            val data = bean.data as RefreshWrapperPagerBean<OftenBuyRecommendRowsBean>
            // 埋点代码-开始
            oftenBuyAdapter?.setSameGoodsTrackListener(
                FlowData(
                    data.spType ?: data.sptype,
                    data.spId ?: data.spid,
                    data.sid,
                    data.nsid,
                    "",
                    null
                )
            )
            // 埋点代码-结束
            AdapterUtils.markResponseTime(data.rows)
            // The !! holds because setupRecyclerView creates the adapter before the observers are
            // registered.
            AdapterUtils.fetchAfterDiscountPrice(data.rows, oftenBuyAdapter!!)
            // Passes false once isRecommendEnd() returns true.
            oftenBuyAdapter?.notifyLoadMore(!oftenBuyViewModel.isRecommendEnd())
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvOftenBuy).layoutManager =
            androidx.recyclerview.widget.StaggeredGridLayoutManager(
                2,
                androidx.recyclerview.widget.StaggeredGridLayoutManager.VERTICAL
            )
        // The adapter gets the view model's items list itself, so the click handler indexes that
        // same list by position.
        oftenBuyAdapter = OftenBuyListAdapter(oftenBuyViewModel.items)
        requireView().findViewById<RecyclerView>(R.id.rvOftenBuy).adapter = oftenBuyAdapter
        oftenBuyAdapter?.setEnableLoadMore(true)
        oftenBuyAdapter?.setOnLoadMoreListener { loadMoreOftenBuy() }
        oftenBuyAdapter?.setOnItemClickListener { adapter, view, position ->
            onOftenBuyItemClick(adapter, view, position)
        }
        // Joins product tag texts with a full-width comma, with none after the last one: tags A,
        // B, C give "A，B，C".
        oftenBuyAdapter?.trackListener = { rowsBean, _, position ->
            var result = ""
            rowsBean.tags?.productTags?.forEachIndexed { index, bean ->
                result += if (index != rowsBean.tags.productTags.size - 1) {
                    "${bean.text}，"
                } else {
                    bean.text
                }
            }
        }

        oftenBuyAdapter?.productClickCallback = { productId, productName, _, productTag, _ ->
        }
        // Passes no page index; loadMoreOftenBuy repeats this exact call.
        oftenBuyViewModel.fetchItems(mThirtyDays, mOrder)
    }

    private fun loadMoreOftenBuy() {
        oftenBuyViewModel.fetchItems(mThirtyDays, mOrder)
    }

    private fun onOftenBuyItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Only OftenBuyItem entries open a page and send an event; entries of other types are
        // ignored.
        val rowsBean = oftenBuyViewModel.items[position]
        if (rowsBean is OftenBuyItem) {
            val name = rowsBean.showName

            // Only originalShowName is URL-encoded, and the product id goes in as is; a null in
            // either becomes an empty string.
            val url = "ybmpage://searchproduct?isOftenBuyFrom=1&masterStandardProductId=${rowsBean.masterStandardProductId.orEmpty()}&originalShowName=${Uri.encode(rowsBean.originalShowName.orEmpty())}"
            RoutersUtils.open(url)
            val params = mapOf(
                "standardProduct_id" to rowsBean.masterStandardProductId,
            )

            // orEmpty is not applied here, so the map value can be null.
            AppTracker.trackMapEvent(
                "standardProductChart_click",
                params
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
