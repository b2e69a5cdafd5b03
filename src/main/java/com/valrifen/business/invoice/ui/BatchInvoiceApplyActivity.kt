/*
 * Shows orders fetched from findOrdersUrl in a paged list that can be filtered by date, lets the
 * user check rows up to a cap, and submits the checked order numbers as one batch invoice
 * application. loadOrders is the one fetch path: refresh, load-more, the filter popup and the
 * all-select box all call it. Its callback rebuilds orderRows, the list the adapter shows. Row
 * clicks and both select boxes flip checkedForApplyInvoiceFlag on those rows, then
 * updateSelectedCount recounts and re-syncs the boxes. The cap arrives through integerLiveData and
 * the submit result through batchApplyLiveData.
 */
package com.valrifen.business.invoice.ui

import android.graphics.Rect
import android.view.View
import android.widget.CheckBox
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderListBean
import com.valrifen.bean.CheckOrderRowsBean
import com.valrifen.business.invoice.adapter.BatchInvoiceOrderSelectAdapter
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.vm.BaseVMActivity
import com.valrifen.databinding.ActivityBatchInvoiceApplyBinding
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SpanUtils
import com.valrifen.utils.UserSessionStore
import app.constant.ApiUrls
import app.net.HttpClient
import app.util.JsonUtils
import app.util.ScreenUtils
import app.viewmodel.InvoiceViewModel
import invoice.filter.InvoiceFilterPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@Router("batchinvoiceapply")
class BatchInvoiceApplyActivity :
    BaseVMActivity<ActivityBatchInvoiceApplyBinding, InvoiceViewModel>(ActivityBatchInvoiceApplyBinding::inflate) {

    /**
     * Built on first use in showFilterPopup and reused afterwards, so its result listener is
     * attached only once; released in onDestroy.
     */
    private var filterPopup: InvoiceFilterPopup? = null

    // upper limit of orders that can be selected at once
    private var maxCount = 0
    /**
     * Number of flagged rows, recomputed by updateSelectedCount; item clicks compare it with
     * maxCount to enforce the cap.
     */
    private var selectedCount = 0
    /**
     * Value sent as the offset parameter on the next load. It is reset to 0 for a refresh or a new
     * filter and advanced by one only when a response fills a whole page.
     */
    private var pageIndex = 0

    protected val invoiceViewModel by viewModels<InvoiceViewModel>()
    /**
     * Date range taken from the filter popup; an empty value is left out of the quickSearch JSON.
     */
    private var startTime: String = ""
    private var endTime: String = ""

    /**
     * Row limit of the current request: 10 normally, or maxCount for a select-all reload. The
     * success callback compares the returned row count with it to decide whether more pages exist.
     */
    private var pageSize = 10

    /**
     * Single list backing the adapter: loadOrders clears it on offset 0 and appends otherwise, and
     * all selection code mutates its items in place.
     */
    private val orderRows = arrayListOf<CheckOrderRowsBean>()
    /**
     * Created lazily over orderRows, so the adapter and this activity share the same list
     * instance.
     */
    private val adapter by lazy { BatchInvoiceOrderSelectAdapter(orderRows, "") }

    override fun initExtras() {
        super.initExtras()
        setTitle("批量申请发票")
        initFilterEntry()
    }

    private fun initFilterEntry() {
        vBinding.llFilterRight.setOnClickListener {
            showFilterPopup()
        }
    }

    private fun showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = InvoiceFilterPopup(this).apply {
                setMode(InvoiceFilterPopup.FilterMode.BATCH_APPLY)
                setResultListener { result ->
                    startTime = result.startTime
                    endTime = result.endTime

                    // A new date range restarts paging from the first page, which replaces the old
                    // rows.
                    pageIndex = 0
                    loadOrders(pageIndex)
                }
            }
        }
        // Each opening re-seeds the popup with the range currently applied.
        filterPopup?.setFilter(
            startTime = startTime,
            endTime = endTime
        )
        filterPopup?.showPopup(vBinding.llFilterRight)
    }

    override fun initData() {
        initObservers()
        // Change animations are turned off, so the per-row notifyItemChanged on a check toggle
        // redraws the row in place.
        vBinding.recyclerView.itemAnimator = null
        vBinding.recyclerView.adapter = adapter
        // empty-view layout
        adapter.setEmptyLayout(
            this,
            R.layout.layout_empty_view,
            com.valrifen.xyyreport.R.drawable.icon_empty,
            "暂无可申请订单"
        )
        // 添加自定义间距
        vBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every row, the last included, gets a 6 dp gap below it.
                outRect.bottom = ScreenUtils.dp2px(6)
            }
        })
        setupListeners()
    }

    /**
     * Starts the first page fetch, then wires up the cap and the submit result. Until
     * integerLiveData delivers a success, maxCount stays 0; that turns off the cap check on item
     * clicks and makes applySelectAll check no row.
     */
    private fun initObservers() {
        loadOrders(0)
        invoiceViewModel.integerLiveData.observe(this) {
            if (it.isSuccess) {
                maxCount = it.data
            }
        }
        invoiceViewModel.loadInvoiceList()
        invoiceViewModel.batchApplyLiveData.observe(this) { bean ->
            dismissProgress()
            if (bean.isSuccess) {
                RoutersUtils.open("ybmpage://commonh5activity?url=${bean.data.batchApplyInvoiceHtmlUrl}")
            }
        }
    }

    /**
     * Builds the request from the current filter and posts it. Offset 0 means a fresh list: the
     * progress is shown and the callback replaces orderRows instead of appending to it. With
     * isSelectorAll on the first page, the limit becomes maxCount and every returned row arrives
     * checked; for example, maxCount 30 fetches up to 30 rows, all flagged.
     */
    private fun loadOrders(offset: Int, isSelectorAll: Boolean = false) {
        val merchantId = UserSessionStore.getMerchantId()
        pageSize = if (offset == 0 && isSelectorAll) maxCount else 10
        val params = RequestParams().apply {
            putEncodedParam("merchantId", merchantId)
            putEncodedParam("limit", pageSize.toString())
            putEncodedParam("offset", offset.toString())
            putEncodedParam("invoiceState", "0")
            putEncodedParam("isInvoiceApplyBatch", "1")
            // Only the dates that are set go into this map, so with no filter an empty map is
            // serialized.
            val quicSearchMap = hashMapOf<String, String>()
            if (startTime.isNotEmpty()) {
                quicSearchMap["startTimeStr"] = startTime
            }
            if (endTime.isNotEmpty()) {
                quicSearchMap["endTimeStr"] = endTime
            }
            putEncodedParam("quickSearch", JsonUtils.toJson(quicSearchMap))
        }
        if (offset == 0) {
            showProgress()
        }
        HttpClient.getInstance().post(
            ApiUrls.findOrdersUrl,
            params,
            object : BaseResponse<CheckOrderListBean>() {
                // Both refresh indicators are stopped so the layout is not left spinning, and
                // orderRows keeps its current contents.
                override fun onFailure(e: NetError?) {
                    dismissProgress()
                    vBinding.refreshLayout.finishRefresh()
                    vBinding.refreshLayout.finishLoadMore()
                }

                override fun onSuccess(
                    url: String?,
                    baseBean: BaseBean<CheckOrderListBean>?,
                    data: CheckOrderListBean?
                ) {
                    dismissProgress()
                    vBinding.refreshLayout.finishRefresh()
                    vBinding.refreshLayout.finishLoadMore()
                    // A reply that is not marked successful, or that has no rows, leaves the
                    // current rows in place.
                    if (baseBean != null && baseBean.isSuccess && data?.rows != null) {
                        if (offset == 0) {
                            orderRows.clear()
                            // A select-all reload keeps the all-select box checked; any other
                            // first-page load clears it.
                            if (!isSelectorAll) {
                                vBinding.cbAllSelect.isChecked = false
                            }
                            // The page box is cleared after every successful load;
                            // updateSelectedCount below may set it again from the new count.
                            vBinding.cbPageSelect.isChecked = false
                        } else {
                            vBinding.cbPageSelect.isChecked = false
                        }
                        if (isSelectorAll) {
                            data.rows.forEach {
                                it.checkedForApplyInvoiceFlag = true
                            }
                        }
                        orderRows.addAll(data.rows)
                        val size = data.rows.size
                        adapter.setNewData(orderRows)
                        // A short page means the end was reached, so load-more is disabled and
                        // pageIndex stays put; for example, 7 rows against a limit of 10.
                        vBinding.refreshLayout.setEnableLoadMore(size >= pageSize)
                        if (size >= pageSize) {
                            pageIndex++
                        }
                    } else {
                        adapter.setNewData(orderRows)
                    }
                    // Runs on both branches, so the title count and boxes always match orderRows
                    // after a successful response.
                    updateSelectedCount()
                }
            }
        )
    }

    private fun setupListeners() {
        vBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 0
                loadOrders(pageIndex)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadOrders(pageIndex)
            }
        })

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View?,
                position: Int
            ) {
                // Ignores clicks whose position no longer maps to a row.
                if (position !in orderRows.indices) {
                    return
                }
                val item = orderRows[position]
                // Checking another row is refused once selectedCount reaches maxCount. Unchecking
                // is always allowed, and a cap of 0 skips this check.
                if (
                    !item.checkedForApplyInvoiceFlag &&
                    maxCount != 0 &&
                    selectedCount == maxCount
                ) {
                    ToastUtils.showShort("【选择已达上限】，勾选失败")
                    return
                }
                item.checkedForApplyInvoiceFlag = !item.checkedForApplyInvoiceFlag
                adapter.notifyItemChanged(position)
                // Unchecking any row breaks a full selection, so both boxes are cleared before the
                // recount.
                if (!item.checkedForApplyInvoiceFlag) {
                    vBinding.cbPageSelect.isChecked = false
                    vBinding.cbAllSelect.isChecked = false
                }
                updateSelectedCount()
            }
        })

        vBinding.confirmButton.setOnClickListener {
            onSubmitClick()
        }

        vBinding.cbAllSelect.setOnClickListener {
            onAllSelectClick()
        }

        vBinding.cbPageSelect.setOnClickListener {
            onPageSelectClick()
        }
    }

    private fun onSubmitClick() {
        // Only rows loaded so far can be submitted; the flags on those rows are the single record
        // of the selection.
        val selectedList = orderRows.filter { it.checkedForApplyInvoiceFlag }
        val orderNoList = selectedList.map { it.orderNo }
        if (orderNoList.isEmpty()) {
            ToastUtils.showShort("请至少勾选一条，再进行下一步操作。")
            return
        }
        showProgress()
        // The order numbers go as one comma-separated string, and the batchApplyLiveData observer
        // handles the reply.
        invoiceViewModel.loadInvoiceByOrder(orderNoList.joinToString(","))
    }

    /**
     * Checking all-select reloads the first page with a limit of maxCount, so up to the cap are
     * fetched already checked. Unchecking only clears the flags on the rows already loaded.
     */
    private fun onAllSelectClick() {
        if (vBinding.cbAllSelect.isChecked) {
            vBinding.cbPageSelect.isChecked = false
            pageIndex = 0
            pageSize = maxCount
            loadOrders(0, true)
        } else {
            applySelectAll(vBinding.cbAllSelect)
        }
    }

    /**
     * Checking flags the first maxCount rows and clears the rest; for example, 15 rows with
     * maxCount 10 leaves rows 0 to 9 checked. Unchecking clears every row.
     */
    private fun applySelectAll(checkBox: CheckBox) {
        if (checkBox.isChecked) {
            orderRows.forEachIndexed { index, element ->
                element.checkedForApplyInvoiceFlag = index < maxCount
            }
        } else {
            orderRows.forEach {
                it.checkedForApplyInvoiceFlag = false
            }
        }
        adapter.notifyItemRangeChanged(0, orderRows.size)
        updateSelectedCount()
    }

    /**
     * Works on the rows already loaded without refetching. The toast warns when the loaded rows
     * exceed the cap, since applySelectAll then checks only the first maxCount.
     */
    private fun onPageSelectClick() {
        if (vBinding.cbPageSelect.isChecked) {
            vBinding.cbAllSelect.isChecked = false
            if (orderRows.size > maxCount) {
                ToastUtils.showShort("最多选择${maxCount}条")
            }
        }
        applySelectAll(vBinding.cbPageSelect)
    }

    // Recounts the selection and keeps both select-all checkboxes in sync with it
    private fun updateSelectedCount() {
        selectedCount = orderRows.count {
            it.checkedForApplyInvoiceFlag
        }
        vBinding.titleText.text = SpanUtils()
            .append("已选择")
            .append(selectedCount.toString())
            .setForegroundColor(ScreenUtils.getColor(com.pingan.bank.kyb_sdk.R.color.color_red_FF0000))
            .append("个订单")
            .create()
        // Branches are tried in order, so when maxCount equals orderRows.size the all-select box
        // wins. Any other count leaves both boxes as they were; for example, 4 of 10 rows checked
        // with a cap of 30.
        when(selectedCount) {
            0 -> {
                vBinding.cbPageSelect.isChecked = false
                vBinding.cbAllSelect.isChecked = false
            }
            maxCount -> {
                vBinding.cbAllSelect.isChecked = true
                vBinding.cbPageSelect.isChecked = false
            }
            orderRows.size -> {
                vBinding.cbAllSelect.isChecked = false
                vBinding.cbPageSelect.isChecked = true
            }
        }
    }

    /**
     * Hands the base class the same instance that this activity observes and calls.
     */
    override val viewModel: InvoiceViewModel get() = invoiceViewModel

    override fun onDestroy() {
        super.onDestroy()
        // Closes the popup if it is still showing and drops the reference to it together with the
        // activity.
        filterPopup?.dismissPopup()
        filterPopup = null
    }
}
