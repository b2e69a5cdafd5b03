/*
 * Shows a paged, pull-to-refresh list of invoice edit records. The refresh layout's listener
 * adjusts pageNum and noMoreData and then asks the view model for a page. The LiveData observer
 * reads the same pageNum to decide whether to replace or append rows, and whether to show the
 * empty view or mark the end of the list. Both callbacks share these two fields, so a change to
 * either must keep them consistent.
 */
package com.valrifen.activity

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.adapter.InvoiceEditHistoryAdapter
import com.valrifen.common.vm.BaseVMActivity
import app.ui.binding.RefreshListBinding3
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.viewmodel.InvoiceViewModel

@Router("editInvoiceHistoryActivity")
class EditInvoiceHistoryActivity : BaseVMActivity<RefreshListBinding3, InvoiceViewModel>(RefreshListBinding3::inflate) {
    override val viewModel by viewModels<InvoiceViewModel>()
    private var adapter: InvoiceEditHistoryAdapter? = null
    /**
     * Fixed page size sent with every request.
     */
    private var pageSize = 10
    /**
     * One-based page index. It is written by the listener before a request and read by the
     * observer when the result arrives.
     */
    private var pageNum = 1
    /**
     * Set once the server signals the last page; load-more then stops without issuing a request.
     */
    private var noMoreData = false

    override fun initData() {
        title = "修改记录"
        initRecyclerView()
        // The observer is registered before the first page is requested.
        observeHistory()
        loadInvoiceHistory()

    }
    private fun initRecyclerView() {
        adapter = InvoiceEditHistoryAdapter(mutableListOf())
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter
        // The adapter's own load-more is turned off so paging is driven only by the refresh
        // layout.
        adapter?.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes the observer replace the rows through setNewData
                // instead of appending them.
                pageNum = 1
                noMoreData = false
                loadInvoiceHistory()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                // The page number is advanced before the request; a failed load undoes this step
                // in the observer.
                pageNum++
                loadInvoiceHistory()
            }
        })
    }

    private fun loadInvoiceHistory() {
        viewModel.loadInvoiceListPage(pageSize, pageNum)
    }

    private fun observeHistory() {
        viewModel.invoiceInfoListLiveData.observe(this){ bean ->
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                if (bean.isSuccess) {
                    val data = bean.data
                    if(data?.list != null){
                        val list = data.list
                        // An empty list on page 1 means there are no records at all; on a later
                        // page it marks the end of the list.
                        if (list.isNullOrEmpty()) {
                            if (pageNum == 1) {
                                showEmptyState()
                            } else {
                                noMoreData = true
                                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                            return@observe
                        }
                        if (pageNum == 1) {
                            adapter?.setNewData(list)
                        } else {
                            adapter?.addData(list)
                        }

                        // For example, a response with pageNum 3 and pages 3 ends paging; pageNum
                        // 2 of 3 leaves load-more enabled.
                        if (data.pageNum >= data.pages) {
                            noMoreData = true
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            // Clears a no-more-data state left by an earlier pass, so load-more
                            // works again after a refresh.
                            binding.refreshLayout.setNoMoreData(false)
                        }
                        binding.listView.visibility = View.VISIBLE
                        binding.contentLayout.visibility = View.GONE
                    } else if (pageNum == 1) {
                        showEmptyState()
                    } else {
                        noMoreData = true
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    if (pageNum == 1) {
                        showEmptyState()
                    } else {
                        // Rolls back the increment so the next load-more retries the same page. A
                        // failed page 3 resets pageNum to 2, and the next swipe requests 3 again.
                        pageNum--
                    }
                }
            }
    }

    private fun showEmptyState() {
        binding.listView.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

}
