/*
 * Shows a fixed-height bottom popup listing the products of the live broadcast identified by
 * ecLiveId. Each call to showPopup runs loadProducts, which fetches the list and refills the
 * shared mProductList in place. It also updates licenseStatus and refreshes the adapter, whose
 * convertItem reads licenseStatus for every row to decide whether the price is hidden. Rows wire
 * add-to-cart, coupon claiming and navigation, and all of these use whatever flowData setListener
 * stored at the time. A coupon claim posts its own request and then reloads the whole list,
 * whether the claim succeeds or fails.
 */
package com.valrifen.view

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.calvaria.app.view.CommonRecyclerView
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.TVLiveGoodsListBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.Abase
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import image.ImageLoader
import com.valrifen.utils.UserSessionStore
import com.valrifen.utils.formatYuanPrice

import app.analytics.BaseFlowData
import app.analytics.AppTracker
import app.analytics.appendFlowParamsAndRoute
import app.analytics.fillParams
import app.analytics.trackCommodityDetails
import app.analytics.trackListExposure
import app.constant.ApiUrls
import app.net.HttpClient
import app.log.Logger

import org.json.JSONObject

/**
 * ecLiveId is sent both in the product list request and in the coupon claim request.
 */
class ShowBottomTVLiveGoodsListDialog(val ecLiveId: String?) : BaseFilterPopup() {
    private var flowData: BaseFlowData? = null
    /**
     * Assigned in initViews and handed to the adapter, so loadProducts clears and refills this
     * same instance rather than replacing it; reading it before initViews throws.
     */
    lateinit var mProductList: MutableList<TVLiveGoodsListBean.ProductsBean>
    var productAdapter: YBMBaseAdapter<TVLiveGoodsListBean.ProductsBean>? = null
        private set
    private var recyclerView: CommonRecyclerView? = null
    /**
     * Assigned in initViews; loadProducts writes the total count into it.
     */
    lateinit var tvNum :TextView

    override fun getLayoutId(): Int {
        return R.layout.dialog_tvlivegoodslist
    }

    /**
     * Width fills the parent; the height stays fixed whatever the number of products.
     */
    override fun createContentLayoutParams(): LinearLayout.LayoutParams {
        val height = ConvertUtils.dp2px(450f) // 设置高度为 450dp
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
    }

