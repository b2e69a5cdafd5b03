/*
 * Builds the rows of a scrolling notice strip, one inflated item_notice view per ApplyNoticeBean.
 * createNoticeView fills icon, title, subtitle and action text from the bean's status and payType,
 * may start a countdown on the subtitle, and wires the action button to handleNoticeClick, which
 * opens a detail route. When a countdown ends, or has already run out while the row is built, a
 * local broadcast is sent.
 */
package app.order

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AppTracker
import app.constant.IntentKeys
import app.crypto.startCountdown
import com.valrifen.R
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.cms.MarqueeViewCms
import com.fenterio.bean.ApplyNoticeBean
import org.json.JSONObject

/**
 * 构建通知条目视图
 */
fun MarqueeViewCms.createNoticeView(bean: ApplyNoticeBean): View {
    val context = context
    val inflate = View.inflate(context, R.layout.item_notice, null)
    val ivIcon = inflate.findViewById<ImageView>(R.id.iv_icon)
    val tvNoticeTitle = inflate.findViewById<TextView>(R.id.tv_notice_title)
    val tvNoticeSubtitle = inflate.findViewById<TextView>(R.id.tv_notice_subtitle)
    val tvNoticeAction = inflate.findViewById<TextView>(R.id.tv_notice_action)

    GlideImageUtils.loadImage(context, bean.iconUrl, ivIcon)

    // Status is checked before payType, so a bean with status 101 and payType 1 gets the
    // refund-confirmation title, not the payment one.
    tvNoticeTitle?.text = when {
        bean.status == 100 -> "待填写退货物流"
        bean.status == 101 -> "待客户确认退款"
        bean.payType == 1 -> "待支付"
        else -> "待上传电子凭证"
    }

    // This uses the same split as the title: only beans outside statuses 100 and 101 that are not
    // payType 1 get the voucher-upload texts.
    if (bean.payType != 1 && bean.status != 100 && bean.status != 101) {
        tvNoticeSubtitle?.text = "请点击右侧完成电子凭证上传"
        tvNoticeAction?.text = "去上传"
    } else {
        if (bean.countDownNewTime > 0) {
            tvNoticeSubtitle?.let {
                // countDownNewTime is in seconds and is scaled to milliseconds. On finish, status
                // 101 sends the refund-confirmation broadcast with orderId, and any other status
                // sends a plain order-status broadcast.
                it.startCountdown(bean.countDownNewTime * 1000, "剩余时间：",) {
                    val intent = if (bean.status == 101) {
                        Intent(IntentKeys.confirmRefundStatusAction).apply {
                            putExtra("orderId", bean.orderId)
                            putExtra("status", 101)
                        }
                    } else {
                        Intent(IntentKeys.orderStatusAction)
                    }
                    LocalBroadcastManager.getInstance(it.context).sendBroadcast(intent)
                }
            }
        } else if (bean.status == 101) {
            // With no time left, a status 101 notice sends its broadcast at once while the view is
            // built, so each call for that bean sends it again.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(
                    Intent(IntentKeys.confirmRefundStatusAction).apply {
                        putExtra("orderId", bean.orderId)
                        putExtra("status", 101)
                    }
                )
        } else {
            tvNoticeSubtitle?.text = "待支付"
        }

        when (bean.status) {
            100 -> tvNoticeAction?.text = "去填写"
            101 -> tvNoticeAction?.text = "去处理"
            else -> tvNoticeAction?.text = "去支付"
        }
    }

    tvNoticeAction?.setOnClickListener {
        handleNoticeClick(bean, bean)
    }
    return inflate
}

private fun handleNoticeClick(notice: ApplyNoticeBean, bean: ApplyNoticeBean) {
    if (notice.status == 101) {
        // Refund notices open the refund detail page; only the order-detail branch below records a
        // tracking event.
        RoutersUtils.open("samplepage://refunddetail/${bean.refundOrderId}/${bean.refundOrderNo}")
    } else {
        val url = "samplepage://orderdetail/${bean.orderId}"
        RoutersUtils.open(url)
        val jsonObject = JSONObject().apply {
            put("orderNumber", notice.orderNo)
            put("orderStatus", notice.status)
            put("action", url)
        }
        AppTracker.trackWithProps("page_orderBoard_Click", jsonObject)
    }
}

/**
 * 构建所有通知条目视图
 */
fun MarqueeViewCms.createNoticeViews(mutableList: MutableList<ApplyNoticeBean>): List<View> {
    // This makes one view per bean, in list order; an empty list gives an empty result.
    val list = mutableListOf<View>()

    // 创建通知条目
    mutableList.forEach { item ->
        list.add(createNoticeView(item))
    }
    return list
}
