/*
 * Shows a non-cancelable tip dialog whose body is either plain text passed in by the caller or a
 * styled list fetched from the freight endpoint. loadFreightTips and loadFreightTipsForShop both
 * go through requestFreightTips, and its success callback inflates the layout, sizes the window
 * and shows the dialog. showFreightTip does the same work directly with a given title and body.
 * Both paths fill the tipContent, confirmButton and scrollView fields, then schedule
 * adjustScrollViewHeight to cap the scroll area. No content view exists until one of these paths
 * runs.
 */
package com.valrifen.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.FreightTipBean
import com.valrifen.bean.FreightTipItem
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.widget.RoundLinearLayout
import com.valrifen.utils.UserSessionStore
import app.constant.ApiUrls
import app.net.HttpClient

class FreightTipDialog(mContext: Context) : Dialog(mContext, R.style.common_dialog) {
    /**
     * Set only when a content view is inflated and null before that, so the code reaches these
     * views through safe calls or after a check.
     */
    private var tipContent: TextView? = null
    private var confirmButton: TextView? = null
    private var scrollView: ScrollView? = null

    /**
     * Used to check for a destroyed BaseActivity and to reach the window manager. It must be an
     * Activity, or the width casts throw ClassCastException.
     */
    val hostContext: Context = mContext

    /**
     * Builds one block per item: a 14dp dark title line, then one 12dp grey line per tip, with a
     * blank line between blocks. A null item list or null tip list adds nothing.
     */
    private fun buildFreightTipText(items: List<FreightTipItem>?): SpannableStringBuilder {
        val list = items ?: emptyList()

        val result = SpannableStringBuilder("")
        for (item in list) {
            val titleText = SpannableStringBuilder(item.title)
            val titleColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333f48))
            val titleSize = AbsoluteSizeSpan(14, true)
            titleText.setSpan(titleColor, 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleText.setSpan(titleSize, 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleText.append("\n")
            result.append(titleText)

            val tips = item.freightTips ?: emptyList()
            for (tip in tips) {
                val tipText = SpannableStringBuilder(tip)
                val tipColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_666666))
                val tipSize = AbsoluteSizeSpan(12, true)
                tipText.setSpan(tipColor, 0, tipText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tipText.setSpan(tipSize, 0, tipText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tipText.append("\n")
                result.append(tipText)
            }

            // Adds a separator after each block except the last, so with three items, blank lines
            // follow only the first and second blocks.
            if (list.indexOf(item) != list.size - 1) {
                result.append("\n")
            }
        }
        return result
    }

    /**
     * The shop code is sent only when it is non-null. The merchant id always comes from the
     * session store.
     */
    private fun requestFreightTips(shopCode: String?) {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        shopCode?.let { params.putEncodedParam("shopCode", it) }
        params.setUrl(ApiUrls.queryFreightUrl)
        HttpClient.getInstance().request(params, object : BaseResponse<FreightTipBean>() {
            override fun onSuccess(url: String?, baseBean: BaseBean<FreightTipBean>?, bean: FreightTipBean?) {
                super.onSuccess(url, baseBean, bean)
                val dialogContext = hostContext
                // Skips building when the host BaseActivity is already destroyed, so nothing is
                // shown on a dead window.
                if (dialogContext is BaseActivity && dialogContext.isDestroy) {
                    return
                }
                val view = View.inflate(hostContext, R.layout.activity_freight_tip_item, null) as RoundLinearLayout
                setContentView(view)
                tipContent = view.findViewById(R.id.tv_content)
                confirmButton = view.findViewById(R.id.tv_confirm)
                scrollView = view.findViewById(R.id.sv_content)
                confirmButton?.setOnClickListener { dismiss() }

                val windowManager = (hostContext as Activity).windowManager
                val display = windowManager.defaultDisplay
                val lp = window?.attributes
                val size = Point()
                display.getSize(size)
                // The dialog is three quarters of the display width, so a display 1080 px wide
                // gives 810 px.
                lp?.width = (size.x * 0.75f).toInt()
                window?.attributes = lp
                // With a null bean the body stays empty, but the dialog is still shown.
                if (bean != null) {
                    tipContent?.text = buildFreightTipText(bean.freightTemplateTipsList)
                }
                // The delay lets the scroll view be laid out before adjustScrollViewHeight reads
                // its measured height.
                view.postDelayed({ adjustScrollViewHeight() }, 100)
                show()
            }

            // On failure nothing is inflated or shown.
            override fun onFailure(netError: NetError?) {
                super.onFailure(netError)
            }
        })
    }

    // Caps the scroll area at 357dp once it has been measured
    private fun adjustScrollViewHeight() {
        // A null or not-yet-measured scroll view reads as 0 and returns early, leaving its height
        // as laid out.
        if ((scrollView?.measuredHeight ?: 0) <= ConvertUtils.dp2px(357f)) {
            return
        }
        val lp = scrollView!!.layoutParams as LinearLayout.LayoutParams
        lp.height = ConvertUtils.dp2px(357f)
        scrollView!!.layoutParams = lp
    }

    /**
     * Shows a caller-supplied title and plain body without any request. The window sizing and
     * scroll cap match the fetched path.
     */
    fun showFreightTip(content: String, title: String) {
        val view = View.inflate(hostContext, R.layout.activity_freight_tip_item, null) as RoundLinearLayout
        setContentView(view)
        tipContent = view.findViewById(R.id.tv_content)
        confirmButton = view.findViewById(R.id.tv_confirm)
        scrollView = view.findViewById(R.id.sv_content)
        view.findViewById<TextView>(com.pingan.pabrlib.R.id.tv_title)!!.text = title
        confirmButton?.setOnClickListener { dismiss() }

        val windowManager = (hostContext as Activity).windowManager
        val display = windowManager.defaultDisplay
        val lp = window?.attributes
        val size = Point()
        display.getSize(size)
        lp?.width = (size.x * 0.75f).toInt()
        window?.attributes = lp
        tipContent?.text = content
        view.postDelayed({ adjustScrollViewHeight() }, 100)
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so the confirm button's
        // dismiss is the way out.
        setCancelable(false)
    }

    /**
     * Fetches tips without a shop filter.
     */
    fun loadFreightTips() {
        requestFreightTips(null)
    }

    fun loadFreightTipsForShop(shopCode: String?) {
        requestFreightTips(shopCode)
    }

    override fun show() {
        super.show()
    }
}
