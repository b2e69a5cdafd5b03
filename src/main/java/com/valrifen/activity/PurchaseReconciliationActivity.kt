/*
 * Shows one month's purchase reconciliation: summary amounts, a paged list of purchase rows, a
 * month picker and a link that sends the statement to email. Three LiveData streams from
 * PurchaseStatsViewModel drive the screen: calendarData sets the starting month, amountData fills
 * the totals and purchaseData fills or extends the list. year and month hold the selected period
 * unpadded, and pageIndex names the next page to request. pageIndex goes up only after a
 * successful load, and every request pads the month and asks for pages of 7 rows.
 */
package com.valrifen.activity

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppTracker
import app.viewmodel.PurchaseDate
import app.viewmodel.PurchaseStatsViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.PurchaseReconciliationAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.PurchaseAmountBean
import com.valrifen.bean.PurchaseBean
import com.valrifen.bean.PurchaseRowsBean
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.PurchaseDatePickerDialog

@Router("purchasereconciliation")
class PurchaseReconciliationActivity : PurchaseReconciliationAnalysisActivity() {

    val mViewModel: PurchaseStatsViewModel by viewModels()
    private val monthPicker by lazy { PurchaseDatePickerDialog(this) }
    /**
     * Backing list shared by every adapter built in setupList; rows are cleared or appended in
     * place, never replaced by a new list.
     */
    private val purchaseRows = mutableListOf<PurchaseRowsBean>()
    /**
     * Empty until calendarData or the picker sets them; onTimeClick relies on that to hold back
     * the picker.
     */
    private var year = ""
    private var month = ""
    /**
     * Page to request next, starting at 1; onPurchaseLoaded increments it after each successful
     * response, so loadMore asks for the following page.
     */
    private var pageIndex = 1
    /**
     * Replaced by setupList whenever the list is rebuilt, so notifyLoadMore in onPurchaseLoaded
     * reaches the adapter currently attached to the RecyclerView.
     */
    private var adapter = PurchaseReconciliationAdapter(purchaseRows)

    /**
     * Left-pads one-character values: "3" becomes "03", while "12" and "" come back unchanged.
     */
    private fun String.zero() = if (length == 1) "0$this" else this

    /**
     * Handles a picker choice: stores the period, resets paging to page 1 and reloads both totals
     * and the first page; unlike onMonthSelected it shows no progress indicator and does not push
     * the date back to the picker.
     */
    private fun applyMonth(newYear: String, newMonth: String) {
        year = newYear
        month = newMonth
        findViewById<TextView>(R.id.tv_time).text = "$newYear.${newMonth.zero()}"
        pageIndex = 1
        mViewModel.loadAmount(newYear, newMonth.zero())
        mViewModel.loadPurchaseList(newYear, newMonth.zero(), "$pageIndex", "7")
    }

    /**
     * Runs when calendarData emits; besides loading totals and page 1 it hands the date to the
     * picker, so the picker opens on the current period.
     */
    private fun onMonthSelected(value: PurchaseDate) {
        findViewById<TextView>(R.id.tv_time).text = "${value.year}.${value.month.zero()}"
        year = value.year
        month = value.month
        pageIndex = 1
        monthPicker.setPurchaseDate(value)
        showProgress()
        mViewModel.loadAmount(value.year, value.month.zero())
        mViewModel.loadPurchaseList(value.year, value.month.zero(), "$pageIndex", "7")
    }

