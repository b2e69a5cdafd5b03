/*
 * Builds the top section of the mine page, with the merchant name, the settings, message and
 * account buttons, a message badge and an optional bind-WeChat row. initViews sends all four
 * clickable views to the single onClick, which opens a route or the message center and records an
 * event. setData fills in the name and, until a stored flag is set, shows a one-time big-text hint
 * bubble beside the settings icon; showing the bubble stores that flag. Callers update the WeChat
 * row and the badge separately through updateBindWechat and setMessageCount.
 */
package com.valrifen.home.mine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.AppTracker
import app.util.MmkvUtils
import com.valrifen.R
import com.valrifen.bean.payment.RebateWeChatBindingBean
import com.valrifen.message.Message
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.BigTextModeBubble
import mine2.bean.Mine2HeaderBean
import mine2.bean.Mine2HeaderItemContainer

class Mine2HeaderView(context: Context, attr: AttributeSet?) : AbsMine2BaseView<Mine2HeaderBean>(context, attr), View.OnClickListener {

    var wechatUrl: String? = null //绑定微信跳转链接

    var bindWechatClickCallback: (() -> Unit)? = null //绑定微信点击事件回调

    /**
     * Kept so dismissBubble can close the last bubble shown; it is null when none is showing.
     */
    private var bigTextBubble: BigTextModeBubble? = null

    private fun showBigTextBubble() {
        val bubble = BigTextModeBubble(context)
        bigTextBubble = bubble
        bubble.show(findViewById<ImageView>(R.id.iv_mine2_setting)!!, 3000L)
        // Storing true makes the check in setData fail afterwards, so the hint appears only once.
        MmkvUtils.encodeValue("bigTextSizeTipsStatus", true)
    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tv_mine2_more_account)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_mine2_setting)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_mine2_message)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_mine2_bindwechat)!!.setOnClickListener(this)
    }

    fun dismissBubble() {
        bigTextBubble?.dismiss()
        bigTextBubble = null
    }

    //绑定微信的状态
    fun getBindWechatStatus() = findViewById<LinearLayout>(R.id.ll_mine2_bindwechat)!!.visibility == VISIBLE

    //更新微信绑定的UI
    fun updateBindWechat(bean: RebateWeChatBindingBean?) {
        // A null bean or empty guide text hides the row; wechatUrl is replaced only when the row
        // is shown, so hiding it keeps the previous link.
        if (bean?.guideText.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_mine2_bindwechat)!!.visibility = GONE
        } else {
            findViewById<TextView>(R.id.tv_mine2_bindwechat)!!.text = bean?.guideText
            findViewById<LinearLayout>(R.id.ll_mine2_bindwechat)!!.visibility = VISIBLE
            wechatUrl = bean?.appUrl
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_mine2_more_account -> {
                RoutersUtils.open("ybmpage://accountbasicinfo")
                AppTracker.trackEvent("action_Me_MoreAccount")
            }
            R.id.iv_mine2_setting -> {
                RoutersUtils.open("ybmpage://elsepage")
                AppTracker.trackEvent("action_Me_Install")
            }

            R.id.iv_mine2_message -> {
                Message.openMessageCenter()
                AppTracker.trackEvent("action_Me_Message")
            }
            R.id.ll_mine2_bindwechat -> {
                RoutersUtils.open(wechatUrl)
                AppTracker.trackEvent("action_Me_Message")
                // The callback runs after the route is opened, and only for the bind-WeChat row.
                bindWechatClickCallback?.invoke()
            }
        }
    }

    override fun setData(container: Mine2HeaderItemContainer<Mine2HeaderBean>) {
        container.entry?.let {
            findViewById<TextView>(R.id.tv_mine2_merchant_name)!!.text = it.merchantName
        }

        if (MmkvUtils.decodeBool("bigTextSizeTipsStatus") == false) {
            showBubbleDelayed()
        }
    }

    // 待设置按钮布局完成后再显示大字模式提示气泡
    private fun showBubbleDelayed() {
        findViewById<ImageView>(R.id.iv_mine2_setting)!!.post { showBigTextBubble() }
    }

    override fun getLayoutId() = R.layout.mine2_header_layout

    fun setMessageCount(count: Int) {
        Message.bindBadgeText(count, findViewById<TextView>(R.id.tv_mine2_message_bubble))
    }
}
