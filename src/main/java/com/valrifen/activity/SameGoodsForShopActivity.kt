/*
 * Lists paged goods matching shop codes and a product id passed in the intent. initData sets up
 * the list and its load-more listener, sends the first search and shows progress. Each search
 * result appends rows to the shared list, stores the request parameters that the next load-more
 * sends, and sets the adapter's tracking data. A tracking event is also logged with the raw
 * extras.
 */
package com.valrifen.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppTracker
import app.analytics.FlowData
import app.viewmodel.SearchViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.fenterio.adapter.GoodListAdapterNew
import kotlinx.android.synthetic.main.activity_same_goods_for_erp.*

@Router("SameGoodsForShopActivity")
class SameGoodsForShopActivity : BaseActivity() {
    val mViewModel by viewModels<SearchViewModel>()
    var requestParams: RequestParams? = null
    // This list is the adapter's backing data, so appending to it here is how new pages reach the
    // screen.
    var mData: MutableList<RowsBean> = ArrayList()
    var mAdapter: GoodListAdapterNew = GoodListAdapterNew(R.layout.item_catelist_good, mData)


    override fun getContentViewId(): Int {
        return R.layout.activity_same_goods_for_erp
    }

    override fun initData() {
        val shopName = intent.getStringExtra("goodsName")
        val shopCodes = intent.getStringExtra("shopCodes")
        val masterStandardProductId = intent.getStringExtra("masterStandardProductId")

        setTitle(shopName)
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv.adapter = mAdapter

        mAdapter.setEnableLoadMore(true)
        mAdapter.setOnLoadMoreListener({
            // requestParams stays null until the first result arrives, so a load-more fired before
            // then sends nothing.
            requestParams?.let { mViewModel.search(it.paramsMap) }
        }, rv)
        mViewModel.result.observe(this) { bean: SearchResultBean? ->
            if (bean != null && bean.dataList != null) {
                // An exception in any of these update steps is printed and swallowed, and
                // dismissProgress below still runs.
                try {
                    mData.addAll(bean.dataList)
                    AdapterUtils.fetchAfterDiscountPrice(bean.dataList, mAdapter)
                    AdapterUtils.markResponseTime(mData)
                    requestParams = bean.requestParams
                    // Load-more stays enabled only while the result reports more pages, because
                    // isEnd is negated.
                    mAdapter.notifyLoadMore(!bean.isEnd)
                    mAdapter.presenter = FlowData.empty().apply {
                        spType = bean.sptype
                        spId = bean.spid
                        sId = bean.sid
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dismissProgress()
        }

        // Missing extras are sent as empty strings, and spFrom is always "1" for this screen.
        mViewModel.search(mapOf("shopCodes" to (shopCodes?:""),
            "masterStandardProductId" to (masterStandardProductId?:""),
            "spFrom" to "1"
            ))
        showProgress()

        AppTracker.trackMapEvent("action_mainLabelCommodityList", hashMapOf("shopCode" to shopCodes, "commodityName" to shopName))

    }
}
