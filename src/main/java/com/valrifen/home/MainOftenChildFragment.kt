package com.valrifen.home

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.OftenBuyViewModel
import com.valrifen.adapter.MainOftenGoodsListAdapter
import com.valrifen.adapter.MainOftenShopListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BaseFeedBean
import com.valrifen.bean.OftenBuyGoodsResultBean
import com.valrifen.bean.OftenBuyShopInfo
import com.valrifen.bean.OftenBuyShopResultBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData

/**
 * One page of the often-buy tab (OftenBuyTabFragment): the goods bought often, or with isShop the
 * shops bought from often. The first page is asked for with pageNo 1; each later page sends the
 * requestParam that the page before it returned.
 */
class MainOftenChildFragment : OftenBuyChildFragment() {

    override val viewModel by viewModels<OftenBuyViewModel>()

    private val goodsAdapter by lazy { MainOftenGoodsListAdapter() }
    private val shopAdapter by lazy { MainOftenShopListAdapter() }

    /**
     * Params for the next page, taken from the last page's requestParam.
     */
    private var nextPageParams: Map<String, String>? = null
    private var isRefreshing = true

    fun newInstance(isShop: Boolean): MainOftenChildFragment {
        val fragment = MainOftenChildFragment()
        fragment.arguments = Bundle().apply { putBoolean(ARG_IS_SHOP, isShop) }
        return fragment
    }

    override fun onDataReceived(data: String?) {
        setShopMode(arguments?.getBoolean(ARG_IS_SHOP, false) ?: false)
        binding.rvList.layoutManager =
            if (isShopMode()) LinearLayoutManager(context) else GridLayoutManager(context, 2)
        binding.rvList.adapter = if (isShopMode()) shopAdapter else goodsAdapter
        binding.refreshLayout.setOnRefreshListener { loadPage(true) }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(false) }
        viewModel.goodsData.observe(viewLifecycleOwner) { onGoodsPage(it) }
        viewModel.shopData.observe(viewLifecycleOwner) { onShopPage(it) }
        loadPage(true)
    }

    private fun loadPage(refresh: Boolean) {
        isRefreshing = refresh
        val params = if (refresh) null else nextPageParams
        viewModel.loadPage(params ?: mapOf("pageNo" to "1", "pageSize" to PAGE_SIZE), isShopMode())
    }

    private fun onGoodsPage(bean: BaseBean<OftenBuyGoodsResultBean>) {
        finishLoading(bean)
        val result = bean.data ?: return
        if (!bean.isSuccess) return
        onGoodsLoaded(result)
        val rows = result.getOftenGoodsList()
        if (isRefreshing) goodsAdapter.setNewData(rows.toMutableList()) else goodsAdapter.addData(rows)
        if (isRefreshing) reportGoodsExposure(result)
        // the cards report with the page's spm and scm that the exposure set
        SpmUtil.checkAnalysisContext(requireActivity()) { goodsAdapter.trackData = TrackData(it.spmCtn, it.scmCnt) }
    }

    private fun onShopPage(bean: BaseBean<OftenBuyShopResultBean>) {
        finishLoading(bean)
        val result = bean.data ?: return
        if (!bean.isSuccess) return
        onShopLoaded(result)
        val rows: MutableList<OftenBuyShopInfo?> = result.getDataList().toMutableList()
        if (isRefreshing) shopAdapter.setNewData(rows) else shopAdapter.addData(rows)
        if (isRefreshing) reportShopExposure(result)
        SpmUtil.checkAnalysisContext(requireActivity()) { shopAdapter.setTrackData(TrackData(it.spmCtn, it.scmCnt)) }
    }

    /**
     * Ends the refresh or load-more in progress; a failed page keeps the params of the one
     * before, so the next pull asks for it again.
     */
    private fun finishLoading(bean: BaseBean<out BaseFeedBean<*>>) {
        if (isRefreshing) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
        val page = bean.data ?: return
        if (!bean.isSuccess) return
        nextPageParams = page.requestMap.takeIf { it.isNotEmpty() }
            ?: mapOf("pageNo" to (page.pageNo + 1).toString(), "pageSize" to PAGE_SIZE)
        binding.refreshLayout.setEnableLoadMore(!page.isEnd)
    }

    private companion object {
        const val ARG_IS_SHOP = "isShop"
        const val PAGE_SIZE = "20"
    }
}
