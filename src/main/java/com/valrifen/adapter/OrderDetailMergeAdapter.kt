/*
 * Binds one merged-payment order card per CheckOrderDetailBean: shop header, product preview,
 * price totals, credential entry, snapshot and remark, service view and contact buttons.
 * convertItem runs the bind helpers in a fixed order on every rebind. The bean's showExpand flag
 * is state shared across binds: it sets the visibility of the detail sections and the arrow icon,
 * and the expand row flips it and then asks the adapter to rebind the item. Clicks open pages
 * through RoutersUtils routes or Activity intents, or through an IM URL request whose callback
 * opens a merchant web page. Both view models go to the service view; the license one is also
 * reset and filled before the license page opens.
 */
package com.valrifen.adapter

import app.analytics.AppTracker
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pingan.pabrlib.R
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.activity.ProductDetailActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderDetailBean
import com.valrifen.bean.CheckOrderDetailRowsBean
import com.valrifen.bean.CheckOrderRowsBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.LabelIconBean
import com.valrifen.business.order.OrderBuyAgainManager
import com.valrifen.business.order.ui.OrderListFragment
import com.valrifen.business.snapshot.ui.TradingSnapshotListActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SpanUtils
import com.valrifen.view.OrderServiceView
import com.valrifen.view.TagView
import app.constant.ApiUrls
import app.constant.IntentKeys
import java.util.ArrayList
import java.util.HashMap
import app.net.HttpClient
import app.common.DensityUtils
import app.viewmodel.AfterSalesViewModel2
import app.viewmodel.RefundLicenseViewModel

/**
 * The AfterSalesViewModel2 instance is used only through OrderServiceView. The
 * RefundLicenseViewModel instance is used both there and by the credential entry.
 */
class OrderDetailMergeAdapter(private var mViewModel: AfterSalesViewModel2, private var paymentGoodsViewModel: RefundLicenseViewModel) : YBMBaseAdapter<CheckOrderDetailBean>(R.layout.item_order_detail_merge, null) {
    /**
     * The two detail sections and the info block take their visibility from showExpand. The flag
     * lives on the bean, so the expanded or collapsed state survives view recycling and rebinding.
     */
    override fun convertItem(baseViewHolder: YBMBaseHolder, orderDetailBean: CheckOrderDetailBean) {
        baseViewHolder.setGone(R.id.section2, orderDetailBean.showExpand)
        baseViewHolder.setGone(R.id.section3, orderDetailBean.showExpand)
        baseViewHolder.setGone(R.id.info, orderDetailBean.showExpand)
        bindCompany(baseViewHolder, orderDetailBean)
        bindOrderImages(baseViewHolder, orderDetailBean)
        bindAmounts(baseViewHolder, orderDetailBean)
        bindCredentialButton(baseViewHolder, orderDetailBean)
        bindSnapshotAndRemark(baseViewHolder, orderDetailBean)
        bindServiceView(baseViewHolder, orderDetailBean)
        bindContactButtons(baseViewHolder, orderDetailBean)
    }

