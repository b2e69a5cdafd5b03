/*
 * Shows invoice lists in four pager pages kept in step with a tab layout, and sends the header,
 * batch, filter and search taps on to other screens. initData builds one fragment per tab type
 * before the adapter reads them by position. It also wires a page callback so that pager movement
 * drives the tab indicator, while tab taps move the pager. A count from InvoiceViewModel rewrites
 * the third tab title. The filter popup is created once and keeps the last status and time range
 * for later opens.
 */
package com.valrifen.business.invoice.ui

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.bean.BaseBean
import com.valrifen.databinding.ActivityInvoiceCentreBinding
import com.valrifen.utils.RoutersUtils
import app.constant.IntentKeys
import invoice.filter.InvoiceFilterPopup
import com.flyco.tablayout.listener.OnTabSelectListener
import app.viewmodel.EmptyViewModel
import app.viewmodel.InvoiceViewModel

@Router("invoicecenter")
class InvoiceCenterActivity : InvoiceCenterAnalysisActivity<ActivityInvoiceCentreBinding, EmptyViewModel>(ActivityInvoiceCentreBinding::inflate) {

    private val tabTitles = arrayListOf("全部", "未开票", "申请中", "已开票")
    /**
     * Parallel to tabTitles: fragment i gets tabTypes[i].
     */
    private val tabTypes = intArrayOf(0, 1, 2, 3)
    /**
     * Filled in initData before the adapter is set, because createFragment indexes this list
     * directly.
     */
    val fragments: MutableList<InvoiceListFragment> = ArrayList()
    override val viewModel: EmptyViewModel by viewModels()
    private val applyingViewModel by viewModels<InvoiceViewModel>()
    private var filterPopup: InvoiceFilterPopup? = null
    /**
     * -1 means no status was chosen; the search screen receives 0 in that case.
     */
    private var selectedFilterType = -1
    /**
     * Holds the start time of the last filter result, and the next field holds its end time; both
     * go back into the popup on reopen.
     */
    private var selectedFilterName = ""
    private var selectedFilterValue = ""

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Sends a zero-offset scroll first so the indicator lands on the new page even when no
            // drag events came before it.
            vBinding.tabLayout.onPageScrolled(position, 0f, 0)
            vBinding.tabLayout.onPageSelected(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            vBinding.tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            vBinding.tabLayout.onPageScrollStateChanged(state)
        }
    }

    override fun initData() {
        super.initData()
        setTitle("发票中心")
        setRigthText({ onTitleRightClick(it) }, "发票信息")
        tabTitles.indices.forEach { fragments.add(InvoiceListFragment.newInstance(tabTypes[it])) }
        // With four pages, a limit of 3 keeps every page alive from any position.
        vBinding.viewPager.offscreenPageLimit = 3
        vBinding.viewPager.adapter = InvoicePagerAdapter(supportFragmentManager, tabTitles.size)
        vBinding.tabLayout.setTitles(ArrayList(tabTitles))
        applyingViewModel.countLiveData.observe(this) {
            onApplyingCountResult(it)
        }
        refreshInvoiceApplyingOrderCount()
        vBinding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        vBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            // Only a new selection moves the pager. The jump is not animated.
            override fun onTabReselect(position: Int) = Unit

            override fun onTabSelect(position: Int) {
                vBinding.viewPager.setCurrentItem(position, false)
            }
        })
        vBinding.optionOne.setOnClickListener { onBatchApplyClick(it) }
        vBinding.optionTwo.setOnClickListener { onBatchDownloadClick(it) }
        vBinding.llFilter.setOnClickListener { onFilterClick(it) }
        vBinding.roundLayout.setOnClickListener { onSearchClick(it) }
    }

    override fun onDestroy() {
        // The callback references vBinding, so it is removed before the activity is torn down.
        vBinding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }

    private fun onTitleRightClick(view: View) {
        RoutersUtils.open("ybmpage://editInvoiceInfoActivity")
    }

    private fun onBatchApplyClick(view: View) {
        trackClickBatchApply()
        RoutersUtils.open("ybmpage://batchinvoiceapply")
    }

    private fun onBatchDownloadClick(view: View) {
        trackClickBatchDownload()
        RoutersUtils.open("ybmpage://batchinvoicedownload")
    }

    private fun onFilterClick(view: View) {
        // The first tap builds the popup; later taps restore the saved status and times through
        // setFilter before showing it.
        if (filterPopup == null) {
            filterPopup = InvoiceFilterPopup(this).apply {
                setMode(InvoiceFilterPopup.FilterMode.INVOICE_CENTER)
                setResultListener { result ->
                    selectedFilterType = result.invoiceStatusFilterId
                    selectedFilterName = result.startTime
                    selectedFilterValue = result.endTime
                    val intent = Intent(this@InvoiceCenterActivity, SearchOrderCentralActivity::class.java)
                    // For example, a result with status -1 starts the search with quick id 0, and
                    // status 2 passes 2.
                    if (selectedFilterType == -1) {
                        intent.putExtra(IntentKeys.orderSearchQuickId, 0)
                    } else {
                        intent.putExtra(IntentKeys.orderSearchQuickId, selectedFilterType)
                    }
                    intent.putExtra(IntentKeys.orderSearchStartTime, result.startTime)
                    intent.putExtra(IntentKeys.orderSearchEndTime, result.endTime)
                    startActivity(intent)
                }
            }
            filterPopup?.showPopup(vBinding.llFilter)
        } else {
            filterPopup?.setFilter(selectedFilterType, startTime = selectedFilterName, endTime = selectedFilterValue)
            filterPopup?.showPopup(vBinding.llFilter)
        }
    }

    private fun onSearchClick(view: View) {
        startActivity(Intent(this, SearchOrderCentralActivity::class.java))
    }

    private fun onApplyingCountResult(bean: BaseBean<Int>) {
        // A failed result leaves the current title alone; a successful one with null data resets
        // it to the plain title.
        if (!bean.isSuccess) {
            return
        }
        updateApplyingTabTitle(bean.data ?: 0)
    }

    // The third tab shows the number of orders whose invoice is being applied for.
    private fun updateApplyingTabTitle(count: Int) {
        // For example, count 5 gives "申请中(5)", while 0 or a negative count gives the bare title.
        tabTitles[2] = if (count > 0) "申请中($count)" else "申请中"
        vBinding.tabLayout.setTitles(ArrayList(tabTitles))
    }

    fun refreshInvoiceApplyingOrderCount() {
        applyingViewModel.loadInvoiceInfo()
    }

    private inner class InvoicePagerAdapter(fm: FragmentManager, private val pageCount: Int) : FragmentStateAdapter(fm, lifecycle) {
        /**
         * Returns the prebuilt instances from fragments rather than new ones; pageCount is
         * tabTitles.size, which is 4.
         */
        override fun createFragment(position: Int) = fragments[position]

        override fun getItemCount() = pageCount
    }

    companion object
}
