/*
 * Sends analytics events for a product search screen: page views, order-cashback module exposures
 * and clicks, suggestion clicks and the list-creation event. Each event is built from an SPM bean,
 * an SCM bean and a TrackData wrapper. onCreate creates the inner tracker and reports the middle
 * (suggestion) page view; the tracker keeps the bean that report returns and derives every later
 * middle-page bean from it. Result-page exposures requested before the first result-page view are
 * counted, then posted to the UI thread once searchPagePv sends that view. Subclasses drive the
 * flow by setting the search keys and the recommend flag and by calling the report methods.
 */
package com.valrifen.search

import android.os.Bundle
import com.valrifen.activity.BaseProductActivity
import com.valrifen.bean.SearchDynamicLabelConfig
import com.valrifen.bean.SuggestShopBean
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.valrifen.xyyreport.page.search.searchStartPage.SearchStartPageReport
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 搜索页面-埋点上报通用类
 */
abstract class BaseSearchProductAnalysisActivity : BaseProductActivity() {
    /**
     * Read from the launching intent in onCreate and inserted into the zone page codes when
     * isLicenseRequired() is true.
     */
    private var pageId: String? = null
    private var trackTag: String? = null
    /**
     * When true, trackListCreate uses "recommendList@5" and "recommend" instead of "searchList@3"
     * and "search".
     */
    private var recommendList = false
    private var analysis: SearchPageTracker? = null
    /**
     * searchPagePv reports only when the current and previous keys differ, then makes them equal,
     * so each key is reported once until a subclass sets a new one. Both start null, so no view is
     * sent until setCurrentSearchKey gives a different value.
     */
    private var currentSearchKey: String? = null
    private var previousSearchKey: String? = null
    private var pageAnalysisType = true
    /**
     * Starts at 1 and is counted down by the first result-page PV only; later countDown calls
     * leave it at zero, so every later exposure is reported at once.
     */
    private val pageViewLatch = CountDownLatch(1)
    /**
     * Counts result-page exposures requested while the latch was still 1; searchPagePv posts one
     * report per count and brings this back to 0.
     */
    private var pendingOrderExposures = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analysis = SearchPageTracker()
        // Read before reportMiddlePv below so the middle page code can include the zone id.
        pageId = intent.getStringExtra("pageId")
        analysis?.reportMiddlePv()
    }

    /**
     * 搜索页面Pv上报
     */
    fun searchPagePv(keyWord: String?) {
        if (currentSearchKey == previousSearchKey) {
            return
        }
        previousSearchKey = currentSearchKey
        // For example, with a license required and pageId "12" the code is
        // "zoneSearchResult_12-0_0"; otherwise it is the fixed "searchResult_0-0_0".
        val pageCode = if (isLicenseRequired()) "zoneSearchResult_${pageId}-0_0" else "searchResult_0-0_0"
        SearchProductReport.searchStartPagePv(this, pageCode, keyWord)
        // Opens the latch before draining, so exposures requested from now on are posted directly
        // instead of counted.
        pageViewLatch.countDown()
        // Each pending request becomes a separate post; the isDestroyed check drops reports that
        // run after the activity has gone.
        while (pendingOrderExposures > 0) {
            pendingOrderExposures--
            runOnUiThread { if (!isDestroyed) reportOrderSubModuleExposure() }
        }
    }

    /**
     * 搜索页面-订单返组件-曝光上报-首屏
     */
    fun searchStartPageSubModuleExposureFunctionWithMain() {
        // Waits, without holding a thread, until the first result-page PV has been sent; if
        // searchPagePv never gets past its key check, this exposure is never reported.
        if (pageViewLatch.count == 0L) {
            // 结果页Pv已上报，在主线程上报曝光
            runOnUiThread { if (!isDestroyed) reportOrderSubModuleExposure() }
        } else {
            // Drained later by searchPagePv.
            pendingOrderExposures++
        }
    }

    /**
     * 搜索页面-订单返组件-曝光上报-中间页
     */
    fun searchStartPageSubModuleExposureFunctionWithM() {
        analysis?.reportMiddleOrderExposure()
    }

    /**
     * 搜索页面-订单返组件-点击-中间页
     */
    fun searchStartPageSubModuleClickFunctionWithMid() {
        analysis?.reportMiddleOrderClick()
    }

    /**
     * 搜索结果页面-订单返组件-曝光
     */
    fun reportOrderSubModuleExposure() {
        val bPageId = if (isLicenseRequired()) "zoneSearchResult_${pageId}-0_0" else "searchResult_0-0_0"
        // Built from the inherited spmCtn, which trackListCreate replaces; if spmCtn is null, the
        // TrackData carries a null spm entity.
        val spmBean = spmCtn?.newInstance()?.apply {
            spmB = bPageId
            spmC = "cashBack@3"
            spmD = "btn@1"
            SpmLogUtil.print("APP搜索页SPM-${spmE}---main")
        }
        // Each report asks the session manager for a new module session instead of reusing the one
        // passed to trackListCreate.
        val scmBean = ScmBean("order", "0", "all_0", "text-下单返", SessionManager.get().newModuleSession())
        SpmLogUtil.print("APP搜索中间页-下单返组件-子模块曝光-中间页")
        SearchStartPageReport.searchStartPageSubModuleExposure(this, TrackData(spmEntity = spmBean, scmEntity = scmBean))
    }

    /**
     * 搜索结果页面-订单返组件-点击
     */
    fun searchStartPageSubModuleClickFunction() {
        // Uses the same page code rule as searchPagePv; it differs from
        // reportOrderSubModuleExposure only in its logging and in sending a click event.
        val bPageId = if (isLicenseRequired()) "zoneSearchResult_${pageId}-0_0" else "searchResult_0-0_0"
        val spmBean = spmCtn?.newInstance()?.apply {
            spmB = bPageId
            spmC = "cashBack@3"
            spmD = "btn@1"
        }
        val scmBean = ScmBean("order", "0", "all_0", "text-下单返", SessionManager.get().newModuleSession())
        SpmLogUtil.print("APP搜索结果页-下单返组件-子模块点击")
        SearchStartPageReport.searchStartPageSubModuleClick(this, TrackData(spmEntity = spmBean, scmEntity = scmBean))
    }

    /**
     * 搜索中间页-Sug点击
     */
    fun sugClick(currentPos: Int, searchKey: String?, shop: SuggestShopBean?) {
        // Strips the characters . _ - ~ | @ from the key, so "a.b_c-d" becomes "abcd".
        var sug = searchKey?.replace(".", "")
        sug = sug?.replace("_", "")
        sug = sug?.replace("-", "")
        sug = sug?.replace("~", "")
        sug = sug?.replace("|", "")
        sug = sug?.replace("@", "")
        // A shop suggestion has no key, so its label is built as "<shopName>_shop-<shopCode>".
        // With neither key nor shop the reported key is null, which reportSugClick embeds as
        // "text-null".
        if (searchKey == null && shop != null) {
            sug = "${shop.shopName}_shop-${shop.shopCode}"
        }
        analysis?.reportSugClick(sug, currentPos)
    }

    /**
     * 搜索中间页-sug一键补货 点击
     */
    fun sugReplenishClick(positionSug: Int, sugKey: String?, text: String?) {
        analysis?.reportSugReplenishClick(sugKey, text, positionSug)
    }

    /**
     * 搜索中间页-发现一键补货点击
     */
    fun searchStartReplenishDiscovery(index: Int, targetUrl: String?, title: String?) {
        analysis?.reportDiscoverReplenish(targetUrl, title, index)
    }

    fun setPageAnalysisType(b: Boolean) {
        pageAnalysisType = b
    }

    /**
     * 构造Spm、Scm、Track三大体系结构
     */
    fun trackListCreate(moduleSession: String?, cardId: String?, tab: String?, position: MutableMap<String, String>?
                        , filterValue: List<SearchDynamicLabelConfig>?, searchType: String?) {
        trackTag = tab
        // Derived from the current spmCtn and stored back into it below. Each call therefore
        // builds on the previous list's SPM bean, and the result-page order-cashback reports that
        // follow start from it.
        val spmBean = spmCtn?.newInstance()?.apply {
            spmC = if (recommendList) "recommendList@5" else "searchList@3"
            spmD = "0"
        }
        // The card id defaults to "0" when null.
        val scmBean = ScmBean(if (recommendList) "recommend" else "search", cardId
                ?: "0", "all_0", "0", moduleSession)
        spmCtn = spmBean
        scmCnt = scmBean
        // LinkedHashMap keeps entries in the order of the selected labels; a repeated key keeps
        // the later value.
        val stringMap: MutableMap<String, String> = LinkedHashMap()
        // Only labels with isSelected == 1 count. Types 3 and 4 add one entry per selected item:
        // group "g", item key "k", label "L" and item "I" give "g###k" -> "L###I". Other types add
        // groupKey -> labelName only when both are non-empty.
        filterValue?.filter { it.isSelected == 1 }?.forEach {
            when (it.labelType) {
                3, 4 -> it.items?.filter { item -> item.selectedStatus }?.forEach { item ->
                    stringMap["${it.labelGroupKey}###${item.itemKey}"] = "${it.labelName}###${item.itemName}"
                }
                else -> {
                    if (!it.labelGroupKey.isNullOrEmpty() && !it.labelName.isNullOrEmpty()) {
                        stringMap[it.labelGroupKey!!] = it.labelName!!
                    }
                }
            }
        }
        SearchProductReport.searchProductListCreate(
                this,
                TrackData(spmEntity = spmBean, scmEntity = scmBean),
                position,
                stringMap,
                searchType,
                tab,
                moduleSession)
    }

    protected fun setCurrentSearchKey(currentSearchKey: String?) {
        this.currentSearchKey = currentSearchKey
    }

    protected fun setPreviousSearchKey(previousSearchKey: String?) {
        this.previousSearchKey = previousSearchKey
    }

    fun setIsRecommendList(recommendList: Boolean) {
        this.recommendList = recommendList
    }

    /**
     * Sug 页／搜索页 检索词上报
     */
    inner class SearchPageTracker {
        /**
         * Replaced in reportMiddlePv by the bean that the page-view report returns. The other
         * methods derive their beans from it through newInstance, so they rely on reportMiddlePv
         * having run first, which onCreate ensures.
         */
        private var spmBean = SpmBean()

        /**
         * 中间页曝光
         */
        fun reportMiddlePv() {
            // The middle page uses the "searchMiddle" prefix with the same zone rule as the result
            // page.
            val bPageId = if (isLicenseRequired()) "zoneSearchMiddle_${pageId}-0_0" else "searchMiddle_0-0_0"
            spmBean = SearchStartPageReport.searchStartPagePv(this@BaseSearchProductAnalysisActivity, bPageId)
        }

        /**
         * 中间页-订单返曝光
         */
        fun reportMiddleOrderExposure() {
            // The middle page tags the cashback module "cashBack@2", while the result-page reports
            // use "cashBack@3".
            val bPageId = if (isLicenseRequired()) "zoneSearchMiddle_${pageId}-0_0" else "searchMiddle_0-0_0"
            val bean = spmBean.newInstance().apply {
                spmB = bPageId
                spmC = "cashBack@2"
                spmD = "btn@1"
            }
            SpmLogUtil.print("APP搜索页SPM-${bean.spmE}")
            val scmBean = ScmBean("order", "0", "all_0", "text-下单返", SessionManager.get().newModuleSession())
            SpmLogUtil.print("APP搜索中间页-下单返组件-子模块曝光-中间页")
            SearchStartPageReport.searchStartPageSubModuleExposure(this@BaseSearchProductAnalysisActivity, TrackData(spmEntity = bean, scmEntity = scmBean))
        }

        /**
         * 中间页-订单返点击
         */
        fun reportMiddleOrderClick() {
            val bPageId = if (isLicenseRequired()) "zoneSearchMiddle_${pageId}-0_0" else "searchMiddle_0-0_0"
            val bean = spmBean.newInstance().apply {
                spmB = bPageId
                spmC = "cashBack@2"
                spmD = "btn@1"
            }
            val scmBean = ScmBean("order", "0", "all_0", "text-下单返", SessionManager.get().newModuleSession())
            SpmLogUtil.print("APP搜索中间页-下单返组件-子模块点击")
            SearchStartPageReport.searchStartPageSubModuleClick(this@BaseSearchProductAnalysisActivity, TrackData(spmEntity = bean, scmEntity = scmBean))
        }

        /**
         * 中间页Sug点击
         */
        fun reportSugClick(key: String?, currentPos: Int) {
            val bean = spmBean.newInstance().apply {
                spmC = "searchHeader@1"
                // The position is zero-based, so the first suggestion is reported as "sug@1".
                spmD = "sug@${currentPos + 1}"
            }
            // When spmE does not start with the current session, its first 8 characters are
            // replaced by the session and the rest is kept up to, but not including, its last
            // character. A spmE shorter than 9 characters makes subSequence throw, and the catch
            // leaves spmE unchanged; a null spmE skips the rewrite.
            try {
                if (bean.spmE?.startsWith(SessionManager.get().session) == false) {
                    bean.spmE = SessionManager.get().session + bean.spmE?.subSequence(8, bean.spmE!!.length - 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val scmBean = ScmBean("search", "0", "all_0", "text-$key", SessionManager.get().newModuleSession())
            SpmLogUtil.print("搜索-中间页-sug点击")
            SearchStartPageReport.searchStartPageSugClick(this@BaseSearchProductAnalysisActivity, TrackData(spmEntity = bean, scmEntity = scmBean))
        }

        /**
         * 中间页sug一键补货点击上报
         */
        fun reportSugReplenishClick(key: String?, text: String?, currentPos: Int) {
            val bean = spmBean.newInstance().apply {
                spmC = "searchHeader@1"
                spmD = "sug@${currentPos + 1}"
            }
            // Applies the same session rewrite as reportSugClick.
            try {
                if (bean.spmE?.startsWith(SessionManager.get().session) == false) {
                    bean.spmE = SessionManager.get().session + bean.spmE?.subSequence(8, bean.spmE!!.length - 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The text passes through SpmUtil.checkReportSpmFormat before being embedded, and the
            // key is passed to the report as a separate argument.
            val scmBean = ScmBean("search", "0", "all_0", "text-${SpmUtil.checkReportSpmFormat(text)}", SessionManager.get().newModuleSession())
            SpmLogUtil.print("搜索-中间页-sug一键补货-点击")
            SearchStartPageReport.searchStartPageSugClickWithUrl(this@BaseSearchProductAnalysisActivity, TrackData(spmEntity = bean, scmEntity = scmBean), key)
        }

        /**
         * 搜索中间页面发现一键补货点击
         */
        fun reportDiscoverReplenish(key: String?, text: String?, currentPos: Int) {
            val bean = spmBean.newInstance().apply {
                spmC = "searchDiscover@3"
                // The index is zero-based here too, so index 0 becomes "btn@1".
                spmD = "btn@${currentPos + 1}"
            }
            // Applies the same session rewrite as reportSugClick.
            try {
                if (bean.spmE?.startsWith(SessionManager.get().session) == false) {
                    bean.spmE = SessionManager.get().session + bean.spmE?.subSequence(8, bean.spmE!!.length - 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val scmBean = ScmBean("search", "0", "all_0", "text-${SpmUtil.checkReportSpmFormat(text)}", SessionManager.get().newModuleSession())
            SpmLogUtil.print("搜索-中间页-发现一键补货-点击")
            SearchStartPageReport.searchStartPageSugClickWithUrl(this@BaseSearchProductAnalysisActivity, TrackData(spmEntity = bean, scmEntity = scmBean), key)
        }
    }
}
