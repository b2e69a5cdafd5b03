/*
 * Shows a bottom banner built from a BottomCouponBean. bind fills in the title, works out the link
 * and sets click handlers on the banner and its close button. The view starts invisible and stays
 * that way until bind gets a non-null bean. Clicking the banner opens the link through
 * RoutersUtils, logs an event and notifies the optional listener. Closing it hides the banner,
 * logs an event and calls the caller's callback.
 */
package com.valrifen.home.newpage.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.R
import com.valrifen.common.EventTracker
import com.valrifen.home.newpage.bean.BottomCouponBean
import com.valrifen.utils.RoutersUtils
import app.constant.ApiUrls

class RedpackAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ConstraintLayout(context, attrs, defStyle) {

    private var titleView: TextView? = null
    private var closeView: ImageView? = null

    private var redpackClickListener: RedpackClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_v2_redpack_ad, this, true)
        titleView = findViewById(R.id.titleView)
        closeView = findViewById(R.id.closeView)
        // INVISIBLE rather than GONE keeps the banner's space in the layout until data arrives.
        visibility = View.INVISIBLE
    }

    fun bind(redpackBean: BottomCouponBean?, from: String?, pageId: Int, closeFunc: () -> Unit) {
        if (redpackBean == null) {
            visibility = View.INVISIBLE
            return
        }
        visibility = View.VISIBLE
        titleView!!.text = redpackBean.orderReturnRedPackage
        // relative urls are prefixed with the host
        val url = redpackBean.appUrls.let {
            // A null or empty value, or one starting with http, passes unchanged; any other value
            // gets the API host prepended. The same url then feeds the router, both events and the
            // listener.
            if (it.isNullOrEmpty() || it.startsWith("http")) {
                it
            } else ApiUrls.getApiHost() + it
        }
        closeView!!.setOnClickListener {
            // GONE, unlike the INVISIBLE state used when no bean is bound, also frees the banner's
            // layout space.
            visibility = View.GONE
            EventTracker.logEvent("action_bottom_advertising_off_click", hashMapOf("url" to (url ?: ""),
                    "page_id" to pageId))
            closeFunc()
        }
        setOnClickListener {
            RoutersUtils.open("ybmpage://commonh5activity?url=${url}")
            EventTracker.logEvent("action_bottom_advertising_click", hashMapOf("url" to (url ?: ""),
                    "page_id" to pageId))
            redpackClickListener?.onRedpackClick(redpackBean.orderReturnRedPackage, url, from, pageId)
        }
    }

    fun setOnRedpackClickListener(listener: RedpackClickListener?) {
        redpackClickListener = listener
    }

    interface RedpackClickListener {
        fun onRedpackClick(redpackTitle: String?, url: String?, from: String?, pageId: Int)
    }
}
