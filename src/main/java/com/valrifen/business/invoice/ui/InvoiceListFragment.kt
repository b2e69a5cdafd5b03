/*
 * Shows one invoice status's orders as a paged list, loaded through CheckOrderViewModel and drawn
 * by InvoiceListAdapter. newInstance stores the status and an optional initial search in the
 * arguments. loadData reads them, sets up the observers and the refresh and load-more listeners,
 * then asks for the first page. Each checkOrderList result replaces the list when pageIndex is 0
 * or appends to it otherwise, then advances pageIndex. The adapter's cancel action calls
 * cancelAfterSales; the operateResult observer then marks the matching rows locally, and search()
 * restarts paging with new criteria.
 */
package com.valrifen.business.invoice.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.R
import com.valrifen.bean.CheckOrderRowsBean
import com.valrifen.business.invoice.adapter.InvoiceListAdapter
import com.valrifen.common.util.ToastUtils
import app.ui.binding.FragmentInvoiceListBinding
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import app.viewmodel.CheckOrderViewModel
import ui.base.LazyLoadFragment

/**
 * 发票中心 - 通用列表Fragment
 */
class InvoiceListFragment :
    LazyLoadFragment<FragmentInvoiceListBinding, CheckOrderViewModel>(FragmentInvoiceListBinding::inflate) {

    companion object {
        private const val ARG_INVOICE_STATUS = "arg_invoice_status"
        private const val ARG_EMBEDDED_ORDER_SEARCH = "arg_embedded_order_search"
        private const val ARG_INITIAL_SEARCH_NAME = "arg_initial_search_name"
        private const val ARG_INITIAL_QUICK_SEARCH = "arg_initial_quick_search"

        /**
         * 创建列表实例；embeddedOrderSearch 为 true 时带入初始搜索条件。
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(
            invoiceStatus: Int,
            embeddedOrderSearch: Boolean = false,
            initialSearchKeyword: String = "",
            initialQuickSearchJson: String? = null,
        ): InvoiceListFragment =
            InvoiceListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_INVOICE_STATUS, invoiceStatus)
                    putBoolean(ARG_EMBEDDED_ORDER_SEARCH, embeddedOrderSearch)
                    // The initial keyword and quick-search JSON are stored only for embedded
                    // search, and an empty or null quick-search value is left out, so loadData
                    // reads them back as null.
                    if (embeddedOrderSearch) {
                        putString(ARG_INITIAL_SEARCH_NAME, initialSearchKeyword)
                        if (!initialQuickSearchJson.isNullOrEmpty()) {
                            putString(ARG_INITIAL_QUICK_SEARCH, initialQuickSearchJson)
                        }
                    }
                }
            }
    }

    override val viewModel: CheckOrderViewModel by viewModels()

    private val rows = mutableListOf<CheckOrderRowsBean>()
    /**
     * This first instance gets the "暂无订单" empty layout in loadData. Every successful first page
     * replaces it with a fresh adapter from createAdapter.
     */
    private var adapter = InvoiceListAdapter(rows)

    /**
     * Counts pages, not rows, and is sent unchanged as the "offset" query value.
     */
    private var pageIndex = 0
    private val pageSize = 10
    /**
     * Holds pageIndex from before a refresh or search reset it to 0, so a failed first-page
     * request can restore it.
     */
    private var savedPageIndex = 0

    // 待请求的售后单号（撤销成功后用来精准定位并改订单状态）
    private var pendingAfterSalesNo: String? = null

    // 搜索状态
    private var searchKeyword = ""
    private var invoiceStatus = 0
    private var quickSearchKeyword: String? = null

    override fun loadData() {
        invoiceStatus = arguments?.getInt(ARG_INVOICE_STATUS, 0) ?: 0
        // The search fields are filled from the arguments only when embedded search was requested;
        // otherwise they keep their empty defaults.
        val embeddedOrderSearch = arguments?.getBoolean(ARG_EMBEDDED_ORDER_SEARCH, false) == true
        if (embeddedOrderSearch) {
            searchKeyword = arguments?.getString(ARG_INITIAL_SEARCH_NAME) ?: ""
            quickSearchKeyword = arguments?.getString(ARG_INITIAL_QUICK_SEARCH)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter.setEmptyLayout(requireContext(), R.layout.layout_initial_errabout, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无订单")
        bindAdapterListeners(adapter)
        observeLoading()

        // 设置刷新和加载更多监听器
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh restarts at page 0. The old page is kept in case the request fails.
            savedPageIndex = pageIndex
            pageIndex = 0
            loadInvoiceList()
        }
        // Load-more requests whatever page pageIndex points to; only a successful response
        // advances it.
        binding.refreshLayout.setOnLoadMoreListener {
            loadInvoiceList()
        }

        // 延后到视图消息队列中显示加载框并请求首页数据
        binding.root.post {
            showHostProgress()
            loadInvoiceList()
        }
    }

    override fun canLazyLoad(): Boolean = true

    // The pager (ViewPager2) resumes only the page it shows, so showing a page is its resume.
    override fun shouldLoadOnResume(): Boolean = true

    private fun createAdapter(): InvoiceListAdapter {
        return InvoiceListAdapter(
            data = rows,
            onCancelApply = { item ->
                val no = item.afterSalesNo?.trim().orEmpty()
                if (no.isEmpty()) {
                    ToastUtils.showShort("缺少售后单号，无法撤销")
                } else {
                    // Stored so the operateResult observer knows which rows to mark once the
                    // cancel succeeds.
                    pendingAfterSalesNo = no
                    showHostProgress()
                    viewModel.cancelAfterSales(no)
                }
            },
        ).apply {
            setEmptyLayout(requireContext(), R.layout.layout_initial_errabout, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无相关订单数据")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeLoading() {
        viewModel.operateResult.observe(viewLifecycleOwner) { result ->
            dismissHostProgress()
            // On success the pending number is used up in markPendingOrderInvoiced. On failure it
            // is cleared here, and the server message is shown only if it is non-empty.
            if (result?.isSuccess == true) {
                markPendingOrderInvoiced()
                refreshApplyingOrderCount()
            } else {
                pendingAfterSalesNo = null
                if (!TextUtils.isEmpty(result?.msg)) {
                    ToastUtils.showShort(result?.msg)
                }
            }
        }
        viewModel.checkOrderList.observe(viewLifecycleOwner) { data ->
            dismissHostProgress()
            if (data == null || !data.isSuccess) {
                // Example: after three pages pageIndex is 3; a refresh saves 3 and sets 0. If that
                // request fails, pageIndex returns to 3, so load-more goes on from offset 3. A
                // failed load-more leaves pageIndex as it was.
                if (pageIndex == 0) pageIndex = savedPageIndex
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                return@observe
            }
            val recyclerView = binding.recyclerView
            val newRows = data.data.rows
            if (pageIndex == 0) {
                rows.clear()
                rows.addAll(newRows)
                // A first page always gets a new adapter, with the click listener bound again,
                // rather than reusing the old one.
                adapter = createAdapter()
                bindAdapterListeners(adapter)
                recyclerView.adapter = adapter
                // Load-more is turned on only when the first page has rows, so an empty result
                // never offers to load more.
                if (rows.isNotEmpty()) {
                    binding.refreshLayout.setEnableLoadMore(true)
                }
            } else {
                rows.addAll(newRows)
                adapter.notifyLoadMoreState(false, false)
            }
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // Example: with pageCount 3, loading page index 2 matches 3 - 1 and stops load-more. A
            // page with no rows before the last one also stops it.
            if (pageIndex == data.data.pageCount - 1) {
                binding.refreshLayout.setEnableLoadMore(false)
            } else if (newRows.isNullOrEmpty()) {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            // Runs only after a successful response, so the next request asks for the following
            // page.
            pageIndex++
            refreshApplyingOrderCount()
        }
    }

    /**
     * 根据订单查询条件发起请求
     */
    private fun loadInvoiceList() {
        // Name and quick-search filters are added only when non-empty, so blank criteria send no
        // such key.
        val query = mutableMapOf<String, String>(
            "merchantId" to UserUtils.getMerchantId(),
            "limit" to pageSize.toString(),
            "offset" to pageIndex.toString(),
            "invoiceStatus" to invoiceStatus.toString()
        )
        // 名称搜索
        if (searchKeyword.isNotEmpty()) {
            query["name"] = searchKeyword
        }
        // 快速搜索
        if (!quickSearchKeyword.isNullOrEmpty()) {
            query["quickSearch"] = quickSearchKeyword ?: ""
        }
        viewModel.queryCheckOrderList(query)
    }

    /**
     * 搜索入口
     */
    fun search(keyword: String, invoiceStatus: Int, quickSearchKeyword: String?) {
        this.searchKeyword = keyword
        this.invoiceStatus = invoiceStatus
        this.quickSearchKeyword = quickSearchKeyword
        // Same reset as pull-to-refresh: if the new search fails, the earlier page position is
        // restored.
        savedPageIndex = pageIndex
        pageIndex = 0
        showHostProgress()
        loadInvoiceList()
    }

    /**
     * 刷新待开票订单数量
     */
    private fun refreshApplyingOrderCount() {
        // Only status 2 lists refresh the count, and only when hosted by InvoiceCenterActivity;
        // any other host does nothing.
        if (invoiceStatus == 2) {
            val activity = activity as? InvoiceCenterActivity
            activity?.refreshInvoiceApplyingOrderCount()
        }
    }

    /**
     * 使列表内与 pending 相同售后单号对应的条目本地改为「已开票」，无需依赖列表接口马上刷新。
     */
    private fun markPendingOrderInvoiced() {
        val want = pendingAfterSalesNo?.trim()
        // The pending number is cleared before the empty check, so each cancel result uses it at
        // most once.
        pendingAfterSalesNo = null
        if (want.isNullOrEmpty()) return
        // Every row whose trimmed after-sales number matches is updated, duplicates included, and
        // each position is redrawn separately.
        rows.forEachIndexed { index, row ->
            if (want == row.afterSalesNo?.trim()) {
                row.orderInvoiceStatus = 3
                row.orderInvoiceStatusDesc = "已开票"
                adapter.notifyItemChanged(index)
            }
        }
    }

    private fun bindAdapterListeners(adapter: InvoiceListAdapter) {
        // The clicked position is looked up in rows, and an out-of-range position is ignored
        // instead of opening a detail page.
        adapter.setOnItemClickListener { _, _, position ->
            val row = rows.getOrNull(position) ?: return@setOnItemClickListener
            RoutersUtils.open("ybmpage://orderdetail/${row.id}")
        }
    }
}
