/*
 * Binds one row of an agent's order list and chooses what a tap does from the order status. Each
 * row shows the order number, amount, pharmacy name, formatted create time, item count, a status
 * label and a thumbnail. Status 1 rows also show a payment countdown. Tapping a status 1 row calls
 * submitSettle, which shows the host activity's progress, posts the merchant id and purchase
 * number to the pre-settle URL and opens PaymentActivity on a success code. A tap on any other
 * status opens AgentOrderListDetailActivity with the row bean.
 */
package com.valrifen.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import image.ImageLoader
import androidx.constraintlayout.widget.ConstraintLayout
import app.constant.ApiUrls
import app.net.HttpClient
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.activity.AgentOrderListDetailActivity
import com.valrifen.activity.PaymentActivity
import com.valrifen.bean.AgentOrderListRowBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SettleBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.DateUtils
import com.valrifen.utils.UserUtils

/**
 * The host activity is kept so that submitSettle can show and dismiss its progress indicator
 * around the network call.
 */
class AgentOrderListAdapter(layoutId: Int, data: List<AgentOrderListRowBean>?, val baseActivity: BaseActivity) : YBMBaseAdapter<AgentOrderListRowBean>(layoutId, data) {

    override fun convertItem(baseViewHolder: YBMBaseHolder, bean: AgentOrderListRowBean?) {
        bean?.let {
            baseViewHolder.setText(R.id.tv_order_number, mContext.resources.getString(R.string.order_number) + it.purchaseNo).setText(R.id.tv_price, "¥${it.money}")
                .setText(R.id.tv_pharmacy_name, it.saleName)
                .setText(R.id.tv_time, DateUtils.formatTimestamp(it.createTime)).setText(R.id.tv_num, "共${it.varietyNum}件商品")

            (baseViewHolder.getView(R.id.iv_avatar) as ImageView).let { image ->
                ImageLoader.with(mContext).load(ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + it.imageUrl)
                    .placeholder(R.drawable.none_pic_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(image)
            }

            // Status 1 maps to the waiting-for-payment text and 3 to the completed text. Status 0,
            // status 2 and any other value all fall back to the waiting text.
            val status = when (it.status) {
                0 -> {
                    mContext.resources.getString(R.string.order_status_wait)
                }

                1 -> {
                    mContext.resources.getString(R.string.order_status_wait_pay)
                }

                2 -> {
                    mContext.resources.getString(R.string.order_status_wait)
                }

                3 -> {
                    mContext.resources.getString(R.string.order_status_complete)
                }

                else -> {
                    mContext.resources.getString(R.string.order_status_wait)
                }
            }
            baseViewHolder.setText(R.id.tv_status, status)

            // The listener is set on every bind, so a recycled row always acts on its current
            // bean.
            baseViewHolder.getConvertView().setOnClickListener { view -> onItemClick(it, this, view) }

            (baseViewHolder.getView(R.id.layout_countdown) as ConstraintLayout).let { layout ->
                if (it.status == 1) {
                    // The remaining time is payEndTime minus currentDate, both taken from the
                    // bean, so the text is fixed at bind time. For example, 5000 and 8000 give
                    // -3000, which is not positive, so the row prints 00:00:00 instead of a
                    // negative duration.
                    if (it.payEndTime - it.currentDate > 0) {
                        baseViewHolder.setText(R.id.tv_time_count, mContext.resources.getString(R.string.add_time_count) + DateUtils.formatDuration(it.payEndTime - it.currentDate))
                    } else {
                        baseViewHolder.setText(R.id.tv_time_count, mContext.resources.getString(R.string.add_time_count) + "00:00:00")
                    }
                    layout.visibility = View.VISIBLE
                }else{
                    // Every status other than 1 hides the countdown block, which also clears it on
                    // recycled rows that were showing it.
                    layout.visibility = View.GONE
                }
            }
        }
    }

    private fun onItemClick(bean: AgentOrderListRowBean, adapter: AgentOrderListAdapter, view: View) {
        // Only status 1 starts the pre-settle request. Every other status opens the detail screen
        // with the bean under the orderBean key, so the bean type has to be Parcelable or
        // Serializable.
        when (bean.status) {
            0 -> {
                val intent = Intent(adapter.mContext, AgentOrderListDetailActivity::class.java)
                intent.putExtra("orderBean", bean)
                adapter.mContext.startActivity(intent)
            }

            1 -> {
                adapter.submitSettle(bean)
            }

            2 -> {
                val intent = Intent(adapter.mContext, AgentOrderListDetailActivity::class.java)
                intent.putExtra("orderBean", bean)
                adapter.mContext.startActivity(intent)
            }

            3 -> {
                val intent = Intent(adapter.mContext, AgentOrderListDetailActivity::class.java)
                intent.putExtra("orderBean", bean)
                adapter.mContext.startActivity(intent)
            }

            else -> {
                val intent = Intent(adapter.mContext, AgentOrderListDetailActivity::class.java)
                intent.putExtra("orderBean", bean)
                adapter.mContext.startActivity(intent)
            }
        }
    }


    private fun submitSettle(rowBean: AgentOrderListRowBean) {
        baseActivity.showProgress()
        val memberId = UserUtils.getMerchantId()
        val requestParams = RequestParams()
        requestParams.putEncodedParam("merchantId", memberId)
        requestParams.putEncodedParam("purchaseNo", rowBean.purchaseNo)
        // Both callbacks dismiss the progress shown above, so every request that completes hides
        // it, whether it failed or not.
        HttpClient.getInstance().request(ApiUrls.SPROUT_ORDER_V2_PRE_SETTLE_URL, requestParams, object : BaseResponse<SettleBean>() {
            override fun onFailure(e: NetError?) {
                super.onFailure(e)
                baseActivity.dismissProgress()
            }

            override fun onSuccess(call: String?, response: BaseBean<SettleBean>?, result: SettleBean?) {
                super.onSuccess(call, response, result)
                baseActivity.dismissProgress()
                // A failed response or a null result only dismisses the progress here. With a
                // success response, the errorCode string decides between opening payment and
                // showing errorMessage in a long toast.
                if (response?.isSuccess == true && result != null) {
                    when (result.errorCode) {
                        "success" -> {
                            val intent = Intent(mContext, PaymentActivity::class.java)
                            // PaymentActivity receives the transaction number from the pre-settle
                            // result and the original row bean under agentOrderBean.
                            intent.putExtra("tranNo", result.tranNo)
                            intent.putExtra("agentOrderBean", rowBean)
                            mContext.startActivity(intent)
                        }

                        else -> {
                            ToastUtils.showLong(result.errorMessage)
                        }
                    }
                }
            }
        })
    }
}
