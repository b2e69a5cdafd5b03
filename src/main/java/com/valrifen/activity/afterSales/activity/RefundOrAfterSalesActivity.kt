/*
 * Shows refund and after-sales records in four pager tabs, each backed by a RefundListFragment.
 * The search box, the type row (tvAll/tvGoods/tvQualification/tvInvoice) and the time popup all
 * write into shared filter fields (keyword, orderStartDate, orderEndDate, afterSalesType).
 * loadCurrentTab then pushes those fields to the visible fragment and, on request, asks
 * RefundViewModel for per-status counts. The first count result picks the starting tab, and every
 * result updates the badges on the first two tabs. After-sales events set a flag, and onResume
 * uses it to refresh the visible list once.
 */
package com.valrifen.activity.afterSales.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import aftersales.refund.RefundListFragment
import app.viewmodel.RefundViewModel
import popup.PopupBuilder
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.adapter.ApplyStatusPagerAdapter
import com.valrifen.bean.aftersales.RefundOrAfterSalesEvent
import com.valrifen.bean.getTabIndex
import com.valrifen.bean.getTabList
import com.valrifen.common.BaseActivity
import com.valrifen.view.OrderTimeFilterPopWindow
import event.EventMessage
import kotlinx.android.synthetic.main.act_refund_aftersales.*
import java.util.Calendar

@Router("refundoraftersales")
class RefundOrAfterSalesActivity : BaseActivity() {
    private val viewModel by viewModels<RefundViewModel>()

    private var orderNo: String? = null
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    private var timeCode = 0 // 时间筛选类型，0全部

    private var afterSalesType = 0 // 0全部 3商品售后 2资质审核 1物流发票
    /**
     * Index into fragments, so it must stay between 0 and 3; onPageSelected and the first count
     * result both write it.
     */
    private var tabIndex = 0 // 当前页位置，首次进入时由接口决定
    private var fragments = mutableListOf<RefundListFragment>()

    private var pendingRefresh = false
    private var keyword = ""
    private var orderStartDate = ""
    private var orderEndDate = ""
    /**
     * Only the first refundCount result moves the pager; later results from searching or filtering
     * only update badges.
     */
    private var isFirstLoad = true //是否首次加载列表个数  从外部跳进来，用于定位tabItem

    override fun isTrackingEnabled() = true

    override fun getContentViewId(): Int {
        return R.layout.act_refund_aftersales
    }

    override fun initData() {
        title = "退款/售后"

        orderNo = intent.getStringExtra("orderNo")
        // The keyword is seeded before setupViewPager because each fragment is built with it.
        keyword = orderNo ?: ""

        setupViewPager()

        etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Returns true for every IME action, so the editor never passes other actions on.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = etSearch.text.toString()
                loadCurrentTab(true)
                hideSoftInput()
            }
            true
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                ivEditClose.visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        // The watcher is already registered, so this shows the clear icon when an orderNo arrives.
        etSearch.setText(orderNo)
        etSearch.setSelection(orderNo?.length ?: 0)

        ivEditClose.setOnClickListener {
            keyword = ""
            etSearch.setText("")
            loadCurrentTab(true)
        }

        selectFilterTab(tvAll)
        tvAll.setOnClickListener {
            afterSalesType = 0
            selectFilterTab(tvAll)
            loadCurrentTab(true)
        }
        tvGoods.setOnClickListener {
            afterSalesType = 3
            selectFilterTab(tvGoods)
            loadCurrentTab(true)
        }
        tvQualification.setOnClickListener {
            afterSalesType = 2
            selectFilterTab(tvQualification)
            loadCurrentTab(true)
        }
        tvInvoice.setOnClickListener {
            afterSalesType = 1
            selectFilterTab(tvInvoice)
            loadCurrentTab(true)
        }

        tvSales.setOnClickListener { showTimeFilter() }

        // Passes false because loadRefundCountData below already requests the counts.
        vp.postDelayed({
            loadCurrentTab(false)
        }, 500)

        viewModel.refundCount.observe(this) { bean ->
            if (isFirstLoad) { //只有首次进入才需根据状态定位到对应状态, 搜索不需要重定位
                // For example, if getTabIndex returns 2 and the pager is on 0, setting currentItem
                // fires onPageSelected. That resets the type filter and loads tab 2 with counts.
                tabIndex = bean.data.getTabIndex()
                vp.currentItem = tabIndex
                isFirstLoad = false
            }
            // subList(0, 2) needs getTabList to return at least two entries; positions 0 and 1 map
            // to the first two tabs.
            bean.data.getTabList().subList(0, 2).forEachIndexed { index, it ->//只有前两个tab展示提醒点
                if (it > 0) {
                    ps_tab.showMsg(index, it)
                } else {
                    ps_tab.hideMsg(index)
                }
            }
        }
        loadRefundCountData()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent leaves orderNo null, which clears the search box and the keyword.
        this.orderNo = intent?.getStringExtra("orderNo")
        etSearch.setText(this.orderNo)
        etSearch.setSelection(orderNo?.length ?: 0)
        this.keyword = orderNo ?: ""

