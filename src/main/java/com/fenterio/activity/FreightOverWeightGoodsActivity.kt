/*
 * Lists the merchant's overweight products from a single endpoint. Each row shows price, spec,
 * quantity, subtotal and image, and tapping it opens the product detail. initData builds the
 * recycler view, and in this code getData runs only from its pull-to-refresh listener. The goods
 * list backs the adapter and is refilled in place on each successful response. Load-more is
 * switched off both at setup and after every load.
 */
package com.fenterio.activity

import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.CommonRecyclerView
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.FreightOverWeightListBean
import com.valrifen.bean.OverWeightBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.formatCouponAmount
import com.valrifen.utils.UserUtils
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import image.ImageLoader
import click.FastClickUtils
import kotlinx.android.synthetic.main.activity_freight_over_weight_goods.*

/**
 * 超重商品
 */
@Router("freightoverweightgoods")
class FreightOverWeightGoodsActivity : BaseActivity() {
    // Owned by the activity and handed to the adapter; getData clears and refills this same list
    // instead of creating a new one.
    private val goods = arrayListOf<OverWeightBean>()
    private var adapter: YBMBaseAdapter<OverWeightBean>? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_freight_over_weight_goods
    }

    private fun getData() {
        // Both callbacks dismiss the progress and stop the refresh spinner, so neither is left
        // running after a failure.
        showProgress()
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserUtils.getMerchantId())
        HttpClient.getInstance().request(
            ApiUrls.FREIGHT_OVER_WEIGHT_GOODS,
            params,
            object : BaseResponse<FreightOverWeightListBean>() {

                override fun onFailure(error: NetError) {
                    dismissProgress()
                    cv_list?.setRefreshing(false)
                }

                override fun onSuccess(
                    content: String,
                    bean: BaseBean<FreightOverWeightListBean>?,
                    overWeightListBean: FreightOverWeightListBean?
                ) {
                    dismissProgress()
                    cv_list?.setRefreshing(false)
                    if (null != bean && bean.isSuccess) {
                        // The count comes from totalCount, not from the list size, and is
                        // formatted through the num string resource even when it is null.
                        tv_num.text = getString(R.string.num, overWeightListBean?.totalCount)
                        // A null or empty product list leaves goods unchanged, so a refresh that
                        // returns no items keeps showing the previous rows.
                        if (overWeightListBean?.specialProducts != null && overWeightListBean.specialProducts!!.size > 0) {
                            goods.clear()
                            goods.addAll(overWeightListBean.specialProducts!!)
                            adapter?.setNewData(goods)
                        }
                        adapter?.setEnableLoadMore(false)
                    }
                }
            })
    }

    private fun initRecyclerView() {
        adapter = object : YBMBaseAdapter<OverWeightBean>(R.layout.item_freight_over_weight_goods, goods) {

            override fun convertItem(holder: YBMBaseHolder, item: OverWeightBean) {
                holder.setText(R.id.tv_title, item.name)
                    .setText(R.id.tv_price, "¥${item.price}")
                    .setText(R.id.tv_standard_info, "/${item.spec}")
                    .setText(R.id.tv_amount, "x${item.amount}")
                    .setText(R.id.tv_subtotal, formatCouponAmount("小计:¥${item.subtotal}"))

                // The URL is the image prefix joined to the item's relative path; the default
                // product icon shows until the image loads.
                ImageLoader.with(mContext)
                    .load(ApiUrls.IMAGE_URL_PREFIX + item.imageUrl)
                    .placeholder(R.mipmap.product_default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.getView(R.id.iv_product_logo) as ImageView)

                holder.getConvertView().setOnClickListener {
                    openProductDetail(item, it)
                }
            }


            private fun openProductDetail(gift: OverWeightBean, view: View) {
                // Quick repeated taps are dropped so the detail page is not opened twice.
                if (!FastClickUtils.isFastClick()) {
                    // The route is productdetail with the productId key set to skuId; the view
                    // parameter is not used.
                    RoutersUtils.open("ybmpage://productdetail" + "?" + IntentKeys.productId + "=" + gift.skuId)
                }
            }
        }
        // Inflated against the list's parent with attachToRoot false, so the empty view gets that
        // parent's layout params without being added to it.
        cv_list.setEmptyView(
            layoutInflater.inflate(R.layout.empty_cart_attach_list, cv_list.parent as ViewGroup, false))

        adapter?.setEnableLoadMore(false)
        cv_list.setListener(object : CommonRecyclerView.RefreshListener {
            override fun onRefresh() {
                getData()
            }

            // Left empty because load-more is disabled.
            override fun onLoadMore() {
            }
        })
        cv_list.isNestedScrollingEnabled = false
        adapter?.setNewData(goods)
        cv_list.setAdapter(adapter)
        cv_list.setLayoutManager(WrapLinearLayoutManager(this))
    }

    override fun initData() {
        setTitle("超重商品")

        initRecyclerView()
    }
}
