/*
 * Base for a shop's goods-tab fragment that tags search-result rows with primary and secondary tab
 * info and reports the tab's page-view. bindSearchResult stores the result's scmId both in this
 * fragment and on the host activity. refreshShopTab, called later, publishes the stored value
 * again, so the two methods share state through the scmId field.
 */
package app.banner

import android.annotation.SuppressLint
import android.view.View
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.common.BaseFragment2
import com.valrifen.xyyreport.page.shop.ShopTabReport
import com.valrifen.xyyreport.paramsInfo.ShopTabInfo
import com.valrifen.xyyreport.spm.XyyReportActivity
import com.fenterio.adapter.GoodsListAdapterNewCategory

/**
 * 店铺tab Fragment基类
 * 提供tab数据绑定、埋点及列表刷新等公共方法
 */
abstract class ShopSearchFragment : BaseFragment2() {
    /**
     * Holds the last bound scmId, with null stored as an empty string. It starts empty, so calling
     * refreshShopTab before any bind publishes "".
     */
    private var scmId: String = "";

    /**
     * 必需方法，子类必须实现
     * 获取商品列表适配器
     */
    abstract fun getGoodsAdapter(): GoodsListAdapterNewCategory?

    /**
     * 赋值shopTabInfo及ExtraInfo
     */
    fun bindSearchResult(searchResult: SearchResultBean, tabIndex: Int, tabId: String?,secondaryIndex: Int, secondaryId: String?, isSecondaryTab: Boolean) {
        // Inside apply the row is the receiver, so the scmId assigned there resolves to each row
        // first. The fragment field is set once, after the loop.
        searchResult.rows?.forEach { row ->
            row?.apply {
                mIsShopGoodsTab = true
                // A row's existing qtListData is kept, and only a null or empty one takes the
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
                    secondaryIndex = secondaryIndex,
                    secondaryChannelId = secondaryId,
                    isSecondaryTab = isSecondaryTab
                )
            }
        }
        scmId = searchResult.scmId ?: ""
        (notNullActivity as? XyyReportActivity)?.putExtension("scmId",searchResult.scmId)
    }

    /**
     * 上报店铺tab曝光并刷新底部列表数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshShopTab() {
        val orgId = arguments?.getString("orgId")
        val shopCode = arguments?.getString("shopCode")
        // A null or empty orgId falls back to a page-view keyed by shopCode.
        if(!orgId.isNullOrEmpty()){
            ShopTabReport.trackShopOrgIdPv(notNullActivity,orgId,"SP")
        }else{
            ShopTabReport.trackShopCodePv(notNullActivity,shopCode,"SP")
        }
        (notNullActivity as? XyyReportActivity)?.putExtension("scmId",scmId)
        // The page-view and the scmId extension are still sent when no adapter exists.
        val adapter = getGoodsAdapter() ?: return
        adapter.clearProductIds()
        // Product ids are cleared and each RowsBean's reloadTag is incremented before one full
        // notify. Non-RowsBean items are left untouched.
        adapter.data
            ?.filterIsInstance<RowsBean>()
            ?.forEach { it.reloadTag++ }
        adapter.notifyDataSetChanged()
    }

    /**
     * Int-keyed views, emptied in onDestroyView after super runs.
     */
    val cachedViews = mutableMapOf<Int, View>()
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * 清理视图缓存
     */
    open fun clearViews() {
        cachedViews.clear()
    }

}