    private var limit: Int = 100
    /**
     * Overwritten on each successful load; the values 1 and 5 hide the price in every row, and the
     * default 0 does not.
     */
    var licenseStatus =0
    /**
     * The list is created before the adapter because the adapter is constructed with it.
     */
    override fun initViews() {
        tvNum = getView(R.id.tv_num)
        recyclerView = getView(R.id.recyclerView)
        container.findViewById<View>(R.id.flClose).setOnClickListener { dismissPopup() }
        mProductList = ArrayList()
        productAdapter = object :
            YBMBaseAdapter<TVLiveGoodsListBean.ProductsBean>(
                R.layout.item_goods2,
                mProductList
            ) {
            override fun convertItem(
                helper: YBMBaseHolder,
                item: TVLiveGoodsListBean.ProductsBean

            ) {
                val tvGoodsPrice = helper.getView<TextView>(R.id.tvGoodsPrice)
                val tvToBecome = helper.getView<TextView>(R.id.tvToBecome)
                val tvGoodsName = helper.getView<TextView>(com.pingan.pabrlib.R.id.tv_title)
                val tvGoodsCode = helper.getView<TextView>(R.id.tvGoodsCode)
                val ivPicture = helper.getView<ImageView>(R.id.ivPicture)
                val rrTip = helper.getView<FrameLayout>(R.id.rrTip)
                val rlYBMTip = helper.getView<RelativeLayout>(R.id.rlYBMTip)
                val tvVoucherTip= helper.getView<TextView>(R.id.tvVoucherTip)
                val rtvCoupon= helper.getView<RoundTextView>(R.id.rtvCoupon)
                val productEditLayout= helper.getView<ProductEditLayout>(R.id.pe_layout)
                val formatString =
                    Abase.getResources().getString(R.string.tv_live_goods_list_dialog_title)
                // The second format argument is the spec prefixed with a slash, so a spec "10ml"
                // becomes "/10ml"; the result is parsed as HTML, so the format string may carry
                // markup.
                val goodsName = String.format(
                    formatString,
                    item.showName,
                    "/"+item.spec
                )
                tvGoodsName.text = Html.fromHtml(goodsName)
                tvGoodsPrice.text = formatYuanPrice(item.fob.toString())
                // Paths not starting with "http" (which also covers "https") get the image base
                // URL prepended, so "img/a.png" becomes imageBaseUrl + "img/a.png".
                val url =
                    if (!item.imageUrl.startsWith("http")) ApiUrls.imageBaseUrl + item.imageUrl else item.imageUrl

                ImageLoader.loadImageWithPlaceholder(
                    mContext,
                    ivPicture,
                    url,
                    R.drawable.bg_load_fail
                )
                tvGoodsCode.text = "${item.nearEffect}/${item.farEffect}"
                // An OEM product hides its price only while signStatus is 0.
                val isOEM = item.isOEM && item.signStatus == 0
                // In this branch the price tip is replaced by tvToBecome; when both the license
                // status and the OEM rule apply, the license message is the one shown.
                if (licenseStatus == 1 || licenseStatus == 5 || isOEM) {
                    rlYBMTip.visibility = View.GONE
                    tvVoucherTip.visibility = View.GONE
                    tvToBecome.visibility = View.VISIBLE
                    if (licenseStatus == 1 || licenseStatus == 5) {
                        tvToBecome.text ="价格认证资质可见"
                    } else {
                        if (isOEM) {
                            tvToBecome.text ="价格签署协议可见"
                        }
                    }
                } else {
                    tvToBecome.visibility = View.GONE
                    rlYBMTip.visibility = View.VISIBLE
                }
                // Runs after layout so that lineCount is known: a name of two or more lines gives
                // the tip a 5.5dp top margin, and a single line gives it 28dp.
                tvGoodsName.post {
                    val lp = rrTip.layoutParams as RelativeLayout.LayoutParams
                    if (tvGoodsName.lineCount >= 2) {
                        lp.topMargin = ConvertUtils.dp2px(5.5f)
                    } else {
                        lp.topMargin = ConvertUtils.dp2px(28f)
                    }
                    rrTip.layoutParams = lp
                }
                // The third argument is true unless isControl is 1 and isPurchase is false;
                // isSplit equal to 1 is passed as true.
                if(productEditLayout!=null){
                    productEditLayout.bindProduct(
                        item.id.toLong(),
                        item.status,
                        item.isControl != 1 || (item.isControl == 1 && item.isPurchase),
                        6,
                        true,
                        item.mediumPackageNum,
                        item.isSplit == 1
                    )
                }
                // Before an add-to-cart request, flowData is filled into its params with "1";
                // after success, the item id is tracked through flowData if it is set.
                productEditLayout.setOnAddCartListener(object : ProductEditLayout.AddCartListener {
                    override fun onBeforeAddCart(params: RequestParams): RequestParams {
                        params.fillParams(flowData, "1")
                        return params
                    }

                    override fun onAddCartSuccess() {
                        flowData?.let { listener ->
                            if (item != null) {
                                listener.trackCommodityDetails(""+item.id,"1","","")
                            }
                        }
                    }
                })
                Logger.tag("xyd").log("voucher is have :"+item.isHaveVoucherTemplate)
                // The coupon button and the quantity editor are mutually exclusive for a row.
                if(item.isHaveVoucherTemplate){
                    rtvCoupon.visibility = View.VISIBLE
                    productEditLayout.visibility = View.GONE
                }else{
                    rtvCoupon.visibility = View.GONE
                    productEditLayout.visibility = View.VISIBLE
                }
                // This runs after the price branch above, so a non-empty reduce amount shows the
                // tip with text such as "券后立减" + "5" + "元起".
                if(!TextUtils.isEmpty(item.voucherReduceAmount)){
                    tvVoucherTip.visibility = View.VISIBLE
                    tvVoucherTip.text ="券后立减"+item.voucherReduceAmount+"元起"
                }else{
                    tvVoucherTip.visibility = View.GONE
                }
                rtvCoupon.setOnClickListener {
                    obtainAvaibleCoupon(item,productEditLayout)
                }
                // A row tap routes to the product detail page with the flow params appended, then
                // closes the popup.
                helper.itemView.setOnClickListener { v ->
                    "ybmpage://productdetail/${item.id}".appendFlowParamsAndRoute(flowData)
                    dismissPopup()
                }
                // Runs on every bind, so rebinding a row after scrolling or a reload records the
                // exposure again.
                flowData.trackListExposure(item.id,item.showName)
            }
        }
        // Inflated from the application context; the adapter shows it while mProductList is empty.
        val emptyView = (BaseYBMApp.getAppContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.list_item_other,
            null
        )
        emptyView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.findViewById<TextView>(R.id.tv).text = "主播还没有上传商品"
        productAdapter?.emptyView = emptyView
        // Paging and pull-to-refresh are turned off because one request returns the whole list.
        recyclerView?.setAdapter(productAdapter)
        productAdapter?.setEnableLoadMore(false)   //关闭加载更多
        productAdapter?.setAutoLoadMore(false)   //关闭自动加载更多
        recyclerView?.setRefreshEnable(false)
    }

