/*
 * Shows a paged list of refund and after-sales records, filtered by a fixed status plus a keyword,
 * an order date range and a type. onDataReceived builds the adapter, wires pull-to-refresh, starts
 * loading page 1 and subscribes to the view model's results. loadPage turns the current filters
 * into request parameters for the view model, and the refundList observer merges each returned
 * page into the shared items list and decides whether more pages can load. Between registering in
 * onDataReceived and unregistering in onDestroy, IntervalTaskManager calls callback, which
 * advances the view model's countdown and redraws the list.
 */
package aftersales.refund

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constant.IntentKeys
import app.crypto.InvoiceNavigator
import app.viewmodel.RefundViewModel
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.RefundOrAfterSalesAdapter
import com.valrifen.bean.RefundOrAfterSalesItem
import com.valrifen.common.SimpleListFragment
import com.valrifen.utils.IntervalTaskManager
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SimpleCallback
import kotlinx.android.synthetic.main.fragment_refund_list.*
import kotlinx.coroutines.launch

/**
 * mStatus is fixed when the fragment is built, while mKeyWord is a var because applyFilter
 * replaces it.
 */
class RefundListFragment(private val mStatus: Int, private var mKeyWord: String) : SimpleListFragment(), SimpleCallback {

    private val viewModel: RefundViewModel by viewModels()
    private lateinit var adapter: RefundOrAfterSalesAdapter
    /**
     * The adapter holds this same list, so the observer's clear and addAll show up after the
     * adapter is notified.
     */
    private val items = mutableListOf<RefundOrAfterSalesItem>()
    /**
     * Mirrors the page number from the last successful response, and load-more requests the page
     * after it.
     */
    private var currentPage = 1

    private var orderStartDate = ""
    private var orderEndDate = ""
    /**
     * 0 adds no type filter, 1 and 2 are sent as afterSalesType, and 3 sends docType instead.
     */
    private var afterSalesType = 0

    override fun getLayoutId() = R.layout.fragment_refund_list

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataReceived(data: String?) {
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Both row actions show the host progress first; the cancelResult observer dismisses it
        // when the cancel result arrives.
        adapter = RefundOrAfterSalesAdapter(
            items,
            { item ->
                showHostProgress()
                viewModel.loadRefundDetail(item)
            },
            { item, type ->
                showHostProgress()
                viewModel.cancelRefund(type, item)
            }
        )
        rv.adapter = adapter
        adapter.setEmptyLayout(context, R.layout.common_empty_view, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无数据")
        showHostProgress()
        refresh()
        refreshLayout.setOnRefreshListener {
            refresh()
        }
        observeLoading()

        // Paired with unregister in onDestroy, so callback keeps firing until the fragment is
        // destroyed.
        IntervalTaskManager.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeLoading() {
        viewModel.refundList.observe(this) { bean ->
            dismissHostProgress()
            refreshLayout.finishRefresh()
            if (bean.isSuccess) {
                val rows = bean.data.rows
                val page = bean.data.currentPage
                // Page 1 comes from a refresh or a new filter, so it replaces the list, while
                // later pages append.
                if (page == 1) items.clear()
                rows?.let { items.addAll(it) }
                // A full page of 10 rows, matching pageSize in loadPage, enables load-more; 7 rows
                // or none ends paging.
                val canLoadMore = rows?.isNotEmpty() == true && rows.size == 10
                if (canLoadMore) setupLoadMore()
                adapter.notifyLoadMore(canLoadMore)
                // The page comes from the response, so after page 2 arrives the next load-more
                // asks for page 3.
                bean.data?.let { currentPage = it.currentPage }
            } else {
                // On failure the items already shown are kept and only the load-more footer
                // reports the error.
                adapter.loadMoreFail()
            }
        }

        // After a refund action this opens the main tab, finishes the hosting activity and sends
        // both local broadcasts.
        viewModel.refundActionResult.observe(this) {
            InvoiceNavigator.openMainTab()
            (context as Activity).finish()
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(Intent(IntentKeys.buyProductAction))
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(Intent(IntentKeys.shopNumberAction))
        }
        viewModel.cancelResult.observe(this) { bean ->
            dismissHostProgress()
            if (bean.isSuccess) {
                // The response data is encoded so that it travels as a single url query value.
                RoutersUtils.open("ybmpage://commonh5activity?url=${Uri.encode("${bean.data}")}&isShowCart=0")
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun callback() {
        // The countdown is advanced first, then every row is redrawn so it shows the new value.
        viewModel.tickCountDown()
        adapter.notifyDataSetChanged()
    }


    private fun setupLoadMore() {
        // Registered again each time a full page arrives, and it always asks for the page after
        // currentPage.
        adapter.setOnLoadMoreListener({
            loadPage(currentPage + 1)
        }, rv)
    }

    fun applyFilter(keyWord: String, orderStartDateString: String, orderEndDateString: String, searchType: Int) {
        mKeyWord = keyWord
        orderStartDate = orderStartDateString
        orderEndDate = orderEndDateString
        afterSalesType = searchType
        showHostProgress()
        loadPage(1)
    }

    fun refresh() = loadPage(1)

    fun loadPage(page: Int) {
        val params = hashMapOf(
            "pageNo" to page.toString(),
            "pageSize" to "10",
            "keyword" to mKeyWord,
        )
        // Status 3 means all, so no status parameter is sent.
        if (mStatus != 3) {
            // [3] 表示全部
            params["status"] = mStatus.toString()
        }
        when (afterSalesType) {
            0 -> {}
            1, 2 -> {
                params["afterSalesType"] = afterSalesType.toString()
            }

            3 -> {
                params["docType"] = "1"
            }

        }
        // Both date strings are sent on every request, whatever the other filters are.
        params["orderStartDateString"] = orderStartDate
        params["orderEndDateString"] = orderEndDate

        lifecycleScope.launch {
            // The load runs once per call, within the fragment's lifecycle scope.
            viewModel.loadRefundList(params, page)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        IntervalTaskManager.unregister(this)
    }
}
