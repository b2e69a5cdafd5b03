/*
 * Shows a two-column grid of goods similar to the SKU in the route, with the first item of each
 * first page pinned in a header card above the grid. Pull-to-refresh (started automatically) and
 * the adapter's load-more both call the view model's findSameGoods, and every response returns
 * through the observed sameGoodsResult into handleResult. The field mRequestParams is the shared
 * paging cursor. Refresh resets it to null, so null tells handleResult that a response is a first
 * page. Each non-empty page then stores the server's next-page parameters in it.
 */
package com.valrifen.activity

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.AppTracker
import app.analytics.FlowData
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.viewmodel.FindSameGoodsViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.adapter.FindSameGoodsAdapter
import com.valrifen.bean.FindSameGoodsResultBean
import com.valrifen.bean.RowsBean
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import kotlinx.android.synthetic.main.activity_find_same_goods.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener

@Router("findsamegoods/:skuId")
class FindSameGoodsActivity : BaseProductActivity() {

    override fun getProductId(): String? {
        return null
    }

    val mViewModel: FindSameGoodsViewModel by lazy { ViewModelProvider(this).get(FindSameGoodsViewModel::class.java) }
    val mData: MutableList<RowsBean> = mutableListOf()
    val mAdapter: FindSameGoodsAdapter = FindSameGoodsAdapter(mData, this@FindSameGoodsActivity)
    /**
     * This is the next-page cursor from the last non-empty response. It is null from a refresh
     * until that refresh's first non-empty page arrives, and while it is null loadMore sends
     * nothing.
     */
    var mRequestParams: RequestParams? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_find_same_goods
    }

    override fun initData() {
        super.initData()

        val skuId = intent.getStringExtra("skuId")
        AppTracker.trackMapEvent("action_SimilarList", hashMapOf("sku_id" to skuId))

        title = "找相似"
        rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv.adapter = mAdapter

        mViewModel.sameGoodsResult.observe(this, {
            handleResult(it)
        })

        sRefresh.setOnRefreshListener {
            onRefresh(skuId, it)
        }
        mAdapter.setOnLoadMoreListener({
            loadMore()
        }, rv)

        // This starts the first load through the refresh listener above, so initData makes no
        // direct request.
        sRefresh.autoRefresh()

        // Keeps the empty-state views following the header while it is pulled
        var lastOffset = 0f
        // Each header move animates from the previous offset to the new one. For example, moves to
        // 40 and then 60 run 0→40 and then 40→60, so lastOffset is updated only after both
        // animators have started.
        sRefresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(refreshLayout: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
                super.onHeaderMoving(refreshLayout, isDragging, percent, offset, headerHeight, extendHeight)
                ObjectAnimator.ofFloat(iv_empty, "translationY", lastOffset, offset.toFloat()).start()
                ObjectAnimator.ofFloat(tv_empty, "translationY", lastOffset, offset.toFloat()).start()
                lastOffset = offset.toFloat()
            }
        })
    }

    private fun loadMore() {
        mRequestParams?.urlParams?.apply {
            mViewModel.findSameGoods(this)
        }
    }

    /**
     * Clearing mRequestParams before the request marks the coming result as a first page. The
     * RefreshLayout argument is not used.
     */
    private fun onRefresh(skuId: String?, it: RefreshLayout) {
        mRequestParams = null
        mViewModel.findSameGoods(mutableMapOf("skuId" to (skuId ?: "")))
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one started the request. Null
     * rows end paging. Empty rows also end paging and, on a first page only, clear the grid and
     * show the empty view.
     */
    private fun handleResult(result: FindSameGoodsResultBean?) {
        sRefresh.finishRefresh()
        mAdapter.loadMoreComplete()
        val flowValue = FlowData(result?.sptype ?: "", result?.spid
                ?: "", result?.sid ?: "", "", "", null)
        mAdapter.submitFlowData(flowValue)
        result?.rows?.apply {
            if (this.isEmpty()) {
                if (mRequestParams == null) {
                    mData.clear()
                    mAdapter.notifyDataSetChanged()
                    group_empty.visibility = View.VISIBLE
                }
                mAdapter.loadMoreEnd(false)
                return
            }

            // Only on a first page does bindTopGoods take the top row out of this list, before the
            // rest is handed to loadPage.
            if (mRequestParams == null) {
                bindTopGoods(this)
            }

            AdapterUtils.loadPage(
                    result.licenseStatus,
                    this,
                    mAdapter,
                    mRequestParams == null,
                    result.isEnd
            )

            // Rechecks after one second because bindTopGoods may have emptied the rows. For
            // example, a first page with one row puts it in the header, leaves nothing for the
            // grid, and so shows the empty view.
            if (mRequestParams == null) {
                lifecycleScope.launch {
                    delay(1000)
                    group_empty.visibility = if (result.rows.isEmpty()) View.VISIBLE else View.GONE
                }
            }

            // This is assigned last, so every check above still sees null for a first page.
            mRequestParams = result.requestParams
            return
        }
        mAdapter.loadMoreEnd(false)
    }

    private fun bindTopGoods(list: MutableList<RowsBean>) {
        if (list.isEmpty()) {
            return
        }
        list[0].itemType = -1

        if (list.size == 1) {
            group_back.visibility = View.GONE
        } else {
            group_back.visibility = View.VISIBLE
        }

        val topSku = list[0]
        // Visible when status is 2 or 4, or when the item is not purchasable.
        tv_goods_type.visibility = if (topSku.status == 2 || topSku.status == 4 || !topSku.isPurchase) {
            View.VISIBLE
        } else {
            View.GONE
        }
        list.removeAt(0)
        GlideImageUtils.loadImage(this, ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + topSku.imageUrl, findViewById(R.id.iv_invalidated_goods))
        tv_name.text = topSku.productName
        tv_specs.text = "${topSku.spec} / ${topSku.manufacturer}"
        tv_price.text = topSku.showPriceStr
        tv_another_price.apply {
            if (topSku.showPriceType() == 0 && (!TextUtils.isEmpty(topSku.suggestPrice) || !TextUtils.isEmpty(topSku.uniformPrice))) {
                visibility = View.VISIBLE
                text = topSku.showSuggestOrGrossMargin
            } else {
                visibility = View.INVISIBLE
            }
        }
        cl_goods.setOnClickListener {
            openGoodsDetail(topSku, it)
        }
    }

    private fun openGoodsDetail(rowsBean: RowsBean, view: View) {
        RoutersUtils.open("${"ybmpage://productdetail?"}${IntentKeys.productId}=${rowsBean.id}")
    }
}