    /**
     * 凭证上传按钮
     * @param holder YBMBaseHolder
     * @param bean CheckOrderDetailBean
     */
    private fun bindCredentialButton(holder: YBMBaseHolder, bean: CheckOrderDetailBean) {
        // The layout is made visible on every bind, and both branches below replace its click
        // listener. A recycled holder therefore never keeps the listener bound for another order.
        val layoutRequire: LinearLayout = holder.getView(R.id.layout_require)
        val tvRequire: TextView = holder.getView(R.id.tv_require)
        layoutRequire.visibility = View.VISIBLE
        if (bean.isNeedCredential == 1) {
            tvRequire.text = "查看详情"
            tvRequire.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.goto_icon, 0)
            layoutRequire.setOnClickListener {
                // The view model is cleared before the search text and order data are set, so
                // values from an earlier order cannot mix into the license page.
                paymentGoodsViewModel.clearAll()
                val origName = bean.origName
                paymentGoodsViewModel.searchText = origName
                paymentGoodsViewModel.loadFromOrderDetail(bean)
                RoutersUtils.open("ybmpage://licenserequirementwithorderstatic?shopCode=${bean.orgId}")

            }
        }else {
            tvRequire.text = "无需求"
            tvRequire.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Removing the listener stops a "no requirement" card from opening the license page
            // through a listener left over from a recycled holder.
            layoutRequire.setOnClickListener(null)
        }
    }

    /**
     * 联系客服
     * @param holder YBMBaseHolder
     * @param bean CheckOrderDetailBean
     */
    private fun bindServiceView(holder: YBMBaseHolder, bean: CheckOrderDetailBean) {
        val serviceView: OrderServiceView = holder.getView(R.id.service_view)
        // The merge flag is set on every bind, just before bind is called with a null fourth
        // argument.
        serviceView.mergePayFlag = true
        serviceView.bind(bean, mViewModel, paymentGoodsViewModel,null)
    }

    private fun bindAmounts(holder: YBMBaseHolder, bean: CheckOrderDetailBean) {
        // Each amount goes through buildPriceText. Only the discount gets the "减" text prefix.
        holder.setText(R.id.tv_discount,"减"+buildPriceText(bean.discount))
        holder.setText(R.id.tv_total,buildPriceText(bean.totalAmount))
        holder.setText(R.id.tv_freight,buildPriceText(bean.freightAmount))
        holder.setText(R.id.tv_actual_pay,buildPriceText(bean.money))
        // The arrow is chosen from the current flag on each bind: up when expanded, down when
        // collapsed.
        holder.getView<TextView>(R.id.tv_merge_detail).setCompoundDrawablesWithIntrinsicBounds(0, 0, if (bean.showExpand) R.mipmap.arrow_up_icon else R.mipmap.arrow_down_icon, 0)
        holder.setOnClickListener(R.id.layout_expend) {
            // The click mutates the bean and swaps the arrow at once. notifyItemChanged then
            // rebinds the item, so convertItem reapplies the section visibility from the new flag.
            bean.showExpand = !bean.showExpand
            if (bean.showExpand) {
                holder.getView<TextView>(R.id.tv_merge_detail).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up_icon, 0)
            } else {
                holder.getView<TextView>(R.id.tv_merge_detail).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down_icon, 0)
            }
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    private fun bindOrderImages(holder: YBMBaseHolder, bean: CheckOrderDetailBean) {
        val productRecyclerView = holder.getView<RecyclerView>(R.id.rlv_product_views)
        val imgLayout = holder.getView<LinearLayout>(R.id.ll_img_number)
        val groupBuyLayout = holder.getView<ConstraintLayout>(R.id.cl_group_buy_detail)
        // The nested adapter is dropped first, so a recycled holder never shows the previous
        // order's product thumbnails. This holds even when no new adapter is attached below.
        productRecyclerView.adapter=null
        if (bean.orderImages != null && !bean.orderImages.isEmpty()) {
            // More than one image gives a horizontal preview of at most three items plus a variety
            // count. For example, five images give subList(0,3), and the text reads "共" +
            // varietyNum + "种". Exactly one image gives the detailed single-product row.
            if (bean.orderImages.size > 1) {
                holder.setText(R.id.tv_total_variety, "共" + bean.varietyNum + "种")
                holder.setOnClickListener(R.id.tv_total_variety) {
                    RoutersUtils.open("ybmpage://orderDeailProductListActivity/${bean.orderNo}")
                }
                imgLayout.visibility = View.GONE
                groupBuyLayout.visibility = View.VISIBLE
                var productList: List<CheckOrderRowsBean.OrderImages> = emptyList()
                if (bean.orderImages != null) {
                    if(bean.orderImages.size >3){
                        productList = bean.orderImages.subList(0,3)
                    }else{
                        productList = bean.orderImages
                    }
                }
                val productAdapter = OrderListFragment.OrderProductAdapter(productList)
                // Clicking any thumbnail opens the full product list of this order. The clicked
                // position is not used.
                productAdapter.setOnItemClickListener(ProductListClickListener(bean))
                productRecyclerView.adapter = productAdapter
            } else {
                imgLayout.visibility = View.VISIBLE
                groupBuyLayout.visibility = View.GONE
                // The single-product row takes all its text from the first and only image entry.
                // The image URL is the minimum product image base URL with the entry's image path
                // appended.
                val oImages = bean.orderImages[0]
                holder.loadImageWithPlaceholder(R.id.img,ApiUrls.minProductImageBaseUrl + oImages.getImageUrl(),R.mipmap.default_goods_image)
                holder.setText(R.id.tv_name, oImages.getProductName())
                holder.setText(R.id.text_price_count, buildPriceText(oImages.getProductPrice()))
                holder.setText(R.id.tv_size, oImages.getSpec())
                holder.setText(R.id.text_num, "x" + oImages.getProductAmount())
                holder.setText(R.id.text_track_num, "追溯码："+oImages.tracingCodeDesc)
                holder.setText(R.id.text_trace_num, "扫追溯码："+oImages.outboundScanCodeDesc)
                // The gift and tag views are bound only in the single-product layout.
                bindPackageDetails(holder, bean)
                val imgNumberLayout = holder.getView<LinearLayout>(R.id.ll_img_number)
                imgNumberLayout.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString(IntentKeys.productId, oImages.getSkuId())
                    // The extras carry the product's SKU id and the card's current adapter
                    // position as "index".
                    bundle.putInt("index", holder.bindingAdapterPosition)
                    val intent = Intent(mContext, ProductDetailActivity::class.java)
                    intent.putExtras(bundle)
                    mContext.startActivity(intent)
                }
            }

        } else {
            // INVISIBLE hides both the single-product row and the preview but keeps the row's
            // space in the layout.
            imgLayout.visibility = View.INVISIBLE
            groupBuyLayout.visibility = View.GONE
        }
    }

    /**
     * When packages exist, only the first package is used. Each of its detail rows is bound into
     * the same views, so the last row's button state and tags are what stay on screen. Without
     * packages, the first detailList row is used. Null or empty lists leave the views as they
     * were.
     */
    private fun bindPackageDetails(holder: YBMBaseHolder, bean: CheckOrderDetailBean) {
        if (bean.packageList != null && !bean.packageList.isEmpty()) {
            val packageListBean = bean.packageList.get(0)
            if (packageListBean != null && packageListBean.orderDetailList != null) {
                for (rowsBean in packageListBean.orderDetailList) {
                    bindGiftAction(holder, rowsBean)
                    bindTagViews(holder, rowsBean)
                }
            }
        } else {
            if (bean.detailList != null && !bean.detailList.isEmpty()) {
                val productBean = bean.detailList[0]
                if (productBean != null) {
                    bindGiftAction(holder, productBean)
                    bindTagViews(holder, productBean)
                }
            }
        }
    }

    /**
     * 交易快照和备注
     * */
    private fun bindSnapshotAndRemark(holder: YBMBaseHolder, bean: CheckOrderDetailBean) {
        val tvSnapshot = holder.getView<LinearLayout>(R.id.tv_snapshot)
        // The third info title is set to the same string resource on every bind.
        holder.setText(R.id.info_title_3, R.string.check_first)
        //快照入口控制
        if (bean.snapshotShow == 1) {
            // The snapshot entry opens the snapshot list for this order number. It appears only
            // when snapshotShow equals 1.
            tvSnapshot.visibility = View.VISIBLE
            tvSnapshot.setOnClickListener {
                val intent = Intent(mContext, TradingSnapshotListActivity::class.java)
                intent.putExtra(IntentKeys.orderNo, bean.orderNo)
                mContext.startActivity(intent)
            }
        }else {
            tvSnapshot.visibility = View.GONE
        }
        // The remark row is shown only for a non-null, non-empty remark. The text is still set
        // every time, so a stale remark cannot remain.
        holder.setVisible(R.id.rl_remark, !(bean.remark.isNullOrEmpty()))
        holder.setText(R.id.tv_remark, bean.remark)
    }
    //再次购买，找相似
    private fun bindGiftAction(holder: YBMBaseHolder, bean: CheckOrderDetailRowsBean) {
        // Ordinary rows (extraGift not 1 and no packageId) show "buy again". Gift rows and package
        // rows show "find similar" instead. Each branch hides the other button, because recycled
        // views may have either one visible.
        if (bean.extraGift != 1 && bean.packageId.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_find_similar, false)
            holder.setVisible(R.id.buy_again, true)
            // The order number, SKU id and quantity are passed as strings. The clicked view is
            // cast to TextView for the stock check.
            holder.getView<View>(R.id.buy_again).setOnClickListener { view ->
                OrderBuyAgainManager.checkStockState(view as TextView, bean.orderNo, bean.skuId.toString(), bean.productAmount.toString())
            }
        } else {
            holder.setVisible(R.id.buy_again, false)
            try {
                holder.setVisible(R.id.tv_find_similar, true)
                // The click first opens the similar-goods page for the SKU and then records an
                // analytics event keyed by order_no and sku_id.
                holder.getView<View>(R.id.tv_find_similar).setOnClickListener {
                    RoutersUtils.open("ybmpage://findsamegoods/${bean.skuId}")
                    val maps = HashMap<String, String>()
                    maps["order_no"] = bean.orderNo
                    maps["sku_id"] = bean.skuId.toString()
                    AppTracker.trackMapEvent("page_OrderDetails_Similar", maps)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun bindTagViews(holder: YBMBaseHolder, bean: CheckOrderDetailRowsBean) {
        // 处理tag view标签，黑名单商品没有标签时单独显示黑名单文案
        val tagView = holder.getView<TagView>(R.id.tag_layout)
        // A blacklist text becomes a single tag with uiType 2, but only when the row has no tags
        // of its own. Otherwise tagList is passed as it is, even when it is null or empty.
        if (!TextUtils.isEmpty(bean.blackProductText) && (bean.tagList == null || bean.tagList.size == 0)) {
            val labelIconBean = LabelIconBean()
            labelIconBean.name = bean.blackProductText
            labelIconBean.uiType = 2
            val dataNew: MutableList<LabelIconBean> = ArrayList()
            dataNew.add(labelIconBean)
            tagView.setTags(dataNew)
        } else {
            tagView.setTags(bean.tagList)
        }
    }

    /**
     * 拼接大小和价格显示内容
     *
     * @param price 小数点传递价格
     * @return svg 拼接后的文字
     */
    private fun buildPriceText(price: Double): SpannableStringBuilder {
        // Whole amounts skip decimal formatting. For example, 12.0 gives iPrice 12, which equals
        // the price, so the result is "￥" at 11dp and "12" at 13dp. A value outside the Int range
        // clamps in toInt, fails the equality test and takes the formatted branch.
        val iPrice = price.toInt()
        val svg: SpannableStringBuilder
        if (iPrice.toDouble() == price) {
            svg = SpanUtils()
                .append("￥")
                .setFontSize(DensityUtils.dp2px(mContext, 11f))
                .append(iPrice.toString())
                .setFontSize(DensityUtils.dp2px(mContext, 13f))
                .create()
        } else {
            // For fractional prices, the formatted string is split at the dot. A result such as
            // "12.50" shows "12" bold at 13dp and ".50" bold at 11dp. The size check covers
            // formatted text that has no dot.
            val formattedPrice = CommonUtils.formatPrice(price)
            val format = formattedPrice.split(".")
            val startBuilder = SpanUtils().append("￥").setFontSize(DensityUtils.dp2px(mContext, 11f))
                .setBold().append(format[0]).setBold().setFontSize(DensityUtils.dp2px(mContext, 13f))
            if (format.size > 1) {
                startBuilder.append("." + format[1]).setBold()
                    .setFontSize(DensityUtils.dp2px(mContext, 11f))
            }
            svg = startBuilder.create()
        }
        return svg
    }

    /*
    在线服务
     */
    private fun requestOnlineService(isThirdCompany: Int, telegraphicTransfer: Boolean, bean: CheckOrderDetailBean) {
        // Only isThirdCompany is sent. When the response succeeds with a non-null payload, the
        // returned IM URL is combined with orgId, orderNo and companyName, and the
        // telegraphicTransfer flag picks which builder does this. Any other response opens
        // nothing.
        val params = RequestParams()
        params.putEncodedParam("isThirdCompany", "" + isThirdCompany)
        HttpClient.getInstance().request(ApiUrls.IM_PACK_URL, params, object : BaseResponse<ImPackUrlBean?>() {
            public override fun onSuccess(url: String?, baseBean: BaseBean<ImPackUrlBean?>?, imPackUrl: ImPackUrlBean?) {
                if (baseBean != null && baseBean.isSuccess() && imPackUrl != null) {
                    if (telegraphicTransfer) {
                        RoutersUtils.open(RoutersUtils.buildMerchantH5Url(imPackUrl.IM_PACK_URL, bean.orgId, bean.orderNo, bean.companyName))
                    } else {
                        RoutersUtils.open(RoutersUtils.buildPopMerchantH5Url(imPackUrl.IM_PACK_URL, bean.orgId, bean.orderNo, bean.companyName))
                    }
                }
            }
        })
    }

    /**
     * Every item click opens the same order product list, whatever the clicked position.
     */
    class ProductListClickListener(private val bean: CheckOrderDetailBean) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            RoutersUtils.open("ybmpage://orderDeailProductListActivity/${bean.orderNo}")
        }
    }

    /**
     * The shop entry routes third-party shops (isThirdCompany 1) to the shop page by orgId. All
     * other values go to search results filtered by mainShopCode.
     */
    private fun bindCompany(holder: YBMBaseHolder, bean: CheckOrderDetailBean) {
        val ivCompany = holder.getView<TextView>(R.id.iv_company)
        val tvCompany = holder.getView<TextView>(R.id.tv_company)
        val tvSupplier = holder.getView<TextView>(R.id.tv_supplier)
        val llCompanyInfo: LinearLayout = holder.getView<LinearLayout>(R.id.ll_company_info)
        val ivCompanyLevel = holder.getView<ImageView>(R.id.iv_company_level)

        holder.setOnClickListener(R.id.share_btn) {
            if (bean.isThirdCompany == 1) {
                RoutersUtils.open("ybmpage://shopactivity?orgId=${bean.orgId}")
            } else {
                RoutersUtils.open("ybmpage://searchresult?isThirdCompany=0&shopCode=" + bean.mainShopCode)
            }
        }
        // A company name switches to the detailed block with a large self or third-party badge.
        // Without one, a compact text shows origName with a small badge and a right arrow.
        if (!TextUtils.isEmpty(bean.companyName)) {
            llCompanyInfo.visibility = View.VISIBLE
            ivCompany.visibility = View.GONE
            tvSupplier.text = bean.origName
            tvCompany.text = "企业名称：" + bean.companyName
            if (bean.isThirdCompany == 1) {
                ivCompanyLevel.setImageResource(R.mipmap.icon_thirdparty)
            } else {
                ivCompanyLevel.setImageResource(R.mipmap.icon_self)
            }

        } else {
            llCompanyInfo.visibility = View.GONE
            ivCompany.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(bean.origName)) {
                ivCompany.text = bean.origName
            } else {
                // The text is cleared explicitly so a recycled view cannot keep another shop's
                // name.
                ivCompany.text = ""
            }
            if (bean.isThirdCompany == 1) {
                ivCompany.setCompoundDrawablesWithIntrinsicBounds(CommonUtils.getDrawableSafe(mContext, R.mipmap.icon_thirdparty_small), null, CommonUtils.getDrawableSafe(mContext, R.drawable.goto_right_skyblue_icon), null)
            } else {
                ivCompany.setCompoundDrawablesWithIntrinsicBounds(CommonUtils.getDrawableSafe(mContext, R.mipmap.icon_self_small), null, CommonUtils.getDrawableSafe(mContext, R.drawable.goto_right_skyblue_icon), null)
            }
        }
    }

    /**
     * For telegraphic-transfer orders, only the transfer entry shows, and it requests the IM page.
     * Otherwise the online-service entry shows, and the call button is hidden only for third-party
     * shops without a merchant phone. The "== true" comparisons treat a null result as false.
     */
    private fun bindContactButtons(holder: YBMBaseHolder, bean: CheckOrderDetailBean) {
        val clTransfer: ConstraintLayout = holder.getView<ConstraintLayout>(R.id.cl_telegraphic_transfer)
        val tvCall: TextView = holder.getView<TextView>(R.id.tv_call)
        val llOnlineService: ConstraintLayout = holder.getView<ConstraintLayout>(R.id.ll_online_service)
        if (bean.isTelegraphicTransferBusiness() == true) {
            clTransfer.visibility = View.VISIBLE
            tvCall.visibility = View.GONE
            llOnlineService.visibility = View.GONE
            clTransfer.setOnClickListener {
                requestOnlineService(bean.isThirdCompany, bean.isTelegraphicTransferBusiness() == true, bean)
            }
        } else {
            clTransfer.visibility = View.GONE
            llOnlineService.visibility = View.VISIBLE
            if (bean.isThirdCompany == 1 && TextUtils.isEmpty(bean.merchantPhone)) {
                tvCall.visibility = View.GONE
            } else {
                tvCall.visibility = View.VISIBLE
                tvCall.setOnClickListener {
                    // The branch is evaluated at click time. It calls the merchant phone or
                    // general customer service.
                    if (bean.isTelegraphicTransferBusiness() == true) {
                        RoutersUtils.callPhone(true, bean.merchantPhone, "呼叫：")
                    } else {
                        RoutersUtils.callKefu(true, false)
                    }
                }
            }
            llOnlineService.setOnClickListener {
                requestOnlineService(bean.isThirdCompany, bean.isTelegraphicTransferBusiness() == true, bean)
            }
        }
    }


}
