/*
 * Shows a paged list of products for the freight area, filtered by a price range the user picks
 * from a radio group. On setup it starts a sid request and then the first list request, without
 * waiting for the sid. Each range change stores new bounds and a label, then calls onRefresh, and
 * the base RefreshFragment rebuilds the query through buildRequestParams. The first non-null
 * result fills flowData with sid, the range label and channelId, passes it to trackCommodityList
 * and hands it to the single adapter instance. Every request after that also carries the flowData
 * fields.
 */
package com.fenterio.fragments

import android.widget.RadioGroup
import com.google.gson.reflect.TypeToken
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.GoodsListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.FlowDataAnalysisSId
import com.valrifen.bean.FreightAddOnItemListBean
import com.valrifen.bean.RowsBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RefreshFragment
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.RecyclerDividerDecoration
import app.constant.ApiUrls
import app.constant.IntentKeys
import java.lang.reflect.Type
import request.ApiRequest
import app.analytics.fillParamsSimple
import app.analytics.trackCommodityList
import app.util.ScreenUtils

/**
 * 运费专区
 */

class FreightAddOnItemFragment : RefreshFragment<RowsBean, FreightAddOnItemListBean<RowsBean>>() {

    /**
     * Copied into flowData.spId once; it stays empty if the first non-null result arrives before
     * any range is chosen.
     */
    private var priceRangeLabel = ""

    /**
     * "-1" in a bound means that side is unbounded; both start at "-1", so the first request has
     * no price filter.
     */
    private var minPrice: String? = "-1"
    private var maxPrice: String? = "-1"

    private val channelId: String = "13"


    /**
     * Replaced by the sid request's result on success, which may be null; stays "-1" until then,
     * or if that request fails.
     */
    private var sid: String? = "-1"


    /**
     * Built once in createAdapter and reused on every later call.
     */
    private var goodsAdapter: GoodsListAdapter? = null


    /**
     * Set on the first non-null result; it gates both the one-time flowData setup and the tracking
     * params.
     */
    private var dataLoaded = false
    override fun getLayoutId() = R.layout.activity_freight_add_ons_item

    override fun onSetup() {
        requestSid()
        requestData()
        // Each option sets both bounds and a label, then reloads the list; option 6 leaves
        // maxPrice at "-1", so only a lower bound applies.
        requireView().findViewById<RadioGroup>(R.id.rg_price_range)!!.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbtn_price_range_1 -> {
                    minPrice = "0"
                    maxPrice = "5"
                    priceRangeLabel = "1-0-5元"
                    onRefresh()
                }

                R.id.rbtn_price_range_2 -> {
                    minPrice = "5"
                    maxPrice = "10"
                    priceRangeLabel = "2-5-10元"
                    onRefresh()
                }
                R.id.rbtn_price_range_3 -> {
                    minPrice = "10"
                    maxPrice = "15"
                    priceRangeLabel = "3-10-15元"
                    onRefresh()
                }
                R.id.rbtn_price_range_4 -> {
                    minPrice = "15"
                    maxPrice = "30"
                    priceRangeLabel = "4-15-30元"
                    onRefresh()
                }

                R.id.rbtn_price_range_5 -> {
                    minPrice = "30"
                    maxPrice = "50"
                    priceRangeLabel = "5-30-50元"
                    onRefresh()
                }

                R.id.rbtn_price_range_6 -> {
                    minPrice = "50"
                    maxPrice = "-1"
                    priceRangeLabel = "6-50元以上"
                    onRefresh()
                }
            }
        }
        recyclerView.addItemDecoration(
                RecyclerDividerDecoration()
                        .setDividerPadding(ConvertUtils.dp2px(5f).toFloat())
                        .setDividerColor(
                                ScreenUtils.getColor(R.color.color_f5f5f5)
                        )
        )
    }

    override fun createAdapter(result: MutableList<RowsBean>?): YBMBaseAdapter<RowsBean> {
        // The result list is used only when the adapter is first built; later calls ignore it and
        // return the same adapter.
        if (goodsAdapter == null) {
            goodsAdapter = GoodsListAdapter(R.layout.adapter_product_list_activity_item, result, false, false)
        }
        // The click listener is set again on each call and opens the product detail page for the
        // clicked row's id.
        goodsAdapter?.setItemClickListener {
            RoutersUtils.open("ybmpage://productdetail?" + IntentKeys.productId + "=" + it.id)
        }
        return goodsAdapter as GoodsListAdapter
    }

    override fun getResponseType(): Type {
        // TypeToken keeps the nested generic type so the base class can parse the BaseBean
        // response.
        return object : TypeToken<BaseBean<FreightAddOnItemListBean<RowsBean>>>() {}.type
    }

    override fun buildRequestParams(): RequestParams {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserUtils.getMerchantId())

        // "-1" 表示不限价格
        if (minPrice != "-1" || maxPrice != "-1") {
            // Both bounds are sent whenever either one is set; for example, option 6 sends
            // minPrice "50" and maxPrice "-1".
            params.putEncodedParam("minPrice", this.minPrice)
            params.putEncodedParam("maxPrice", this.maxPrice)
        }
        // Tracking params are added only from the request after the first loaded result, once
        // onRequestFinished has filled the flow data.
        if (dataLoaded) {
            params.fillParamsSimple(flowData)
        }

        return params
    }

    override fun onRequestFinished(s: String?, jsonData: BaseBean<FreightAddOnItemListBean<RowsBean>>?, result: FreightAddOnItemListBean<RowsBean>?) {
        // The base class handles the list first; the flowData setup below runs only on the first
        // non-null result.
        super.onRequestFinished(s, jsonData, result)
        if (result != null && !dataLoaded) {
            dataLoaded = true
            // Any exception here is printed and swallowed; dataLoaded is already true, so this
            // block is not retried.
            try {
                // Takes whatever sid holds at this moment, which is still "-1" if the sid request
                // has not succeeded yet.
                flowData.sId = sid
                flowData.spId = priceRangeLabel
                flowData.spType = channelId
                // After tracking, createAdapter(items) returns the existing adapter, which then
                // receives flowData as source info.
                flowData.trackCommodityList()
                (createAdapter(items) as GoodsListAdapter).setSourceInfo(flowData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getEmptyText(): String {
        return getString(R.string.no_data)
    }

    override fun getEmptyImageRes(): Int {
        return com.valrifen.xyyreport.R.drawable.icon_empty
    }

    override fun getUrl(): String {
        return ApiUrls.FREIGHT_ADD_ON_ITEM_GOODS_LIST
    }

    private fun requestSid() {

        // Runs independently of the list request; only onSuccess changes sid, and onFailure defers
        // to the base handler.
        ApiRequest.getFlowDataSid(object : BaseResponse<FlowDataAnalysisSId>() {
            override fun onSuccess(content: String, obj: BaseBean<FlowDataAnalysisSId>, data: FlowDataAnalysisSId?) {
                super.onSuccess(content, obj, data)
                sid = data?.sid

            }

            override fun onFailure(error: NetError) {
                super.onFailure(error)
            }
        })

    }

    /**
     * This override and onDestroyView only delegate to the base class.
     */
    override fun getFirstPage(): Int {
        return super.getFirstPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
