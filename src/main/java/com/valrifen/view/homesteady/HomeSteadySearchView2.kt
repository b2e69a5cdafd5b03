/*
 * Home search header, version 2. Init sends taps on scan, voice, message, the search background,
 * the search text and the search button to one onClick, which dispatches by view id. A voice tap
 * logs an analytics event with the entry and merchant id before the voice page opens. All three
 * search targets open the same product search. getBubbleView exposes the message bubble text.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.analytics.AppTracker
import app.crypto.InvoiceNavigator
import com.valrifen.R
import com.valrifen.message.Message
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import kotlinx.android.synthetic.main.view_home_steady_search_main_v2.view.*

class HomeSteadySearchView2(context: Context, attr: AttributeSet) : BaseHomeSteadyView(context, attr), View.OnClickListener {

    // Unlike the first header, the search text and button are also wired, so every part of the
    // search bar opens search.
    init {
        iv_scan.setOnClickListener(this)
        iv_voice.setOnClickListener(this)
        iv_message.setOnClickListener(this)
        v_search_bg.setOnClickListener(this)
        tv_search.setOnClickListener(this)
        tv_search_btn.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_home_steady_search_main_v2
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //扫码
            R.id.iv_scan -> {
                RoutersUtils.open("ybmpage://captureactivity")
            }
            //语音
            R.id.iv_voice -> {
                // The event is sent before navigation, so a tap is logged even if the voice page
                // then fails to open.
                val map = HashMap<String, String>()
                map["entry"] = "search_main"
                map["merchantId"] = UserUtils.getMerchantId()
                AppTracker.trackMapEvent(
                    AppTracker.actionVoiceClick,
                    map
                )
                RoutersUtils.open("ybmpage://searchvoiceactivity")
            }
            //消息
            R.id.iv_message -> {
                Message.openMessageCenter()
            }
            // These three ids share one branch, so the search background, text and button behave
            // the same.
            R.id.v_search_bg,
            R.id.tv_search,
            R.id.tv_search_btn -> {
                InvoiceNavigator.openSearchProduct()
            }
        }
    }

    // Callers use this to show or update the unread message count.
    fun getBubbleView(): TextView {
        return findViewById(R.id.tv_home_steady_message_bubble)
    }
}
