/*
 * Shows a paged list of products that can be bought with a voucher template, fetched from one of
 * two coupon-goods endpoints chosen by isV2. A caller passes the query to search(), which stores
 * it in fields and calls onRefresh(); buildRequestParams() later reads those same fields. When a
 * response arrives, onRequestFinished attaches its sptype, spid and sid to the adapter as
 * FlowData, which the v2 adapter reads for click and exposure tracking. A local broadcast
 * receiver, registered in onCreateView and unregistered in onDestroy, updates product counts that
 * change on the detail page.
 */
package com.valrifen.activity

import app.analytics.AppTracker
import app.analytics.FlowData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.common.RefreshFragmentV2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.UserUtils
import com.fenterio.adapter.GoodListAdapterNew
import app.constant.ApiUrls
import app.constant.IntentKeys
import java.lang.reflect.Type

class CouponToUseFragment(private val isV2: Boolean = false) : RefreshFragmentV2<RowsBean, SearchResultBean>() {

    /**
     * Built on the first createAdapter call and then reused, so the adapter class chosen then
     * stays for the fragment's lifetime.
     */
    private var listAdapter: GoodListAdapterNew? = null
    /**
     * Kept so the previous receiver can be unregistered before a new one is registered, and again
     * in onDestroy.
     */
    private var receiver: BroadcastReceiver? = null

    /**
     * Query fields written by search() and read by buildRequestParams(); they start empty, so a
     * request made before search() sends empty strings.
     */
    private var keyWords = ""
    private var categoryId = ""
    private var voucherTemplateId = ""
    private var activityType = ""

    /**
     * createAdapter returns the existing adapter here, so presenter is set on the list on screen.
     * A null response still sets a FlowData whose ids are all null.
     */
    override fun onRequestFinished(url: String?, code: BaseBean<SearchResultBean>?, response: SearchResultBean?) {
        super.onRequestFinished(url, code, response)
        (createAdapter(items) as GoodListAdapterNew).presenter =
            FlowData(response?.sptype, response?.spid, response?.sid, "", "", null)
    }

    fun search(keyWords: String, categoryId: String, voucherTemplateId: String, isSearch: Boolean) {
        this.keyWords = keyWords
        this.categoryId = categoryId
        this.voucherTemplateId = voucherTemplateId
        // Read from the fragment arguments on every search; a missing value becomes "" and is then
        // left out of the request.
        activityType = arguments?.getString("activityType") ?: ""
        onRefresh()
    }

    /**
     * A null id is ignored. Only the first item with a matching productId is changed, but the
     * whole adapter is redrawn even when nothing matched.
     */
    fun updateProductNumber(productId: String?, productNumber: Int) {
        if (productId == null) {
            return
        }
        items.find { it.productId == productId }?.let {
            it.productNumber = productNumber
        }
        createAdapter(items)?.notifyDataSetChanged()
    }

