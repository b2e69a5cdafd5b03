/*
 * Splits fast-entry items into horizontally swipeable pages of a five-column grid, or shows them
 * all in one horizontally scrolling row. bindData is the entry point. It first builds one
 * HomeSteadyFastEntryView per page, with its item slice kept at the same index in recordSubList.
 * It then loads page 0 at once and installs a pager whose page-selected callback loads the other
 * pages lazily. The analysis callback and mSuperData are copied into each page view as it is
 * built, so both must be set before bindData.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valrifen.R
import com.valrifen.bean.homesteady.FastEntry
import com.valrifen.bean.homesteady.FastEntryItem
import com.valrifen.home.mine.Mine2CommonToolsProgressView
import kotlin.math.ceil
import app.common.DensityUtils

class HomeSteadyFastEntryDoublePageView(context: Context, attr: AttributeSet) :
    BaseHomeSteadyView(context, attr) {
    override fun getLayoutId(): Int = R.layout.layout_home_analyst_fast_entry_double_page_stub

    /**
     * Passed unchanged to every page view built by buildPages or buildSinglePage; setting it later
     * does not reach pages that already exist.
     */
    private var analysisCallback: ((String, Int, FastEntryItem, View, Int, String) -> Unit)? = null
    var mSuperData: FastEntry? = null

    val vp: ViewPager by lazy { findViewById(R.id.vp) }
    val indicatorLeft: View by lazy { findViewById(R.id.indicatorLeft) }
    val indicatorRight: View by lazy { findViewById(R.id.indicatorRight) }
    private val clDoubleIndicator: View by lazy { findViewById(R.id.cl_analyst_double_indicator) }
    private val singleIndicator: Mine2CommonToolsProgressView by lazy {
        findViewById(R.id.layout_single_mine_2_common_tools_pro)
    }

    /**
     * 模仿我的页的双页，支持左右滑动
     */
    private val leftPage = HomeSteadyFastEntryView(context, true)
    private val rightPage = HomeSteadyFastEntryView(context, true)
    val views = mutableListOf<View>()
    /**
     * Holds the item slice for each page, at the same index as its view in views; onPageSelected
     * and bindData look both lists up by page index.
     */
    val recordSubList = mutableListOf<MutableList<FastEntryItem>>()

    fun setAnalysisCallback(analysisCallback: ((String, Int, FastEntryItem, View, Int, String) -> Unit)?) {
        this.analysisCallback = analysisCallback
    }

    /**
     * 数据分页
     */
    private fun buildPages(list: MutableList<FastEntryItem>, rr: Int) {
        // With no items or zero rows, the whole view is hidden and the previous pages are left in
        // views and recordSubList.
        if (list.isNullOrEmpty() || rr == 0) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        views.clear()
        recordSubList.clear()
        // Each page holds five columns times rr rows. For example, rr = 2 and 23 items give
        // pageSize 10 and pages = ceil(2.3) = 3.
        val pageSize = 5 * rr
        val pages = ceil(list.size / (pageSize * 1.0)).toInt()
        for (i in 0 until pages) {
            val subList: MutableList<FastEntryItem>
            // The last page stops at the list end: with 23 items and pageSize 10, page 2 takes
            // indexes 20 to 23, so it holds only 3 items.
            if ((i + 1) * pageSize >= list.size) {
                subList = list.subList(pageSize * i, list.size)
                subList.forEach {
                    // Each item records its page index, the page count and the full page capacity,
                    // including items on a shorter last page.
                    it.pageIndex = i
                    it.pages = pages
                    it.pageItemCount = pageSize
                }
            } else {
                subList = list.subList(pageSize * i, pageSize * (i + 1))
                subList.forEach {
                    it.pageIndex = i
                    it.pages = pages
                    it.pageItemCount = pageSize
                }
            }
            // Each call creates fresh page views, so a new bind starts with pages whose loaded
            // flag is unset.
            val pageView = HomeSteadyFastEntryView(context, true)
            pageView.tag = i
            pageView.setAnalysisCallback(this@HomeSteadyFastEntryDoublePageView.analysisCallback)
            pageView.mSuperData = mSuperData
            recordSubList.add(subList)
            views.add(pageView)
        }
        // 多页时显示双页的指示器，单页指示器隐藏
        clDoubleIndicator.visibility = if (1 == pages) View.GONE else View.VISIBLE
        singleIndicator.visibility = View.GONE
    }

    private fun setupPager(views: List<View>, singlePage: Boolean) {
        // The adapter gets the list passed in, which bindData supplies as the views field after it
        // has been rebuilt.
        vp.adapter = DoublePagerAdapter(views)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(index: Int) {
                // Only indexes 0 and 1 have an indicator, so on a third or later page both are
                // hidden.
                indicatorLeft.visibility = if (0 == index) View.VISIBLE else View.GONE
                indicatorRight.visibility = if (1 == index) View.VISIBLE else View.GONE
                try {
                    // 每次页码切换的时候进行数据的更新
                    val childView = views[index] as HomeSteadyFastEntryView
                    val pageData = recordSubList[index]
                    childView.loadData(pageData, singlePage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageScrollStateChanged(p0: Int) {

            }

        })
    }

    /**
     * 单页展示，不分页
     */
    private fun buildSinglePage(list: MutableList<FastEntryItem>) {
        // With an empty list the view is hidden, and the earlier views and recordSubList are kept.
        if (list.isNullOrEmpty()) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        views.clear()
        recordSubList.clear()
        clDoubleIndicator.visibility = View.GONE
        singleIndicator.visibility = View.VISIBLE

        val pageView = HomeSteadyFastEntryView(context, true)
        pageView.tag = 0
        pageView.setAnalysisCallback(this@HomeSteadyFastEntryDoublePageView.analysisCallback)
        pageView.mSuperData = mSuperData
        // The whole list becomes page 0 without being split, and no page fields are written to its
        // items.
        recordSubList.add(list)
        views.add(pageView)

        // 单页指示器绑定列表滚动
        singleIndicator.setScrollListener(pageView)
    }

    fun bindData(data: MutableList<FastEntryItem>, rr: Int, singlePage: Boolean) {
        // rows is used only for the pager height: it is 1 in single-row mode and rr in paged mode.
        val rows = if (singlePage) {
            // 单排展示
            buildSinglePage(data)
            1
        } else {
            // 分页展示
            buildPages(data, rr)
            rr
        }
        try {
            // 首次进页更新数据
            val childView = views[0] as HomeSteadyFastEntryView
            val pageData = recordSubList[0]
            childView.loadData(pageData, singlePage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setupPager(views, singlePage)
        vp.layoutParams = (vp.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The height is 74 dp per row, so rr = 2 gives 148 dp and single-row mode gives 74 dp.
            height = rows * DensityUtils.dp(context, 74f)
        }
    }

    /**
     * Serves the prebuilt page views directly; each view is itself the key object, so
     * isViewFromObject compares by equality.
     */
    inner class DoublePagerAdapter(private val views: List<View>) : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The bounds check skips removal when position is past the end of the list this
            // adapter holds.
            if (position < views.size) {
                container.removeView(views[position])
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }
    }
}
