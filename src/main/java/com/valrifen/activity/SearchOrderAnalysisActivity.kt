/*
 * Abstract base activity that records a search-order start-page view in initData.
 */
package com.valrifen.activity

import com.valrifen.common.BaseActivity
import com.valrifen.xyyreport.page.searchOrder.SearchOrderStartPageReport
import com.valrifen.xyyreport.spm.SpmBean

abstract class SearchOrderAnalysisActivity: BaseActivity() {

    private var pageTracker: PageTracker? = null

    /**
     * Subclasses that override initData must call super, or no page view is recorded.
     */
    override fun initData() {
        pageTracker = PageTracker()
        pageTracker?.trackPageView()
    }

    inner class PageTracker {
        private var spmBean: SpmBean? = null

        fun trackPageView() {
            spmBean = SearchOrderStartPageReport.pvTrack(this@SearchOrderAnalysisActivity)
        }
    }


}
