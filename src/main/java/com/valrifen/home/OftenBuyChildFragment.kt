/*
 * Reports page views and list exposure for a tab that shows either goods or shops. Subclasses
 * configure it through the protected tab-type and shop-mode setters. Loaded results arrive through
 * onGoodsLoaded or onShopLoaded, which stamp report fields onto each row and keep the result. pv
 * runs on the first resume or when called directly, and reads that kept result to report exposure.
 * Shop mode and tab type together choose the report call, spm section and scm scene, and the
 * analysis context's spm and scm entries are replaced inside SpmUtil.checkAnalysisContext
 * callbacks.
 */
package com.valrifen.home

import android.annotation.SuppressLint
import ui.base.ViewCacheFragment
import com.valrifen.bean.OftenBuyGoodsResultBean
import com.valrifen.bean.OftenBuyShopResultBean
import app.ui.binding.RefreshListBinding
import com.valrifen.xyyreport.page.mainFrequently.MainFrequentlyReport
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData
import app.viewmodel.OftenBuyViewModel

abstract class OftenBuyChildFragment : ViewCacheFragment<RefreshListBinding, OftenBuyViewModel>(
    RefreshListBinding::inflate) {

    private var tabType = TAB_TYPE_SPU_FREQUENTLY
    private var shopMode = false
    /**
     * True until trackPageViewOnce first calls pv. Nothing shown sets it back, so later resumes
     * skip that call.
     */
    private var pvPending = true
    private var lastScmId: String? = null
    /**
     * Kept so pv can report its exposure. If pv runs before onGoodsLoaded, the exposure carries a
     * null expId and scmId.
     */
    private var goodsResult: OftenBuyGoodsResultBean? = null
    private var shopResult: OftenBuyShopResultBean? = null

    /**
     * Hook run at the end of a full pv, after list exposure. It is not run when rebateFlag is
     * true.
     */
    protected open fun onTrackPageView() {}

    override fun onResume() {
        super.onResume()
        trackPageViewOnce()
    }

    open fun trackPageViewOnce() {
        if (pvPending) {
            pv()
            pvPending = false
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun pv(rebateFlag: Boolean = false) {
        if (shopMode) {
            MainFrequentlyReport.pvShop(requireActivity())
        } else {
            MainFrequentlyReport.pvGoods(requireActivity())
        }
        // The cast requires the host activity to be a MainActivity.
        SpmUtil.checkAnalysisContext(requireActivity()) {
            (baseActivity as MainActivity).trackCommonTabComponentExposure(it)
        }
        // With rebateFlag set, only the page view and tab component exposure are sent.
        if (rebateFlag) return
        if (shopMode) {
            reportShopExposure(shopResult)
        } else {
            reportGoodsExposure(goodsResult)
        }
        onTrackPageView()
    }

    fun onGoodsLoaded(result: OftenBuyGoodsResultBean?) {
        goodsResult = result
        computeOffset(result)
        // Copies list-level values onto each row so per-item reports carry them. Rows with neither
        // spuInfo nor productInfo are left unchanged.
        result?.rows?.forEach { item ->
            item.spuInfo?.setReportParams(result.qtListData, result.scmId, result.expId)
            item.productInfo?.apply {
                qtListData = result.qtListData
                listExpId = result.expId
                scmId = result.scmId
            }
        }
        context?.let { ctx ->
            SpmUtil.checkAnalysisContext(ctx) {
                val offset = computeOffset(result)
                result?.rows?.forEach { item ->
                    item.productInfo?.let { product ->
                        product.trackData = TrackData(
                            it.spmCtn?.newInstance()?.apply {
                                spmC = SPM_RECOMMEND_LIST
                                // Joins the prefix with the product's rank, so rank 5 gives
                                // prod@5.
                                spmD = SPM_PROD + product.rank
                            },
                            ScmBean(
                                SCM_SCENE_RECOMMEND,
                                result.expId,
                                SCM_LIST_ALL_ORDER,
                                SCM_PROD + product.spmProductId,
                                result.scmId
                            )
                        )
                    }
                }
                // Stored after every product is stamped, so the context holds the scmId of the
                // latest goods result.
                it.putExtension("scmId", result?.scmId)
            }
        }
    }

    fun onShopLoaded(shopResult: OftenBuyShopResultBean?) {
        this.shopResult = shopResult
        shopResult?.rows?.forEach {
            // Each shop row takes the list's qtListData, expId and scmId; rows without shopInfo
            // are skipped by the safe calls.
            it.shopInfo?.qtListData = shopResult.qtListData
            it.shopInfo?.listExpId = shopResult.expId
            it.shopInfo?.scmId = shopResult.scmId
        }
        context?.let { ctx ->
            SpmUtil.checkAnalysisContext(ctx) {
                it.putExtension("scmId", shopResult?.scmId)
            }
        }
    }

    fun reportGoodsExposure(bean: OftenBuyGoodsResultBean?) {
        lastScmId = bean?.scmId
        context?.let { ctx ->
            SpmUtil.checkAnalysisContext(ctx) { data ->
                val spm = data.spmCtn?.newInstance()?.apply {
                    // Tab type 1 uses the spu list section; any other value, including 2, uses the
                    // recommend list.
                    spmC = if (getTabType() == TAB_TYPE_SPU_FREQUENTLY) SPM_SPU_LIST else SPM_RECOMMEND_LIST
                    spmD = SPM_PROD_DEFAULT
                }
                // The scmId is filled only on the recommend tab in goods mode, and
                // reportScmExposure calls setScmE only outside that case, so each path takes one
                // or the other.
                val scm = ScmBean(
                    SCM_SCENE_RECOMMEND,
                    bean?.expId,
                    SCM_LIST_ALL_ORDER,
                    SCM_SPU_DEFAULT,
                    getScmIdIfShopMode(bean)
                )
                reportScmExposure(scm)
                data.spmCtn = spm
                data.scmCnt = scm
            }
        }
    }

    fun reportShopExposure(bean: OftenBuyShopResultBean?) {
        lastScmId = bean?.scmId
        context?.let { ctx ->
            SpmUtil.checkAnalysisContext(ctx) { data ->
                val spm = data.spmCtn?.newInstance()?.apply {
                    spmC = if (getTabType() == TAB_TYPE_SPU_FREQUENTLY) SPM_SHOP_LIST else SPM_RECOMMEND_SHOP_LIST
                    spmD = SPM_PROD_DEFAULT
                }
                val scm = ScmBean(
                    SCENE_SHOP,
                    bean?.expId,
                    SCM_LIST_ALL_ORDER,
                    SCM_SPU_DEFAULT,
                    bean?.scmId
                )
                // Unlike goods, shop exposure always sets scmE and always carries the result's
                // scmId.
                SpmUtil.setScmE(scm)
                data.spmCtn = spm
                data.scmCnt = scm
            }
        }
    }

    /**
     * Returns the item offset of the result's page: pageNo 3 with pageSize 20 gives 40. A missing
     * or non-positive pageNo counts as 1 and a missing or non-positive pageSize as 0, so either
     * case gives 0.
     */
    private fun computeOffset(searchResult: OftenBuyGoodsResultBean?): Int {
        val pageNo = searchResult?.pageNo?.takeIf { it > 0 } ?: 1
        val pageSize = searchResult?.pageSize?.takeIf { it > 0 } ?: 0
        return (pageNo - 1) * pageSize
    }

    private fun getScmIdIfShopMode(searchResult: OftenBuyGoodsResultBean?): String? {
        return if (isRecommendTab()) {
            searchResult?.scmId
        } else {
            null
        }
    }

    private fun reportScmExposure(ins: ScmBean) {
        if (!isRecommendTab()) {
            SpmUtil.setScmE(ins)
        }
    }

    private fun isRecommendTab(): Boolean {
        // Shop mode overrides the tab type, so this is false in shop mode even on tab 2.
        return !shopMode && tabType == TAB_TYPE_RECOMMEND

    }

    /**
     * Tab type and shop mode are read each time pv or an exposure report runs, so a change affects
     * only reports made after it.
     */
    protected fun setTabType(tabType: Int) {
        this.tabType = tabType
    }

    protected fun setShopMode(shopMode: Boolean) {
        this.shopMode = shopMode
    }

    protected fun getTabType(): Int = this.tabType

    protected fun isShopMode(): Boolean = shopMode

    private companion object {
        const val TAB_TYPE_SPU_FREQUENTLY = 1
        const val TAB_TYPE_RECOMMEND = 2

        const val SPM_SPU_LIST = "spuList@3"
        const val SPM_RECOMMEND_LIST = "recommendList@4"
        const val SPM_SHOP_LIST = "shopList@3"
        const val SPM_RECOMMEND_SHOP_LIST = "recommendShopList@3"
        const val SPM_PROD = "prod@"
        const val SPM_PROD_DEFAULT = "0"

        const val SCM_SCENE_RECOMMEND = "recommend"
        const val SCENE_SHOP = "shop"
        const val SCM_LIST_ALL_ORDER = "all_0"
        const val SCM_PROD = "prod-"
        const val SCM_SPU_DEFAULT = "0"
    }

}