    private fun showAmounts(bean: BaseBean<PurchaseAmountBean>?) {
        // The progress indicator is dismissed on every response, but the labels change only when
        // the call succeeded with data; otherwise the previous values stay.
        dismissProgress()
        bean?.takeIf { it.isSuccess() && it.data != null }?.data?.let { amount ->
            val amountBean = amount
            findViewById<TextView>(R.id.tv_purchase_total_amount).text = CommonUtils.formatPriceString(amountBean.totalAmount)
            findViewById<TextView>(R.id.tv_actual_purchase_total_amount).text = CommonUtils.formatPriceString(amountBean.actualTotalAmount)
            findViewById<TextView>(R.id.tv_actual_refund_total_amount).text = CommonUtils.formatPriceString(amountBean.actualRefundAmount)
            val money = CommonUtils.formatPriceString(amountBean.totalDiscountAmount)
            // The "¥" is drawn at 7dp and the digits at 13dp, all in green, after a plain label;
            // for money "12.50" the text "¥12.50" gets spans 0..1 and 1..6.
            val twoStr = SpannableStringBuilder("¥${money}")
            twoStr.setSpan(AbsoluteSizeSpan(7, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            twoStr.setSpan(AbsoluteSizeSpan(13, true), 1, twoStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            twoStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#01B377")), 0, twoStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val builder = SpannableStringBuilder("已节省: ").append(twoStr)
            findViewById<TextView>(R.id.tv_saved_amount).text = builder
        }
    }

    /**
     * Page 1 replaces the list and rebuilds the adapter; later pages append to it.
     */
    private fun onPurchaseLoaded(bean: BaseBean<PurchaseBean>) {
        if (bean.data != null && bean.isSuccess()) {
            if (pageIndex == 1) {
                val rows = (bean.data as PurchaseBean).rows
                // A null rows list on page 1 only shows the empty view and returns early, leaving
                // pageIndex and the load-more state untouched.
                rows ?: run {
                    findViewById<LinearLayout>(R.id.ll_empty_data).visibility = View.VISIBLE
                    return
                }
                purchaseRows.clear()
                purchaseRows.addAll(rows)
                setupList()
                if (purchaseRows.isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_empty_data).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_empty_data).visibility = View.GONE
                }
            } else {
                // Later pages assume rows is non-null; a null here throws.
                purchaseRows.addAll((bean.data as PurchaseBean).rows!!)
            }
            // More pages remain while the server total exceeds the rows held: total 20 with 14
            // loaded keeps load-more on, 14 of 14 turns it off.
            adapter.notifyLoadMore((bean.data as PurchaseBean).total > purchaseRows.size)
            pageIndex++
        } else {
            // A failed first page empties the list; a failed later page changes nothing, and
            // because pageIndex stays the same the next load-more asks for that page again.
            if (pageIndex == 1) {
                purchaseRows.clear()
                setupList()
            }
        }
    }
    private fun onTimeClick(view: View) {
        // The picker opens only once a period is known.
        if (year.isNotEmpty() && month.isNotEmpty()) {
            monthPicker.show()
        }
    }
    private fun onDownloadClick(view: View) {
        AppTracker.trackMapEvent("action_purchaseOrder_downloadToMailbox", hashMapOf("text" to "下载对账单到邮箱"))
        // The month is padded for the route, so a month of "3" is sent as "03".
        RoutersUtils.open("ybmpage://aptitudexyyemail?isForm=2&year=$year&month=${month.zero()}")
    }
    /**
     * Builds a fresh adapter over purchaseRows each time and reattaches it with load-more enabled;
     * the load-more listener requests the page held in pageIndex.
     */
    private fun setupList() {
        adapter = PurchaseReconciliationAdapter(purchaseRows)
        findViewById<RecyclerView>(R.id.rv).layoutManager = WrapLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener({
            loadMore()
        })

    }

    /**
     * super.initData records the page view; then the observers and click handlers are wired, the
     * empty list is attached, and initCalendar starts the chain calendarData → onMonthSelected →
     * totals and page 1.
     */
    override fun initData() {
        super.initData()
        AppTracker.trackMapEvent("action_purchaseOrder", hashMapOf("pageName" to "采购对账单"))
        mViewModel.calendarData.observe(this, Observer(::onMonthSelected))
        mViewModel.amountData.observe(this, Observer(::showAmounts))
        mViewModel.purchaseData.observe(this, Observer(::onPurchaseLoaded))
        findViewById<TextView>(R.id.tv_time).setOnClickListener(::onTimeClick)
        findViewById<TextView>(R.id.tv_download_to_email).setOnClickListener(::onDownloadClick)
        monthPicker.setOnDateSelectedListener { yearIndex, monthIndex ->
            // 选择的时间
            val data = mViewModel.calendarData.value
            // Picker indexes map into the calendar's year and month lists; with no calendar data
            // both values become empty strings.
            applyMonth(data?.yearList?.get(yearIndex) ?: "", data?.monthList?.get(monthIndex) ?: "")
        }
        setupList()
        mViewModel.initCalendar()
    }

    override fun getContentViewId() = R.layout.activity_purchase_reconciliation

    /**
     * Requests the page after the last one loaded, for the currently selected period.
     */
    private fun loadMore() {
        mViewModel.loadPurchaseList(year, month.zero(), "$pageIndex", "7")
    }

}
