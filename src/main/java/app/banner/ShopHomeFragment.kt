/*
 * Base for a shop's home-tab fragment. bindSearchResult tags search-result rows with home-tab data
 * and publishes the result's scmId on the host activity. refreshShopTab sends a page-view, blanks
 * that scmId and redraws whatever the subclass adapter holds.
 */
package app.banner

import android.annotation.SuppressLint
import android.view.View
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.common.LoadingFragment
import com.valrifen.xyyreport.page.shop.ShopTabReport
import com.valrifen.xyyreport.paramsInfo.ShopTabInfo
import com.valrifen.xyyreport.spm.XyyReportActivity
import com.fenterio.adapter.GoodsListAdapterNewCategory

/**
 * 店铺首页Fragment基类
 * 提供店铺首页的公共方法
 */
abstract class ShopHomeFragment : LoadingFragment() {

    /**
     * 必需方法，子类必须实现
     * 获取商品列表适配器
     */
    abstract fun getGoodsAdapter(): GoodsListAdapterNewCategory?

    /**
     * 赋值shopTabInfo及ExtraInfo
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bindSearchResult(searchResult: SearchResultBean, tabIndex: Int, tabId: String?) {
        // A null rows list and null entries are skipped. Each remaining row gets the same tab
        // info, with secondaryIndex fixed at 0 and no secondary channel.
        searchResult.rows?.forEach { row ->
            row?.apply {
                mIsShopGoodsTab = true
                // A row's own qtListData is kept, and only a null or empty one takes the
                // result-level list.
                if (qtListData.isNullOrEmpty()) {
                    qtListData = searchResult.qtListData
                }
                listExpId = null
                searchRecPurchaseStrategyCode = null
                scmId = searchResult.scmId
                mShopTabInfo = ShopTabInfo(
                    tabIndex = tabIndex,
                    tabChannelId = tabId,
                    secondaryIndex = 0,
                    secondaryChannelId = null,
                    isSecondaryTab = false
                )
            }
        }
        (notNullActivity as? XyyReportActivity)?.putExtension("scmId",searchResult.scmId)

    }

    /**
     * 上报店铺首页曝光并刷新底部列表数据
     */
    fun refreshShopTab() {
        val orgId = arguments?.getString("orgId")
        val shopCode = arguments?.getString("shopCode")
        // orgId is preferred. When it is null or empty, the page-view is keyed by shopCode
        // instead, which may itself be null.
        if(!orgId.isNullOrEmpty()){
            ShopTabReport.trackShopOrgIdPv(notNullActivity,orgId,"SY")
        }else{
            ShopTabReport.trackShopCodePv(notNullActivity,shopCode,"SY")
        }
        (notNullActivity as? XyyReportActivity)?.putExtension("scmId","")
        // The page-view and the scmId reset above are still sent when the subclass has no adapter.
        val adapter = getGoodsAdapter() ?: return
        adapter.clearProductIds()
        // Only RowsBean entries get reloadTag incremented, and the other items are redrawn
        // unchanged.
        adapter.data
            ?.filterIsInstance<RowsBean>()
            ?.forEach { it.reloadTag++ }
        adapter.notifyDataSetChanged()
    }

    /**
     * Views keyed by Int. They are emptied in onDestroyView after super runs, so none outlive the
     * fragment's view.
     */
    val cachedViews = mutableMapOf<Int, View>()

    /**
     * 清理视图缓存
     */
    open fun clearViews() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