        // isFirstLoad is already false here, so the new counts update badges without moving the
        // pager.
        vp.postDelayed({
            loadCurrentTab(true)
        }, 500)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so several events received while paused cause a
        // single refresh.
        if(pendingRefresh){
            pendingRefresh = false
            fragments[tabIndex].refresh()
        }
    }

    /**
     * 收到售后事件时标记，回到resume时刷新当前列表
     */
    override fun onEventReceived(event: EventMessage<Any?>?) {
        super.onEventReceived(event)
        if(event?.data is RefundOrAfterSalesEvent){
            // The refresh is deferred to onResume rather than done here.
            pendingRefresh = true
        }
    }

    private fun setupViewPager() {
        // Tab order matters: tabIndex from getTabIndex and the badge positions both index this
        // list, whose fragments take the codes 6, 0, 1 and 3.
        fragments = mutableListOf<RefundListFragment>(
            RefundListFragment(6,keyword),
            RefundListFragment(0,keyword),
            RefundListFragment(1,keyword),
            RefundListFragment(3,keyword)
        )
        val vpAdapter = ApplyStatusPagerAdapter(supportFragmentManager, fragments)
        vp.adapter = vpAdapter

        //设置不可滑动及缓存页数
        vp.setScroll(false)
        // Keeps up to two pages on each side alive, so those fragments keep their last filter
        // until they are reloaded.
        vp.setOffscreenPageLimit(2)

        //设置关联
        ps_tab.setViewPager(vp)
        ps_tab.setIndicatorWidthEqualTitleHalf(true)

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Switching tabs resets only the type filter; the keyword and dates carry over to
                // the new tab.
                afterSalesType = 0 //切换时重置
                selectFilterTab(tvAll)

                tabIndex = position
                loadCurrentTab(true)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * 按筛选条件（关键字、筛选时间、申请类型）刷新当前列表，needLoadCount为true时同时加载状态数目
     */
    private fun loadCurrentTab(needLoadCount: Boolean) {
        // Only the current fragment receives the filter; the other tabs get it when they are
        // selected.
        fragments[tabIndex].applyFilter(keyword, orderStartDate, orderEndDate, afterSalesType)
        if(needLoadCount){
            loadRefundCountData()
        }
    }

    private fun loadRefundCountData() {
        val options = hashMapOf<String, String>().apply {
            put("keyword", keyword)
            // Type 1 or 2 is sent as afterSalesType, and type 3 is sent as docType=1 (e.g. tapping
            // tvGoods sends docType "1"). Type 0 sends neither key.
            if(afterSalesType == 1 || afterSalesType == 2){
                put("afterSalesType", afterSalesType.toString())
            }else if(afterSalesType == 3){
                put("docType", "1")
            }
            // With no time filter both dates are sent as empty strings.
            put("orderStartDateString", orderStartDate)
            put("orderEndDateString", orderEndDate)
        }
        viewModel.loadRefundCount(options)
    }

    private fun showTimeFilter() {
        val view = OrderTimeFilterPopWindow(
            this,
            timeCode,
            orderStartDate,
            orderEndDate,
            startCalendar,
            endCalendar
        ) { startDate, endDate, startCal, endCal, code ->
            if (code == 0) { //全部
                tvSales.isActivated = false
                orderStartDate = ""
                orderEndDate = ""
                startCalendar = null
                endCalendar = null
            } else {
                tvSales.isActivated = true
                orderStartDate = startDate
                orderEndDate = endDate
                startCalendar = startCal
                endCalendar = endCal
            }
            timeCode = code
            loadCurrentTab(true)
        }

        // The popup cannot be cancelled or closed by touching outside it.
        PopupBuilder.Builder(this).setCancelable(false).setOutsideTouchable(false).setView(view)
            .show()
    }

    /**
     * Clears all four views first so that exactly one type option shows as selected.
     */
    private fun selectFilterTab(view: TextView) {
        tvAll.isSelected = false
        tvGoods.isSelected = false
        tvQualification.isSelected = false
        tvInvoice.isSelected = false

        view.isSelected = true
    }
}
