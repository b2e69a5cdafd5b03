/*
 * Shows a paged product list backed by the view model. Pull-to-refresh and the adapter's load-more
 * both go through loadData, which sends the refresh flag and the intent's anchor IDs to
 * viewModel.loadProducts. The view model's products, hasMore and loadCompleted streams then
 * replace or append rows, switch load-more on or off and end the refresh spinner. A local
 * broadcast keeps the cart badge in step with YBMAppLike.cartNum, and a scroll listener sums
 * scroll distance to show a back-to-top button.
 */
package com.valrifen.home.newpage

import app.analytics.PageTrackParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.common.EventTracker
import com.valrifen.common.YBMAppLike
import com.valrifen.common.vm.BaseVMActivity
import com.valrifen.utils.AdapterUtils
import com.fenterio.adapter.GoodListAdapterNew
import app.constant.IntentKeys
import app.ui.binding.RefreshListBinding4
import app.galsarix.GalsaRixViewModel
import app.crypto.InvoiceNavigator

/**
 * 常购/超省列表页
 */
class GalsaRixListActivity :
    BaseVMActivity<RefreshListBinding4, GalsaRixViewModel>(RefreshListBinding4::inflate) {

    /**
     * Read from the launching intent and passed unchanged with every load; empty when the caller
     * gives none.
     */
    private var anchorCsuIds = ""
    private var title: String = ""

    override val viewModel: GalsaRixViewModel by viewModels()

    /**
     * Built on first access; initExtras attaches it to the list, and the observers in
     * initListeners fill it.
     */
    private val adapter by lazy {
        GoodListAdapterNew(R.layout.item_home_good_list_new_style, mutableListOf()).apply {
            itemListener = PageTrackParams("103", "6")
            // A product tap only logs the click event with page 103 and the row's id.
            clickListener = { data, i, forceRefresh, source, extras ->
                EventTracker.logEvent(
                    "action_product_click",
                    hashMapOf(
                        "page_id" to 103,
                        "sku_id" to data.id
                    )
                )
            }
        }
    }

    //更新购物车数量
    private fun updateCartBadge() {
        val cartNum = YBMAppLike.cartNum
        // A count of zero or below hides the badge; 1 to 99 shows the number, and anything larger,
        // e.g. 150, shows "99+".
        if (cartNum > 0) {
            if (cartNum > 99) {
                binding.textTitle.text = "99+"
            } else {
                binding.textTitle.text = "$cartNum"
            }
            binding.textTitle.visibility = View.VISIBLE
        } else {
            binding.textTitle.text = ""
            binding.textTitle.visibility = View.GONE
        }
    }

    /**
     * Running sum of vertical scroll deltas in pixels. It grows when scrolling down and shrinks
     * when scrolling up, so it tracks distance from the top.
     */
    private var scrollOffset = 0

    private fun registerCartReceiver() {
        br = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentKeys.cartNumChangedAction == intent.action) {
                    updateCartBadge()
                }
            }
        }
        //注册广播接收者
        val intentFilter = IntentFilter()
        intentFilter.addAction(IntentKeys.cartNumChangedAction)
        // Registered with LocalBroadcastManager, so only broadcasts sent through the same
        // in-process manager reach it.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(br, intentFilter)
    }

    private fun RefreshListBinding4.setupToppingScroll(activity: GalsaRixListActivity) {
        // Read once when the listener is attached. With a height of 800 the button appears once
        // the offset passes 2400.
        val recyclerHeight = recyclerList.height
        recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                activity.scrollOffset += dy
                //滚动距离超过三屏时,出现回到顶部按钮
                if (activity.scrollOffset > recyclerHeight * 3) {
                    ivTopping.visibility = View.VISIBLE
                } else {
                    ivTopping.visibility = View.GONE
                }
            }
        })
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initListeners() {
        super.initListeners()
        binding.apply {
            // Posting waits until layout has run, so the height read in setupToppingScroll is
            // measured rather than 0.
            recyclerList.post {
                setupToppingScroll(this@GalsaRixListActivity)
            }
            imageClose.setOnClickListener {
                InvoiceNavigator.openMainTab()
                EventTracker.logEvent("action_shopping_cart_click", hashMapOf())
            }
            ivTopping.setOnClickListener {
                // The smooth scroll reports negative dy to onScrolled, which lowers scrollOffset
                // and hides the button again.
                recyclerList.smoothScrollToPosition(0)
                EventTracker.logEvent(
                    "acion_top_click",
                    hashMapOf("page_id" to 103)
                )
            }
        }
        // Each emission pairs a refresh flag with rows. A refresh replaces the list; a page load
        // appends and ends the load-more state. Null data falls back to an empty list.
        viewModel.products.observe(this) { (isRefresh, data) ->
            AdapterUtils.markResponseTime(data)
            if (isRefresh) {
                adapter.setNewData((data as? MutableList<RowsBean>) ?: mutableListOf())
            } else {
                adapter.addData((data as? MutableList<RowsBean>) ?: mutableListOf<RowsBean>())
                adapter.loadMoreComplete()
            }
        }
        // When no pages remain, load-more is disabled so the footer stops asking for more.
        viewModel.hasMore.observe(this) { hasMore ->
            adapter.setEnableLoadMore(hasMore)
        }

        // Any completion ends the refresh spinner, including completions after page loads.
        viewModel.loadCompleted.observe(this) {
            binding.refreshLayout.finishRefresh()
        }
    }

    override fun initData() {
        updateCartBadge()
        // Starts the first load by firing the refresh listener set in initExtras, which calls
        // loadData(true).
        binding.refreshLayout.autoRefresh()
        registerCartReceiver()
        EventTracker.logEvent("frequent_purchase_list_exposure", hashMapOf())
    }

    override fun initExtras() {
        super.initExtras()
        anchorCsuIds = intent.getStringExtra("intent_anchorCsuIds").orEmpty()
        title = intent.getStringExtra("intent_title").orEmpty()
        binding.textSubtitle.text = title
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadData(false) },
            binding.recyclerList)
    }

    private fun loadData(isRefresh: Boolean) {
        viewModel.loadProducts(isRefresh, anchorCsuIds)
    }

    companion object {

        /**
         * The extra keys must match those read in initExtras. An omitted anchorCsuIds is sent as
         * an empty string.
         */
        fun launch(mContext: Context, title: String, anchorCsuIds: String = "") {
            val intent = Intent(mContext, GalsaRixListActivity::class.java)
            intent.putExtra("intent_title", title)
            intent.putExtra("intent_anchorCsuIds", anchorCsuIds)
            mContext.startActivity(intent)
        }
    }

}
