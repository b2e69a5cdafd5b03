/*
 * Base fragment for replenish lists. It reads replenishType from its arguments, stamps each
 * product of a search result with replenish data, and keeps the SPM and SCM analysis context in
 * step with the latest result. On the first visible load it sends one page view and makes the
 * adapter track its rows again. It also shows a progress indicator while loading, except during
 * pull-to-refresh. trackSearchResult stores the scmId that bindSearchResult copies into rows, so
 * it must run first for the rows to get the current id.
 */
package app.restock

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.analytics.BaseFlowData
import app.analytics.createDefault
import com.valrifen.adapter.SearchAdapter
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.bean.SearchRowsBean
import com.valrifen.common.BaseFragment2
import com.valrifen.home.MainActivity
import com.valrifen.xyyreport.page.replenish.ReplenishReport
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil

abstract class BaseReplenishFragment : BaseFragment2() {

    //补货数据
    private var searchResult: SearchResultOPBean? = null

    /**
     * 0 picks the PTSP page view in reportPv; any other value picks CDSP. A missing argument or
     * bundle gives 0.
     */
    private var replenishType = 0

    private var scmId: String? = null

    val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replenishType = arguments?.getInt("replenishType") ?: 0
    }

    /**
     * 首次可见时上报一次pv
     */
    private var pvPending = true

    override fun onVisibleLoad() {
        if (pvPending) {
            reportPv()
            pvPending = false
        }
    }

    /**
     * Rows take the scmId saved by the last trackSearchResult call, not result.scmId, while the
     * analysis context extension gets result.scmId directly. A null result clears the stored
     * result and stamps nothing.
     */
    fun bindSearchResult(result: SearchResultOPBean?) {
        searchResult = result
        result?.rows?.forEach {
            it.productInfo?.let { productInfo ->
                productInfo.mIsReplenish = true
                productInfo.qtListData = result.qtListData
                productInfo.listExpId = result.expId
                productInfo.scmId = scmId
            }
        }
        context?.let {
            SpmUtil.checkAnalysisContext(it) { analysisContext ->
                analysisContext.putExtension("scmId", result?.scmId)
            }
        }
    }

    fun trackSearchResult(result: SearchResultOPBean?) {
        this.scmId = result?.scmId
        context?.let { ctx ->
            SpmUtil.checkAnalysisContext(ctx) { analysisContext ->
                val spmBean = analysisContext.spmCtn?.newInstance()
                spmBean?.run {
                    spmC = "keyrepList@2"
                    spmD = "0"
                }
                // Only the experiment id and scmId come from the result; with a null result both
                // are null.
                val scmBean = ScmBean(
                    "recommend",
                    result?.expId,
                    "all_0",
                    "0",
                    result?.scmId
                )

                analysisContext.spmCtn = spmBean
                analysisContext.scmCnt = scmBean
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun reportPv(skipTrack: Boolean = false) {
        if (getReplenishType() == 0) {
            ReplenishReport.pvPTSP(requireActivity())
        } else {
            ReplenishReport.pvCDSP(requireActivity())
        }
        // The cast is unchecked, so the host activity must be a MainActivity here.
        SpmUtil.checkAnalysisContext(requireActivity()) {
            (baseActivity as MainActivity).trackCommonTabComponentExposure(it)
        }
        // With skipTrack true only the page view and exposure are sent; the analysis context and
        // rows are left as they are.
        if (skipTrack) {
            return
        }
        trackSearchResult(searchResult)
        // After the adapter's tracking is reset, every SearchRowsBean's analysisRefreshTag goes up
        // by one, then all rows are rebound; other row types are left alone.
        getAdapter()?.run {
            resetTracking()
            data.filterIsInstance<SearchRowsBean>().forEach {
                it.analysisRefreshTag += 1
            }
            notifyDataSetChanged()
        }
    }

    open fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    abstract fun getAdapter(): SearchAdapter?

    /** The list's flow data, set by the subclass from the first page of each load. */
    val pageFlowData: BaseFlowData = createDefault()

    /** True while a pull-to-refresh runs, whose header already shows progress. */
    private var refreshing = false

    open fun getPageId(): String = ""

    open fun shouldShowLoading(): Boolean = true

    open fun createItemLayoutParams(): ViewGroup.LayoutParams? = null

    open fun onRetry() {
    }

    /** Called once the view is bound, with no content. */
    open fun setupViews(data: String?) {
    }

    override fun onSetup() {
        setupViews(null)
    }

    /**
     * Call markRefresh(true) before loading() to keep the host progress hidden; hideLoading sets
     * it back to false.
     */
    fun markRefresh(refresh: Boolean) {
        refreshing = refresh
    }

    /**
     * Example: shouldShowLoading() true and refreshing false shows the progress; if refreshing is
     * true, nothing is shown.
     */
    fun loading() {
        if (shouldShowLoading() && !refreshing) showHostProgress()
    }

    fun hideLoading() {
        refreshing = false
        dismissHostProgress()
    }

    private fun getReplenishType(): Int {
        return replenishType
    }

}
