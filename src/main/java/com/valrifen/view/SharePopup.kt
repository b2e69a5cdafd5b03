package com.valrifen.view

import android.view.View
import android.widget.LinearLayout
import com.valrifen.R

/**
 * Share popup on BaseFilterPopup2. initViews wires a cancel control and four share targets found
 * in container. Each target dismisses the popup and then passes its share type string to the
 * constructor's listener. Cancel only dismisses and reports nothing.
 */
class SharePopup(private val listener: OnShareClickListener) : BaseFilterPopup2() {

    override fun getLayoutId(): Int = R.layout.popup_activity_share

    override fun initViews() {
        // Each !! throws if the id is absent from popup_activity_share.
        container.findViewById<View>(R.id.iv_share_cancel)!!.setOnClickListener(::onCloseClick)
        container.findViewById<View>(R.id.ll_share_link)!!.setOnClickListener(::onLinkClick)
        container.findViewById<View>(R.id.ll_share_wx)!!.setOnClickListener(::onWxClick)
        container.findViewById<View>(R.id.ll_share_wx_pyq)!!.setOnClickListener(::onWxPyqClick)
        container.findViewById<View>(R.id.ll_share_qw)!!.setOnClickListener(::onQwClick)
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        // Full width, height wrapping the share content.
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    private fun onLinkClick(v: View?) {
        dismiss()
        listener.onShareTypeSelected("linkurl")
    }

    private fun onWxClick(v: View?) {
        dismiss()
        listener.onShareTypeSelected("wx")
    }

    private fun onWxPyqClick(v: View?) {
        dismiss()
        listener.onShareTypeSelected("wxpyq")
    }

    private fun onQwClick(v: View?) {
        dismiss()
        listener.onShareTypeSelected("qw")
    }

    interface OnShareClickListener {
        /**
         * shareType is one of "linkurl", "wx", "wxpyq" or "qw".
         */
        fun onShareTypeSelected(shareType: String)
    }
}
