/*
 * Lists refund and after-sales applications in one list with two layouts chosen by itemType.
 * convertItem sends type 1 to bindGoodsItem and type 2 to bindRefundItem. Both fill text from the
 * item, tint the status, and attach the same detail click to a button and to the whole row. Detail
 * navigation uses buildDetailUrl unless the item carries its own HTML page URL. The platform
 * button defers to the optional platformDetailCallBack.
 */
package com.valrifen.activity.afterSales.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import text.bindItem
import app.constant.ApiUrls
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RefundOrAfterSalesItem
import com.valrifen.common.widget.RoundTextView
import com.valrifen.common.widget.RoundedImageView
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import app.crypto.TimeUtils

/**
 * 退款退货列表（同时支持售后申请列表）
 */
class RefundOrAfterSalesAdapter(
    data: List<RefundOrAfterSalesItem>,
    private val buyAgainCallback: ((goodsId: String) -> Unit)?,
    private val platformDetailCallBack: ((orderNo: String, afterSaleNo: String) -> Unit)?
) : YBMBaseMultiItemAdapter<RefundOrAfterSalesItem>(data) {
    init {
        // Type 2 maps to item_after_sales_order and type 1 to item_refund_order, and convertItem
        // must branch on the same numbers.
        addItemType(2, R.layout.item_after_sales_order)
        addItemType(1, R.layout.item_refund_order)
    }

    override fun convertItem(holder: YBMBaseHolder?, item: RefundOrAfterSalesItem?) {
        holder.bindItem(item) { h, data ->
            if (data.itemType == 1) {
                bindGoodsItem(h, data)
            } else if (data.itemType == 2) {
                bindRefundItem(h, data)
            }
        }
    }

    private fun bindGoodsItem(
        holder: YBMBaseHolder,
        data: RefundOrAfterSalesItem
    ) {
        val tvOrigName: TextView = holder.getView(R.id.tv_title)
        val tvStatus = holder.getView<TextView>(R.id.tv_refund_status) // 订单状态
        val ivGoods = holder.getView<RoundedImageView>(R.id.iv_goods)
        val tvGoodsCount = holder.getView<TextView>(R.id.tv_count)
        val tvPrice = holder.getView<TextView>(R.id.tv_price)
        val tvApplyDate = holder.getView<TextView>(R.id.tv_time)
        val llEndRefundTime = holder.getView<LinearLayout>(R.id.ll_end_refund_time)
        val btnCheckTracking = holder.getView<RoundTextView>(R.id.btn_view_tracking)
        val btnRefundOrderDetail = holder.getView<RoundTextView>(R.id.btn_refund_order)
        val btnRefundDetail = holder.getView<RoundTextView>(R.id.btn_refund_delivery_info) // 退款发货信息
        val tvTime = holder.getView<TextView>(R.id.tv_countDownTime) // 倒计时时间
        val tvOrderNo = holder.getView<TextView>(R.id.tv_orderNo)

        tvOrigName.text = data.origName
        tvStatus.text = data.statusName
        GlideImageUtils.loadImage(
            mContext,
            ApiUrls.minProductImageBaseUrl + data.imageUrl,
            ivGoods
        )
        tvGoodsCount.text = "${data.varietyNum}种商品"
        bindAmountText(tvPrice, data)
        tvApplyDate.text = "申请时间：${TimeUtils.formatDateTime(data.createTime)}"
        llEndRefundTime.visibility =
            if (data.countDownNewTime > 0) View.VISIBLE else View.GONE
        tvTime.text = TimeUtils.formatFullDuration(data.countDownNewTime * 1000)
        tvOrderNo.visibility = View.VISIBLE
        tvOrderNo.text = data.orderNo

        // A null or empty statusColor falls back to "#676773". A string that parseColor cannot
        // read throws IllegalArgumentException, which is printed, and the text keeps its previous
        // color.
        try {
            tvStatus.setTextColor(
                Color.parseColor(
                    if (data.statusColor.isNullOrEmpty()) "#676773" else data.statusColor
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without afterSaleDetailHtmlUrl, this listener opens the native route from
        // buildDetailUrl. Otherwise it opens the common H5 page with that URL inserted as-is and
        // isShowCart=0.
        val onDetailClick = View.OnClickListener {
            if (data.afterSaleDetailHtmlUrl.isNullOrEmpty()) {
                RoutersUtils.open(buildDetailUrl(data))
            } else {
                RoutersUtils.open("ybmpage://commonh5activity?url=${data.afterSaleDetailHtmlUrl}&isShowCart=0")
            }
        }
        btnCheckTracking.setOnClickListener(onDetailClick)
        holder.itemView.setOnClickListener(onDetailClick)
        // The platform button shows only when canPlatformIn is true. Its click passes orderNo and
        // afterSalesNo with nulls replaced by "", and does nothing if no callback was given.
        btnRefundOrderDetail.visibility = if (data.canPlatformIn) View.VISIBLE else View.GONE
        btnRefundOrderDetail.setOnClickListener {
                platformDetailCallBack?.invoke(
                    data.orderNo ?: "",
                    data.afterSalesNo ?: "",
                )
        }
        // 退款送货信息
        if (data.deliveryInfoHtmlUrl.isNullOrEmpty()) {
            btnRefundDetail.visibility = View.GONE
        } else {
            btnRefundDetail.visibility = View.VISIBLE
        }
        // The listener is set whether or not the button is visible.
        btnRefundDetail.setOnClickListener {
            RoutersUtils.open("ybmpage://commonh5activity?url=${data.deliveryInfoHtmlUrl}&isShowCart=0")
        }
    }

    /**
     * Mirrors bindGoodsItem with different view ids. It shows the after-sales type name and a
     * prefixed order number, but no image, count, price or countdown.
     */
    private fun bindRefundItem(
        holder: YBMBaseHolder,
        data: RefundOrAfterSalesItem
    ) {
        val tvTitle: TextView = holder.getView(R.id.tv_name_refund)
        val tvStatus = holder.getView<TextView>(R.id.tv_type_refund)
        val tvReFundStatus = holder.getView<TextView>(R.id.tv_refund_status)
        val tvReFundDate = holder.getView<TextView>(R.id.tv_refund_applyTime)
        val btnRefundDetail = holder.getView<RoundTextView>(R.id.btn_refund_detail)
        val tvOrderNo = holder.getView<TextView>(R.id.tv_refund_orderNo)
        val btnRefundOrderDetail = holder.getView<RoundTextView>(R.id.btn_refund_order)
        val btnRefundDeliveryInfo = holder.getView<RoundTextView>(R.id.btn_refund_delivery_info)

        tvTitle.text = data.origName
        tvReFundStatus.text = data.statusName
        tvStatus.text = data.afterSalesTypeName
        tvOrderNo.text = "订单编号：${data.orderNo}"
        tvReFundDate.text = "申请时间：${TimeUtils.formatDateTime(data.createTime)}"

        try {
            tvReFundStatus.setTextColor(
                Color.parseColor(
                    if (data.statusColor.isNullOrEmpty()) "#676773" else data.statusColor
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val onDetailClick = View.OnClickListener {
            if (data.afterSaleDetailHtmlUrl.isNullOrEmpty()) {
                RoutersUtils.open(buildDetailUrl(data))
            } else {
                RoutersUtils.open("ybmpage://commonh5activity?url=${data.afterSaleDetailHtmlUrl}&isShowCart=0")
            }
        }
        // Here the detail button, not a tracking button, shares the listener with the row.
        btnRefundDetail.setOnClickListener(onDetailClick)
        holder.itemView.setOnClickListener(onDetailClick)

        btnRefundOrderDetail.visibility = if (data.canPlatformIn) View.VISIBLE else View.GONE
        btnRefundOrderDetail.setOnClickListener {
            platformDetailCallBack?.invoke(
                data.orderNo ?: "",
                data.afterSalesNo ?: ""
            )
        }
        //退货发货信息
        if (data.deliveryInfoHtmlUrl.isNullOrEmpty()) {
            btnRefundDeliveryInfo.visibility = View.GONE
        } else {
            btnRefundDeliveryInfo.visibility = View.VISIBLE
        }

        btnRefundDeliveryInfo.setOnClickListener {
            RoutersUtils.open("ybmpage://commonh5activity?url=${data.deliveryInfoHtmlUrl}&isShowCart=0")
        }
    }

    /**
     * Type 3 routes to refunddetail with both afterSalesNo and afterSalesId, and every other type
     * routes to aftersalesdetail with afterSalesNo only. For example, type 3 with number R1 and id
     * 7 gives refunddetail?refundOrderNo=R1&orderRefundId=7.
     */
    private fun buildDetailUrl(bean: RefundOrAfterSalesItem): String {
        return if (bean.afterSalesType == 3) {
            "ybmpage://refunddetail?refundOrderNo=${bean.afterSalesNo}&orderRefundId=${bean.afterSalesId}"
        } else {
            "ybmpage://aftersalesdetail?afterSalesNo=${bean.afterSalesNo}"
        }
    }

    private fun bindAmountText(view: TextView, data: RefundOrAfterSalesItem) {
        // isSmallPayment only switches the label, and the amount shown is data.money either way.
        val prefixStr = if (data.isSmallPayment()) {
            "小额赔偿"
        } else {
            "总计"
        }
        val baseString = SpannableStringBuilder("$prefixStr:￥${data.money}")
        try {
            // An extra-compensation note is appended in its own colored span at 12dp, where the
            // true flag makes the size density-independent. For example, "总计:￥100(含额外赔偿￥5)" styles
            // only the bracketed part.
            if (data.isIndemnityMoney()) {
                val indemnityText = SpannableStringBuilder("(含额外赔偿￥${data.indemnityMoney})").apply {
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF2121")),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(12, true),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                baseString.append(indemnityText)
            }
            view.text = baseString
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback drops the indemnity note and uses a full-width colon instead of the
            // ASCII one.
            view.text = "$prefixStr：￥${data.money}"
        }
    }
}
