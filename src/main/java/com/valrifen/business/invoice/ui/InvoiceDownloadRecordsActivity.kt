/*
 * initData sets up the list, its empty view and the refresh and load-more listeners, observes the
 * view model's records LiveData and asks for page 1. Every answer comes back through onRecords.
 * pageNum is the last page shown and requestedPage is the one asked for. A failed load-more
 * therefore leaves pageNum unchanged, and the next attempt asks for the same page again.
 */
package com.valrifen.business.invoice.ui

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.InvoiceBatchDownloadRecord
import com.valrifen.bean.InvoiceBatchDownloadRecordPage
import com.valrifen.business.invoice.adapter.InvoiceDownloadRecordAdapter
import com.valrifen.common.BaseActivity
import app.viewmodel.InvoiceViewModel

/**
 * 发票下载记录：批量下载发票的申请记录，按页（从 1 开始，每页 10 条）加载。
 */
@Router("invoicedownloadrecords")
class InvoiceDownloadRecordsActivity : BaseActivity() {

    private val viewModel: InvoiceViewModel by viewModels()
    private val rows: MutableList<InvoiceBatchDownloadRecord> = mutableListOf()
    private val adapter: InvoiceDownloadRecordAdapter by lazy { InvoiceDownloadRecordAdapter(rows) }
    private lateinit var refreshLayout: SmartRefreshLayout
    private val pageSize = 10
    private var pageNum = 1
    private var requestedPage = 1

    override fun getContentViewId(): Int = R.layout.activity_invoice_download_records

    override fun initData() {
        setTitle("下载记录")
        refreshLayout = findViewById(R.id.refreshLayout)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_records)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setEmptyLayout(this, R.layout.layout_smile, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无下载记录")
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh starts again at page 1, and both counters are reset so that an answer
                // without a page number counts as page 1.
                pageNum = 1
                requestedPage = 1
                viewModel.loadDownloadRecords(pageNum, pageSize)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Asks for the page after the last one shown, without moving pageNum until that
                // page arrives.
                requestedPage = pageNum + 1
                viewModel.loadDownloadRecords(requestedPage, pageSize)
            }
        })
        viewModel.getDownloadRecordLiveData().observe(this) { onRecords(it) }
        showProgress()
        viewModel.loadDownloadRecords(pageNum, pageSize)
    }

    private fun onRecords(bean: BaseBean<InvoiceBatchDownloadRecordPage>) {
        // The progress and both refresh indicators are stopped first, so the screen settles even
        // when the answer fails or carries no data.
        dismissProgress()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        val page = bean.data
        if (!bean.isSuccess || page == null) {
            return
        }
        // The page number comes back with the data; page 1 replaces the list, later pages append.
        val loaded = if (page.pageNum > 0) page.pageNum else requestedPage
        // When the server sends no page number (0 or less), requestedPage is used instead. For
        // example, a load-more that asked for page 3 and got pageNum 0 is treated as page 3 and
        // appended.
        if (loaded <= 1) {
            rows.clear()
        }
        rows.addAll(page.items())
        pageNum = loaded
        adapter.notifyDataSetChanged()
        // With a page count from the server, the list ends once the loaded page reaches it;
        // without one, a page shorter than pageSize ends it. Example: pages 4 with loaded 4 means
        // no more; pages 0 with 7 items out of 10 also means no more.
        val last = if (page.pages > 0) loaded >= page.pages else page.items().size < pageSize
        refreshLayout.setNoMoreData(last)
    }
}
