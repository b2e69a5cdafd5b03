/*
 * A share popup laid out full width with its content height, whose buttons dismiss it and, except
 * for cancel, pass a share channel code to the listener. initViews wires each button to its
 * handler, and every handler calls dismissPopup before reporting to the listener.
 */
package app.scroll

import android.view.View
import com.valrifen.R
import com.valrifen.view.BaseFilterPopup

class SharePopup(click: SharePopup.ShareListener) : BaseFilterPopup() {

    /**
     * Kept nullable and called through ?. so the popup still dismisses if no listener is set.
     */
    private val clickListener: ShareListener? = click

    interface ShareListener {
        fun onShare(type: String)
    }

    override fun getLayoutId(): Int = R.layout.pop_scrool_share

    /**
     * MATCH_PARENT width and WRAP_CONTENT height size the content to the screen width and its own
     * height.
     */
    override fun createContentLayoutParams(): android.widget.LinearLayout.LayoutParams? =
        android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        )

    override fun initViews() {
        container.findViewById<View>(R.id.tv_cancel).setOnClickListener { onCancelClick(it) }
        container.findViewById<View>(R.id.iv_copy).setOnClickListener { onLinkClick(it) }
        container.findViewById<View>(R.id.iv_wechat).setOnClickListener { onWeChatClick(it) }
        container.findViewById<View>(R.id.iv_wechat_circle).setOnClickListener { onMomentsClick(it) }
    }

    private fun onCancelClick(v: View) {
        dismissPopup()
    }

    /**
     * The copy-link button reports "linkurl".
     */
    private fun onLinkClick(v: View) {
        dismissPopup()
        clickListener?.onShare("linkurl")
    }

    private fun onWeChatClick(v: View) {
        dismissPopup()
        clickListener?.onShare("wx")
    }

    private fun onMomentsClick(v: View) {
        dismissPopup()
        clickListener?.onShare("wxpyq")
    }
}
