/*
 * Overlays a full-screen panel on an activity's decor view that shows a URL in a WebView created
 * on demand and destroyed on each hide. showRules attaches the panel, loads the URL, sets a close
 * listener and makes the panel visible. A tap on the close icon or the mask calls hide and then
 * the listener, whose dismiss takes the panel off its parent. Because hide releases the WebView,
 * loadUrl must be called again before a later show has content.
 */
package com.valrifen.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.valrifen.R

class ActivityRulesWebViewDialog @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnCloseListener {
        fun onClose()
    }

    private var container: FrameLayout? = null
    private var closeIcon: ImageView? = null
    private var mask: View? = null

    // 不持久化的临时WebView
    private var webView: X5WebView? = null

    private var onCloseListener: OnCloseListener? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.dialog_rules_webview, this, true)
        closeIcon = findViewById(R.id.btn_close)
        container = findViewById(R.id.web_container)
        mask = findViewById(R.id.mask)

        // 内容区域拦截点击，避免穿透到遮罩
        findViewById<View>(R.id.dialog_content)?.setOnClickListener { }
        closeIcon?.setOnClickListener { hide(); onCloseListener?.onClose() }
        mask?.setOnClickListener { hide(); onCloseListener?.onClose() }

        // Starts hidden, so the panel takes no space until show is called.
        visibility = View.GONE
    }

    private fun ensureWebView() {
        if (webView != null) return
        // With a context that is not an Activity no WebView is made, and loadUrl then does
        // nothing.
        val activity = context as? Activity ?: return
        val web = X5WebView(activity)
        web.setCacheMode("2")
        webView = web
        // Clears any leftover children so that the container holds only this WebView.
        container?.removeAllViews()
        container?.addView(web, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnCloseListener(listener: OnCloseListener) {
        this.onCloseListener = listener
    }

    fun loadUrl(url: String) {
        ensureWebView()
        webView?.loadUrl(url)
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
        releaseWebView()
    }

    /**
     * Stops and clears the WebView, detaches it from the container and destroys it; nulling the
     * field lets the next loadUrl build a fresh one.
     */
    private fun releaseWebView() {
        webView?.let {
            it.stopLoading()
            it.clearHistory()
            it.clearCache(true)
            container?.removeView(it)
            it.destroy()
        }
        webView = null
    }

    companion object {
        @JvmStatic
        fun showRules(activity: Activity, url: String): ActivityRulesWebViewDialog {
            val root = activity.window.decorView as ViewGroup
            val dialog = ActivityRulesWebViewDialog(activity)
            root.addView(dialog, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            dialog.loadUrl(url)
            // The listener calls dismiss, which runs hide a second time after the close tap; by
            // then the WebView field is null, so the release step does nothing.
            dialog.setOnCloseListener(ActivityRulesWebViewDialog.Companion.DialogCloseListener(dialog))
            dialog.show()
            return dialog
        }

        @JvmStatic
        fun dismiss(dialog: ActivityRulesWebViewDialog?) {
            if (dialog != null) {
                dialog.hide()
                // The panel is removed only if it is still attached to a ViewGroup; a null dialog
                // is ignored.
                val parentVg = dialog.parent
                if (parentVg is ViewGroup) {
                    parentVg.removeView(dialog)
                }
            }
        }

        private class DialogCloseListener(
                private val dialog: ActivityRulesWebViewDialog
        ) : OnCloseListener {
            override fun onClose() {
                dismiss(dialog)
            }
        }
    }
}
