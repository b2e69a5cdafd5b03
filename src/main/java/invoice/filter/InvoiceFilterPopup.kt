/*
 * Shows a popup where the user picks an invoice status from a list, a date range and an apply or
 * download tab, then hands the choices to a listener on confirm. initViews binds the views and
 * wires every click. setMode and showPopup both run updateModeView, which shows or hides sections
 * for the current FilterMode. startTime, endTime, downloadFilter and the adapter's selectedItemId
 * hold the state: setFilter, the click handlers and the date picker write it, and onConfirmClick
 * validates it, packs it into a FilterResult and dismisses the popup.
 */
package invoice.filter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import picker.CustomerTypePicker
import com.valrifen.R
import com.valrifen.business.order.adapter.OrderFilterAdapter
import com.valrifen.business.order.bean.OrderFilterItemBean
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.DateUtils
import com.valrifen.view.BasePopupFragment
import java.util.Calendar

/**
 * The activity is kept only to host the date picker in showDatePicker.
 */
class InvoiceFilterPopup(
    private val activity: Activity
) : BasePopupFragment() {

    /**
     * An immutable result whose equals, hashCode and toString cover all four fields, so two
     * results compare equal when each field matches.
     */
    class FilterResult(
        val startTime: String,
        val endTime: String,
        val invoiceStatusFilterId: Int,
        val downloadFilterId: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FilterResult) {
                return false
            }
            if (startTime != other.startTime) {
                return false
            }
            if (endTime != other.endTime) {
                return false
            }
            if (invoiceStatusFilterId != other.invoiceStatusFilterId) {
                return false
            }
            return downloadFilterId == other.downloadFilterId
        }

        override fun hashCode(): Int =
            ((startTime.hashCode() * 31 + endTime.hashCode()) * 31 + invoiceStatusFilterId) * 31 + downloadFilterId

        override fun toString(): String =
            "Result(startTime=" + startTime + ", endTime=" + endTime + ", invoiceStatusFilterId=" +
                invoiceStatusFilterId + ", downloadFilterId=" + downloadFilterId + ")"
    }

    /**
     * The mode decides which sections updateModeView shows and which extra date-range rule
     * onConfirmClick applies.
     */
    enum class FilterMode {
        INVOICE_CENTER,
        BATCH_APPLY,
        BATCH_DOWNLOAD
    }

    companion object {
        /**
         * Builds a new list on every call with ids 0 to 5; the id -1 used elsewhere means no entry
         * is selected.
         */
        fun getDefaultItems(): List<OrderFilterItemBean> = mutableListOf(
            OrderFilterItemBean(0, "全部"),
            OrderFilterItemBean(1, "未开发票"),
            OrderFilterItemBean(2, "发票申请中"),
            OrderFilterItemBean(3, "已开发票"),
            OrderFilterItemBean(4, "未下载发票"),
            OrderFilterItemBean(5, "已下载发票")
        )
    }

    /**
     * An empty string means no date is chosen; otherwise showDatePicker splits the value on "-"
     * and expects year, month and day numbers in that order.
     */
    private var startTime = ""
    private var endTime = ""

    private var closeIcon: ImageView? = null
    private var downloadHint: View? = null
    private var applyTab: TextView? = null
    private var downloadTab: TextView? = null
    private var filterList: RecyclerView? = null
    private var filterPanel: View? = null
    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var resetButton: TextView? = null
    private var confirmButton: TextView? = null

    private var filterAdapter: OrderFilterAdapter? = null
    private var resultListener: ((FilterResult) -> Unit)? = null

    private var mode: FilterMode = FilterMode.INVOICE_CENTER
    /**
     * -1 means no tab is selected; the tab clicks set 3 or 4, and updateTabSelection maps those to
     * the two tabs.
     */
    private var downloadFilter = -1

    override fun getLayoutId(): Int = R.layout.popup_invoice_filter

    override fun createContentLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Every view comes from container, so this must run before the views or the adapter are used;
     * until then the safe calls below skip the UI work.
     */
    override fun initViews() {
        closeIcon = container.findViewById(R.id.iv_close)
        downloadHint = container.findViewById(R.id.tv_download_hint)
        applyTab = container.findViewById(R.id.tv_apply_tab)
        downloadTab = container.findViewById(R.id.tv_download_tab)
        filterList = container.findViewById(R.id.rv_filter)
        filterPanel = container.findViewById(R.id.ll_filter_content)
        startTimeView = container.findViewById(R.id.tv_start_time)
        endTimeView = container.findViewById(R.id.tv_end_time)
        resetButton = container.findViewById(R.id.tv_reset)
        confirmButton = container.findViewById(R.id.tv_confirm)

        closeIcon?.setOnClickListener { dismissPopup() }
        filterAdapter = OrderFilterAdapter(R.layout.item_order_filter).apply {
            // Tapping a row only records its id in the adapter; nothing is reported until confirm.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter?.getItem(position) as? OrderFilterItemBean ?: return@setOnItemClickListener
                selectedItemId = item.itemId
            }
        }
        filterList?.adapter = filterAdapter
        startTimeView?.setOnClickListener { onStartTimeClick(it) }
        endTimeView?.setOnClickListener { onEndTimeClick(it) }
        applyTab?.setOnClickListener { onApplyTabClick(it) }
        downloadTab?.setOnClickListener { onDownloadTabClick(it) }
        resetButton?.setOnClickListener { onResetClick(it) }
        confirmButton?.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * In INVOICE_CENTER mode this reloads the default items each time the popup opens, replacing
     * whatever list the adapter held.
     */
    override fun showPopup(token: View) {
        updateModeView()
        super.showPopup(token)
    }

    fun setResultListener(listener: (FilterResult) -> Unit) {
        resultListener = listener
    }

    fun setMode(mode: FilterMode) {
        this.mode = mode
        updateModeView()
    }

    /**
     * The default arguments match the state that onResetClick leaves. If this runs before
     * initViews, the adapter is still null, so the selected id is dropped, while the times and
     * downloadFilter are kept.
     */
    fun setFilter(
        selectedId: Int = -1,
        downloadId: Int = -1,
        startTime: String = "",
        endTime: String = ""
    ) {
        filterAdapter?.selectedItemId = selectedId
        downloadFilter = downloadId
        this.startTime = startTime
        this.endTime = endTime
        refreshTimeTexts()
        updateTabSelection()
    }

    /**
     * The two batch modes hide the filter panel and the mode-specific hint but leave filterList's
     * visibility and items as they were.
     */
    private fun updateModeView() {
        when (mode) {
            FilterMode.INVOICE_CENTER -> {
                downloadHint?.visibility = View.GONE
                filterPanel?.visibility = View.VISIBLE
                filterList?.visibility = View.VISIBLE
                updateFilterItems(getDefaultItems())
            }

            FilterMode.BATCH_APPLY -> {
                downloadHint?.visibility = View.GONE
                filterPanel?.visibility = View.GONE
            }

            FilterMode.BATCH_DOWNLOAD -> {
                downloadHint?.visibility = View.VISIBLE
                filterPanel?.visibility = View.GONE
            }
        }
        updateTabSelection()
    }

    private fun updateFilterItems(items: List<OrderFilterItemBean>) {
        filterAdapter?.setNewData(items)
    }

    // 3 and 4 are the ids of the "已开发票" and "未下载发票" entries of getDefaultItems()
    private fun onApplyTabClick(view: View) {
        downloadFilter = 3
        updateTabSelection()
    }

    private fun onDownloadTabClick(view: View) {
        downloadFilter = 4
        updateTabSelection()
    }

    private fun onStartTimeClick(view: View) {
        showDatePicker(true)
    }

    private fun onEndTimeClick(view: View) {
        showDatePicker(false)
    }

    /**
     * Resets the status, the dates and the tab to their empty values and refreshes the tab
     * highlight.
     */
    private fun onResetClick(view: View) {
        filterAdapter?.selectedItemId = -1
        clearTimes()
        downloadFilter = -1
        updateTabSelection()
    }

    /**
     * Checks run only when at least one date is set, so two empty dates pass straight to the
     * listener. The order is: missing start, missing end, the one-year span check, then the rule
     * for the mode. BATCH_APPLY tests the start date against today's date with a 30-day limit,
     * while BATCH_DOWNLOAD tests the start against the end date with a 90-day limit.
     */
    private fun onConfirmClick(view: View) {
        if (startTime.isNotEmpty() || endTime.isNotEmpty()) {
            if (startTime.isEmpty()) {
                ToastUtils.showShort("请选择起始时间")
                return
            }
            if (endTime.isEmpty()) {
                ToastUtils.showShort("请选择终止时间")
                return
            }
            if (!DateUtils.isWithinNextYear(startTime, endTime)) {
                ToastUtils.showShort("只允许查询下单时间区间在1年内的订单")
                return
            }
            if (
                mode == FilterMode.BATCH_APPLY &&
                !DateUtils.isWithinDays(
                    startTime,
                    DateUtils.formatDate(System.currentTimeMillis()),
                    30
                )
            ) {
                ToastUtils.showShort("只允许查询下单时间区间在近一个月的订单")
                return
            }
            if (
                mode == FilterMode.BATCH_DOWNLOAD &&
                !DateUtils.isWithinDays(startTime, endTime, 90)
            ) {
                ToastUtils.showShort("只允许查询下单时间区间在90天内的订单")
                return
            }
        }

        // When the adapter does not exist yet, the status id falls back to -1, the same as no
        // selection.
        resultListener?.invoke(
            FilterResult(
                startTime = startTime,
                endTime = endTime,
                invoiceStatusFilterId = filterAdapter?.selectedItemId ?: -1,
                downloadFilterId = downloadFilter
            )
        )
        dismissPopup()
    }

    /**
     * Only the values 3 and 4 select a tab; any other value, including -1, clears both tabs.
     */
    private fun updateTabSelection() {
        applyTab?.isSelected = downloadFilter == 3
        downloadTab?.isSelected = downloadFilter == 4
    }

    /**
     * Sets the label and selected look of both date views from the fields, showing the placeholder
     * text when a field is empty.
     */
    private fun refreshTimeTexts() {
        if (startTime.isNotEmpty()) {
            startTimeView?.text = startTime
            startTimeView?.isSelected = true
        } else {
            startTimeView?.text = "选择起始时间"
            startTimeView?.isSelected = false
        }
        if (endTime.isNotEmpty()) {
            endTimeView?.text = endTime
            endTimeView?.isSelected = true
        } else {
            endTimeView?.text = "选择终止时间"
            endTimeView?.isSelected = false
        }
    }

    /**
     * The latest date allowed defaults to now. When picking the start and an end date exists, it
     * is capped at that end day at 23:59:59. For example, "2024-03-15" becomes set(2024, 2, 15,
     * ...) because Calendar months count from 0.
     */
    private fun showDatePicker(isStart: Boolean) {
        val maxDate = Calendar.getInstance()
        if (isStart && endTime.isNotEmpty()) {
            val endArr = endTime.split("-")
            maxDate.set(
                endArr[0].toInt(),
                endArr[1].toInt() - 1,
                endArr[2].toInt(),
                23,
                59,
                59
            )
        }

        // Only the year, month and day change here, so the earliest date allowed, 1 January 2024,
        // keeps the current time of day.
        val minDate = Calendar.getInstance().apply {
            set(2024, 0, 1)
        }
        // When picking the end date after a start date is set, the earliest date allowed rises to
        // that start day at 00:00:00, so the end cannot come before the start.
        if (!isStart && startTime.isNotEmpty()) {
            val startArr = startTime.split("-")
            minDate.set(
                startArr[0].toInt(),
                startArr[1].toInt() - 1,
                startArr[2].toInt(),
                0,
                0,
                0
            )
        }

        CustomerTypePicker.pickDate(
            activity,
            maxDate,
            minDate,
            maxDate
        ) { _, dateStr ->
            if (dateStr.isNullOrEmpty()) {
                return@pickDate
            }
            // The picked date is written to the view and the field here directly rather than
            // through refreshTimeTexts.
            if (isStart) {
                startTimeView?.text = dateStr
                startTimeView?.isSelected = true
                startTime = dateStr
            } else {
                endTimeView?.text = dateStr
                endTimeView?.isSelected = true
                endTime = dateStr
            }
        }
    }

    /**
     * Sets the same placeholders that refreshTimeTexts uses for empty dates, so both paths show
     * the views the same way.
     */
    private fun clearTimes() {
        startTimeView?.text = "选择起始时间"
        endTimeView?.text = "选择终止时间"
        startTime = ""
        endTime = ""
        startTimeView?.isSelected = false
        endTimeView?.isSelected = false
    }
}