    /**
     * Sends the live id, the item's voucher template ids and the merchant id, then reloads the
     * list on either outcome so the rows reflect the new coupon state.
     */
    private fun obtainAvaibleCoupon(item :TVLiveGoodsListBean.ProductsBean,productEditLayout: ProductEditLayout){
        val params = RequestParams()
        params.url = ApiUrls.receiveMultipleLiveCouponsUrl
        params.addEncodeParam("ecLiveId", ecLiveId);
        params.addEncodeParam("voucherTemplateIds", item.voucherTemplateIds);
        params.addEncodeParam("merchantId", UserSessionStore.getMerchantId())
        HttpClient.getInstance().request(params, object : BaseResponse<EmptyBean>() {

            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                loadProducts()
            }
            override fun onSuccess(
                content: String?,
                baseBean: BaseBean<EmptyBean>?,
                data: EmptyBean?
            ) {
                // Records the claim with the live id, the template ids and source "3" before the
                // quantity is changed and the list is reloaded.
                AppTracker.trackWithProps(AppTracker.actionWebcastCouponGet, JSONObject().apply {
                    put("webcastId", ecLiveId)
                    put("couponId", item.voucherTemplateIds)
                    put("source", "3") }) // 优惠券来源
                productEditLayout.changeQuantity(item.id.toLong(),item.status,true)
                loadProducts()
            }
        })
    }

    /**
     * Builds the list request from the current merchant id and ecLiveId, with no paging
     * parameters.
     */
    fun buildProductListRequest(): RequestParams {
        val merchantId = UserSessionStore.getMerchantId()
        val params = RequestParams()
        params.url = ApiUrls.listLiveProductsUrl
        params.addEncodeParam("merchantId", merchantId)
        params.addEncodeParam("ecLiveId", ecLiveId)
        return params
    }


    /**
     * The stored value is read later when rows are bound, when items are added to the cart and
     * when rows are tapped.
     */
    fun setListener(l: BaseFlowData?) {
        flowData = l
    }

    /**
     * Every show starts a fresh load, so reopening the popup refetches the list.
     */
    override fun showPopup(anchorView: View?) {
        super.showPopup(anchorView)
        loadProducts()
    }

    fun loadProducts() {
        val params = buildProductListRequest()

        HttpClient.getInstance().request(params, object : BaseResponse<TVLiveGoodsListBean>() {
            override fun onSuccess(
                content: String,
                baseBean: BaseBean<TVLiveGoodsListBean>?,
                data: TVLiveGoodsListBean
            ) {
                // The list and count change only when the response is marked successful and
                // products is non-null; otherwise the previous rows and count remain.
                if (baseBean != null && baseBean.isSuccess) {
                    if (data.products != null) {
                        // Set before notifyDataSetChanged so that the rebound rows already use the
                        // new status.
                        licenseStatus = data.licenseStatus
                        mProductList.clear()
                        mProductList.addAll(data.products)
                        productAdapter?.notifyDataSetChanged()
                        val totalCount = data.totalCount
                        // The count comes from the server's totalCount, not from the size of the
                        // list.
                        tvNum.text = "共" + totalCount + "件商品"
                    }
                }
            }

            // A failed load shows the error message as a toast and leaves the current list
            // unchanged.
            override fun onFailure(error: NetError) {
                ToastUtils.showShort(error.message)
            }
        })
    }


}
