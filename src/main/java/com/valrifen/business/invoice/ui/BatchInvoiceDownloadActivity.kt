/*
 * Shows a paged list of orders whose invoices can be downloaded in batch, lets the user tick
 * orders up to a cap, then asks for an email address and passes the ticked order numbers to the
 * view model. loadData fetches one page over HttpClient and merges it into the shared rows list,
 * which the adapter was built on. updateSelectAllState then recounts the ticks and syncs the two
 * header checkboxes. The cap, totalCount, comes from the view model's integer LiveData. The filter
 * popup writes startTime, endTime and invoiceStatus, then reloads from page 0.
 */
package com.valrifen.business.invoice.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CategoryPageBinding
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderListBean
import com.valrifen.bean.CheckOrderRowsBean
import com.valrifen.business.invoice.adapter.InvoiceListAdapter
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.vm.BaseVMActivity
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.DialogUtils
import com.valrifen.utils.SpanUtils
import com.valrifen.utils.UserUtils
import app.constant.ApiUrls
import invoice.filter.InvoiceFilterPopup
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.net.HttpClient
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.JsonUtils
import app.util.ScreenUtils
import app.viewmodel.InvoiceViewModel

@Router(
        value = ["batchinvoicedownload", "batchinvoicedownload/:timeItemId/:startTime/:endTime"])