    override fun onSetup() {
        super.onSetup()
        // Requests data right after base setup, using whatever query fields are set at that
        // moment.
        requestData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Pull-to-refresh is turned off, so reloads are started through search().
        recyclerView.setRefreshEnable(false)
        // If the view is created again, the old receiver is removed first; otherwise both would be
        // registered and each broadcast would be handled twice.
        receiver?.let { old -> context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(old) } }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    // Only the add-from-detail action is handled; a missing "num" extra sets the
                    // count to 0.
                    if (IntentKeys.addProductFromDetailToCouponAction == it.action) {
                        updateProductNumber(it.getStringExtra("productId"), it.getIntExtra("num", 0))
                    }
                }
            }
        }
        // Without a context the receiver is created but not registered.
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                receiver as BroadcastReceiver,
                IntentFilter().apply { addAction(IntentKeys.addProductFromDetailToCouponAction) })
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver from the latest onCreateView; older ones were already removed
        // there.
        context?.let { ctx ->
            receiver?.let {
                LocalBroadcastManager.getInstance(ctx).unregisterReceiver(it)
            }
        }
    }

    /**
     * isV2 = true requests GET_COUPON_GOODS_V3; the default false requests GET_COUPON_GOODS_V2.
     */
    override fun getUrl(): String = if (isV2) ApiUrls.GET_COUPON_GOODS_V3 else ApiUrls.GET_COUPON_GOODS_V2

    fun getPageName(): String = ""

    override fun getLayoutId(): Int = R.layout.fragment_common_list

    override fun getResponseType(): Type = CouponSearchResultTypeToken().type

    override fun getEmptyText(): String = getString(R.string.coupon_no_goods)

    override fun getEmptyImageRes(): Int = com.valrifen.xyyreport.R.drawable.icon_empty

    /**
     * With isV2 the tracking subclass is used; if items is null in that branch, listAdapter stays
     * null and a later call tries again.
     */
    override fun createAdapter(items: MutableList<RowsBean>?): YBMBaseAdapter<RowsBean>? {
        if (listAdapter == null) {
            listAdapter = if (isV2) {
                items?.let { CouponToUseFragmentAdapter(it) }
            } else {
                GoodListAdapterNew(R.layout.item_search_result_list, items)
            }
        }
        return listAdapter
    }

    /**
     * keywords, categoryId and voucherTemplateId are always sent, even when empty. merchantId
     * comes from the signed-in user, and activityType is sent only when non-empty.
     */
    override fun buildRequestParams() = RequestParams().apply {
        putEncodedParam("keywords", keyWords)
        putEncodedParam("categoryId", categoryId)
        putEncodedParam("merchantId", UserUtils.getMerchantId())
        putEncodedParam("voucherTemplateId", voucherTemplateId)
        if (activityType.isNotEmpty()) {
            putEncodedParam("activityType", activityType)
        }
    }

    /**
     * An inner class, so tracking reads the fragment's current voucherTemplateId when each event
     * fires, not when the adapter was built.
     */
    inner class CouponToUseFragmentAdapter(data: MutableList<RowsBean>) : GoodListAdapterNew(R.layout.item_search_result_list, data) {

        override fun openProductDetail(item: RowsBean, holder: YBMBaseHolder) {
            super.openProductDetail(item, holder)
            // spid and sptype are null until the first response has set presenter.
            AppTracker.trackMapEvent(
                "action_shoppingCart_coupon_coudan_commodityFloor_click", mapOf(
                    Pair("couponId", voucherTemplateId),
                    Pair("spid", presenter?.spId),
                    Pair("sptype", presenter?.spType),
                    Pair("productId", item.id.toString()),
                    Pair("position", holder.bindingAdapterPosition.toString())
                ))
        }

        /**
         * Records nothing until presenter is set. productIds is keyed by adapter position: for
         * example, position 3 bound twice reports on the first bind, stores its productId, and
         * skips on the second.
         */
        override fun trackExposure(item: RowsBean, holder: YBMBaseHolder) {
            // each position is reported only once
            if (presenter != null && productIds[holder.bindingAdapterPosition] == null) {
                AppTracker.trackMapEvent(
                    "action_shoppingCart_coupon_coudan_commodityFloor_Exposure", mapOf(
                        Pair("couponId", voucherTemplateId),
                        Pair("spid", presenter!!.spId),
                        Pair("sptype", presenter!!.spType),
                        Pair("productId", item.id.toString()),
                        Pair("position", holder.bindingAdapterPosition.toString())
                    ))
                productIds.put(holder.bindingAdapterPosition, item.productId)
            }
        }
    }

    private var layoutManager: RecyclerView.LayoutManager = WrapLinearLayoutManager(context, RecyclerView.VERTICAL, false)

    private val itemDecoration = CouponItemDecoration()

    /**
     * Offsets depend on totalCount. A value of 0 or less zeroes every side, 1 gives only left and
     * right padding of one unit, and 2 spaces a two-column grid. Nothing in this class changes
     * totalCount from 1.
     */
    class CouponItemDecoration: RecyclerView.ItemDecoration() {
        // One dp in pixels, the unit for all offsets; at density 3 it is 3 px, so "spacingPx * 10"
        // is 30 px.
        private val spacingPx = ConvertUtils.dp2px(1f)
        private var totalCount = 1
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the totalCount <= 0 case clears outRect first; the other cases change just the
            // sides they set.
            with(if (totalCount <= 0) outRect.apply {
                top = 0
                right = 0
                left = 0
                bottom = 0
            } else outRect) {
                if (totalCount == 1) {
                    with(this) {
                        top = 0
                        right = spacingPx
                        left = spacingPx
                        bottom = 0
                    }
                }
                // Even positions get 10 units left and 5 right, and odd positions get 5 left and
                // 10 right. With spacingPx = 3 that gives 30 px outer edges and a 15 + 15 = 30 px
                // gap between the columns.
                if (totalCount == 2) {
                    bottom = spacingPx * 10
                    if (parent.getChildLayoutPosition(view) % 2 == 0) {
                        left = spacingPx * 10
                        right = spacingPx * 5
                    } else {
                        left = spacingPx * 5
                        right = spacingPx * 10
                    }
                    // Positions 0 and 1 form the first row and get a top margin. Later rows are
                    // spaced only by the bottom margin of the row above.
                    top = if (parent.getChildLayoutPosition(view) < totalCount) {
                        spacingPx * 10
                    } else {
                        0
                    }
                }
            }
        }
    }
}
