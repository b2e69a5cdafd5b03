/*
 * Home search header. Init routes taps on scan, voice, message and the search background to this
 * view's onClick, which picks a destination by view id. getBubbleView hands callers the message
 * bubble so they can update it.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.crypto.InvoiceNavigator
import com.valrifen.R
import com.valrifen.message.Message
import com.valrifen.utils.RoutersUtils
import kotlinx.android.synthetic.main.view_home_steady_search_main.view.*

class HomeSteadySearchView(context: Context, attr: AttributeSet) : BaseHomeSteadyView(context, attr), View.OnClickListener {

    // These synthetic properties look up children of this view, so the layout from getLayoutId
    // must already be inflated when this block runs.
    init {
        iv_scan.setOnClickListener(this)
        iv_voice.setOnClickListener(this)
        iv_message.setOnClickListener(this)
        v_search_bg.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_home_steady_search_main
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches no branch, so nothing happens.
        when (v?.id) {
            //扫码
            R.id.iv_scan -> {
                RoutersUtils.open("ybmpage://captureactivity")
            }
            //语音
            R.id.iv_voice -> {
                RoutersUtils.open("ybmpage://searchvoiceactivity")
            }
            //消息
            R.id.iv_message -> {
                Message.openMessageCenter()
            }
            //搜索
            R.id.v_search_bg -> {
                InvoiceNavigator.openSearchProduct()
            }
        }
    }

    // Looked up on each call rather than cached.
    fun getBubbleView(): TextView {
        return findViewById(R.id.tv_home_steady_message_bubble)
    }
}