class BatchInvoiceDownloadActivity :
        BaseVMActivity<CategoryPageBinding, InvoiceViewModel>(CategoryPageBinding::inflate) {
    override val viewModel: InvoiceViewModel by viewModels()

    private var startTime = ""
    private var endTime = ""
    /**
     * -1 means no status was picked in the filter; loadData then sends 3 in its place.
     */
    private var invoiceStatus = -1
    private var pageSize = 10
    /**
     * Remembers the last address typed into the email dialog so the next opening is prefilled; it
     * starts as an empty string.
     */
    private var email: String? = ""
    private val adapter: InvoiceListAdapter by lazy { InvoiceListAdapter(rows, true, false) }
    /**
     * The one backing list for the adapter: it is passed to the adapter's constructor and again to
     * every setNewData call, and every loaded page is merged into it.
     */
    private val rows: ArrayList<CheckOrderRowsBean> = arrayListOf()

    /** 筛选弹窗实例（复用） */
    private var filterPopup: InvoiceFilterPopup? = null

    /** 可勾选订单的上限 */
    private var totalCount = 0
    /**
     * Count of ticked rows, refreshed only by updateSelectAllState; the item-click cap check reads
     * it.
     */
    private var currentCount = 0
    /**
     * Index of the next page for load-more; sent as the offset parameter.
     */
    private var currentPage = 0
    /**
     * Set from each dialog callback so a successful batch request can close the email dialog from
     * the observer.
     */
    private var tipsDialog: Dialog? = null

    override fun initExtras() {
        super.initExtras()
        setTitle("批量下载发票")

        // The second layout opens the filter popup; the first opens the download records screen.
        vBinding.layoutSecond.setOnClickListener { showFilterPopup() }
        vBinding.layoutFirst.setOnClickListener {
            startActivity(Intent(this, InvoiceDownloadRecordsActivity::class.java))
        }
    }

    override fun initData() {
        /** 观察ViewModel的LiveData */
        observeViewModel()

        /** 列表相关设置 */
        vBinding.recyclerView.setItemAnimator(null)
        vBinding.recyclerView.setAdapter(adapter)
        adapter.setEmptyLayout(
                this,
                R.layout.layout_smile,
                com.valrifen.xyyreport.R.drawable.icon_empty,
                "暂无可下载订单")
        vBinding.recyclerView.addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                    ) {
                        // Puts a 6 dp gap below every item.
                        outRect.bottom = ScreenUtils.dp2px(6)
                    }
                })

        // 设置监听器
        setupListeners()
    }

    private fun observeViewModel() {
        // The first page is requested before the cap arrives, so totalCount is still 0 while it
        // loads.
        loadData(0, false)
        viewModel.integerLiveData.observe(this) {
            if (it.isSuccess) {
                // A failed response leaves totalCount at 0; the item-click check then lets any
                // number of rows be ticked.
                totalCount = it.data
            }
        }
        viewModel.loadPendingInvoices()
        // 监听批量下载申请发票结果
        viewModel.batchApplyTempLiveData.observe(this) { response ->
            dismissProgress()
            if (response.isSuccess) {
                tipsDialog?.dismiss()
            }
        }
    }

    private fun loadData(page: Int, isSelectAll: Boolean) {
        val userMerchantId = UserUtils.getMerchantId()
        // A select-all reload asks for totalCount rows in one page, e.g. a cap of 35 gives limit
        // 35; every other call asks for 10.
        pageSize = if (page == 0 && isSelectAll) totalCount else 10
        val requestParam =
                RequestParams().apply {
                    putEncodedParam("merchantId", userMerchantId)
                    putEncodedParam("limit", "$pageSize")
                    putEncodedParam("offset", "${page}")
                    if (invoiceStatus == -1) {
                        putEncodedParam("invoiceStatus", "3")
                    } else {
                        putEncodedParam("invoiceStatus", "${invoiceStatus}")
                    }
                    // quickSearch holds only the time bounds that are set; with neither set it is
                    // an empty JSON object.
                    val jsonMap = HashMap<String, String>()
                    if (startTime.isNotEmpty()) {
                        jsonMap["startTimeStr"] = startTime
                    }
                    if (endTime.isNotEmpty()) {
                        jsonMap["endTimeStr"] = endTime
                    }
                    val searchJson = JsonUtils.toJson(jsonMap)
                    putEncodedParam("quickSearch", searchJson)
                }
        // Only first-page loads show the progress dialog, but both callbacks dismiss it.
        if (page == 0) {
            showProgress()
        }
        HttpClient.getInstance()
                .request(
                        ApiUrls.findOrdersUrl,
                        requestParam,
                        object : BaseResponse<CheckOrderListBean>() {
                            override fun onFailure(error: NetError?) {
                                dismissProgress()
                                vBinding.refreshLayout.finishRefresh()
                                vBinding.refreshLayout.finishLoadMore()
                            }

                            override fun onSuccess(
                                    response: String?,
                                    baseBean: BaseBean<CheckOrderListBean>?,
                                    bean: CheckOrderListBean?
                            ) {
                                dismissProgress()
                                vBinding.refreshLayout.finishRefresh()
                                vBinding.refreshLayout.finishLoadMore()
                                if (baseBean != null && baseBean.isSuccess) {
                                    if (bean?.rows != null) {
                                        // Page 0 replaces the list. A select-all load keeps
                                        // checkBoxFirst ticked because the user has just ticked
                                        // it; the current-page box is cleared on every page.
                                        if (page == 0) {
                                            rows.clear()
                                            if (!isSelectAll) {
                                                vBinding.checkBoxFirst.setChecked(false)
                                            }
                                            vBinding.checkBoxSecond.setChecked(false)
                                        } else {
                                            vBinding.checkBoxSecond.setChecked(false)
                                        }
                                        // Rows are flagged before the merge, so every row of a
                                        // select-all page arrives ticked.
                                        if (isSelectAll) {
                                            bean.rows.forEach { it ->
                                                it.checkedForBatchDownloadInvoiceFlag = true
                                            }
                                        }
                                        // Drops incoming rows whose orderNo is already in the
                                        // list. The filter checks only rows loaded earlier, not
                                        // other rows in the same response. After a page-0 clear,
                                        // every row is kept.
                                        rows.addAll(bean.rows.filter { r -> rows.none { it.orderNo == r.orderNo } })
                                        val size = bean.rows.size
                                        adapter.setNewData(rows)
                                        // Load-more stays enabled only while the server returns a
                                        // full page.
                                        vBinding.refreshLayout.setEnableLoadMore(size >= pageSize)
                                        // The page counter advances only after a full page comes
                                        // back. A shorter page leaves currentPage where it was.
                                        // After a select-all reload it points at the page of 10
                                        // that holds the next unloaded row.
                                        if (size >= pageSize) {
                                            // Example: a cap of 35 and a select-all reply of 35
                                            // rows gives currentPage 35 / 10 = 3, so the next
                                            // load-more asks for limit 10, offset 3. A 30-row
                                            // reply is short, so currentPage stays put and
                                            // load-more turns off.
                                            currentPage = if (page == 0 && isSelectAll) size / 10 else currentPage + 1
                                        }
                                    } else {
                                        adapter.setNewData(rows)
                                    }
                                } else {
                                    adapter.setNewData(rows)
                                }
                                // Runs on every successful reply, including ones without rows; a
                                // network failure skips it.
                                updateSelectAllState()
                            }
                        })
    }

    /**
     * Takes the order numbers captured at button press; later ticks do not change this list.
     */
    private fun showTipsDialog(orderNoList: List<String>) {
        DialogUtils.showTextEditDialog(
                this,
                1,
                "邮箱",
                "确认",
                "取消",
                object : DialogUtils.EditDialogCallback {
                    override fun onShow(dialog: Dialog, et: View) {
                        tipsDialog = dialog
                        // The view passed in is cast to EditText; it is prefilled with the
                        // remembered email, and the soft keyboard is requested.
                        var et = et as EditText
                        et.setText(email)
                        val mInput = getSystemService(Context.INPUT_METHOD_SERVICE)
                        (mInput as InputMethodManager).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
                    }

                    override fun onCancel(dialog: Dialog) {
                        tipsDialog = dialog
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        // The button is used as the view for hiding the keyboard, because the
                        // dialog's field is not passed to onCancel.
                        hideSoftInput(vBinding.button)
                    }

                    override fun onConfirm(dialog: Dialog, etName: EditText, inputString: String?) {
                        tipsDialog = dialog
                        // An empty entry clears the remembered email and keeps the dialog open. A
                        // malformed entry keeps the dialog open and leaves the remembered value
                        // unchanged.
                        if (TextUtils.isEmpty(inputString)) {
                            hideSoftInput(etName)
                            email = inputString
                            ToastUtils.showShort("邮箱为空，请重新输入")
                            return
                        }
                        if (!CommonUtils.isEmail(inputString)) {
                            hideSoftInput(etName)
                            ToastUtils.showShort("邮箱格式不正确，请检查是否存在空格等特殊字符，重新输入")
                            return
                        }
                        email = inputString
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        hideSoftInput(etName)
                        // 发送批量下载申请
                        showProgress()
                        // The null check above makes the non-null assertion hold. The progress
                        // shown here is closed by the batchApplyTempLiveData observer.
                        viewModel.sendInvoiceEmail(orderNoList, inputString!!)
                    }
                })
    }

    /** 设置所有监听器 */
    private fun setupListeners() {
        vBinding.refreshLayout.setOnRefreshLoadMoreListener(
                object : OnRefreshLoadMoreListener {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        // A pull-to-refresh resets paging and reloads page 0 without select-all,
                        // so the first checkbox is cleared.
                        currentPage = 0
                        // 刷新时从第一页重新加载
                        loadData(currentPage, false)
                    }

                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        // currentPage already points past the last full page, because it only
                        // advances in loadData's success path.
                        loadData(currentPage, false)
                    }
                })

        // Position is checked against rows because a click can arrive after the list has changed.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (position !in 0 until rows.size) return@setOnItemClickListener
            val bean = rows[position]
            /** 判断可勾选总数是否上限:如果本次已勾选的<总数，允许 */
            if (bean.checkedForBatchDownloadInvoiceFlag ||
                            totalCount == 0 ||
                            currentCount < totalCount
            ) {
                bean.checkedForBatchDownloadInvoiceFlag = !bean.checkedForBatchDownloadInvoiceFlag
                adapter.notifyItemChanged(position)
                // Unticking clears both header boxes; updateSelectAllState may tick one again
                // straight after.
                if (!bean.checkedForBatchDownloadInvoiceFlag) {
                    vBinding.checkBoxSecond.setChecked(false)
                    vBinding.checkBoxFirst.setChecked(false)
                }
                updateSelectAllState()
            } else {
                ToastUtils.showShort("【选择已达上限】，勾选失败")
            }
        }

        vBinding.button.setOnClickListener {
            // This local list shadows the field and holds only the ticked rows.
            val rows: List<CheckOrderRowsBean> = rows.filter { it.checkedForBatchDownloadInvoiceFlag }
            val orderNoList = arrayListOf<String>()
            rows.forEach { row -> orderNoList.add(row.orderNo) }
            if (orderNoList.isEmpty()) {
                ToastUtils.showShort("请至少勾选一条，再进行下一步操作。")
                return@setOnClickListener
            }
            showTipsDialog(orderNoList)
        }

        /** 全选 */
        vBinding.checkBoxFirst.setOnClickListener {
            // Ticking "select all" reloads page 0 with limit = totalCount and marks every returned
            // row. Unticking clears the flags on every loaded row through setAllCheckState.
            if (vBinding.checkBoxFirst.isChecked) {
                vBinding.checkBoxSecond.setChecked(false)
                currentPage = 0
                pageSize = totalCount
                loadData(0, true)
                return@setOnClickListener
            }
            setAllCheckState(vBinding.checkBoxFirst)
        }

        // 当前页
        vBinding.checkBoxSecond.setOnClickListener {
            if (vBinding.checkBoxSecond.isChecked) {
                vBinding.checkBoxFirst.setChecked(false)
                // Only a warning: setAllCheckState still ticks just the first totalCount rows.
                // Example: 12 loaded, cap 10, so rows 0 to 9 are ticked, and updateSelectAllState
                // then ticks checkBoxFirst and unticks this box.
                if (rows.size > totalCount) {
                    ToastUtils.showShort("最多选择${totalCount}条")
                }
            }
            setAllCheckState(vBinding.checkBoxSecond)
        }
    }

    /**
     * Ticks rows by list order up to the cap. With totalCount 0, index < 0 is never true, so
     * nothing gets ticked.
     */
    private fun setAllCheckState(checkBox: CheckBox) {
        if (checkBox.isChecked) {
            rows.forEachIndexed { index, checkOrderRowsBean ->
                checkOrderRowsBean.checkedForBatchDownloadInvoiceFlag = index < totalCount
            }
        } else {
            rows.forEach { it.checkedForBatchDownloadInvoiceFlag = false }
        }
        // Flags were changed in place, so every row is redrawn rather than replacing the data.
        adapter.notifyItemRangeChanged(0, rows.size)
        updateSelectAllState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the popup if it is open and drops the reference so it is not kept after the
        // activity ends.
        filterPopup?.dismissPopup()
        filterPopup = null
    }

    // ========== 筛选弹窗 ==========

    private fun showFilterPopup() {
        // The popup is built once. Its listener writes the chosen filter into the fields and
        // reloads page 0, which also clears the select-all state.
        if (filterPopup == null) {
            filterPopup = InvoiceFilterPopup(this).apply {
                setMode(InvoiceFilterPopup.FilterMode.BATCH_DOWNLOAD)
                setResultListener { result ->
                    startTime = result.startTime
                    endTime = result.endTime
                    invoiceStatus = result.downloadFilterId
                    currentPage = 0
                    loadData(currentPage, false)
                }
            }
        }
        // Pushes the current filter into the popup on every show, so it reflects the values last
        // applied.
        filterPopup?.setFilter(-1, invoiceStatus, startTime, endTime)
        filterPopup?.showPopup(vBinding.layoutSecond)
    }

    /**
     * The checks run in order and the first match wins. No ticks clears both boxes. Reaching the
     * cap ticks "select all". Ticking every loaded row below the cap ticks "current page". Any
     * other count leaves both boxes as they were. Example: cap 20 with 10 rows loaded and all
     * ticked ticks "current page"; cap 10 with the same rows ticks "select all".
     */
    private fun updateSelectAllState() {
        currentCount = rows.count { it.checkedForBatchDownloadInvoiceFlag }
        vBinding.titleText.setText(
                SpanUtils()
                        .append("已选择")
                        .append("${currentCount}")
                        .setForegroundColor(ScreenUtils.getColor(com.pingan.bank.kyb_sdk.R.color.color_red_FF0000))
                        .append("个订单")
                        .create()
        )
        if (currentCount == 0) {
            vBinding.checkBoxSecond.setChecked(false)
            vBinding.checkBoxFirst.setChecked(false)
            return
        }
        if (currentCount == totalCount && totalCount > 0) {
            vBinding.checkBoxFirst.setChecked(true)
            vBinding.checkBoxSecond.setChecked(false)
            return
        }
        if (currentCount == rows.size && rows.isNotEmpty()) {
            vBinding.checkBoxFirst.setChecked(false)
            vBinding.checkBoxSecond.setChecked(true)
            return
        }
    }
}
