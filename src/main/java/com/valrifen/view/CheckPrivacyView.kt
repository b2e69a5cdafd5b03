/*
 * Hosts an agreement checkbox and a line of agreement text whose two bracketed titles are
 * clickable links. Callers either pass their own link handlers to setPrivacyText or call init(),
 * which routes them to the host's RegisterViewModel. The checkbox state is read, set and observed
 * through the remaining public methods.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.RegisterViewModel
import com.valrifen.R
import kotlinx.android.synthetic.main.layout_check_privacy.view.*
import app.util.ErrorReporter
import app.util.ScreenUtils

class CheckPrivacyView(val mContext: Context, val attr: AttributeSet) : LinearLayout(mContext, attr) {
    init {
        // The layout is inflated into this LinearLayout, so the synthetic view references below
        // resolve against it.
        View.inflate(mContext, R.layout.layout_check_privacy, this)
    }

    /**
     * Sets the agreement text for a page that brings no handlers of its own: the links open the
     * agreements through the host activity's RegisterViewModel.
     */
    fun init() {
        // mContext must be a ViewModelStoreOwner, such as the host activity, or this cast throws;
        // the ViewModel returned is the one scoped to that owner.
        val viewModel = ViewModelProvider(mContext as ViewModelStoreOwner).get(RegisterViewModel::class.java)
        // The service-agreement link loads agreement type 2 and the privacy-policy link loads type
        // 1.
        setPrivacyText({ viewModel.loadLoginAgreement(2) }, { viewModel.loadLoginAgreement(1) })
    }

    fun setPrivacyText(onClauseClick: () -> Unit, onPrivacyClick: () -> Unit) {
        try {
            val agreementText = "同意《用户服务协议》和《隐私政策》"
            val ssb = SpannableString(agreementText)
            // The span offsets are tied to this exact string: indices 2 up to 10 cover 《用户服务协议》
            // and 11 to the end cover 《隐私政策》, so the offsets must change whenever the text does;
            // an out-of-range offset throws and is reported by the catch below.
            ssb.setSpan(ClauseClickSpan(onClauseClick), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(PrivacyClickSpan(onPrivacyClick), 11, agreementText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A transparent highlight stops the tapped link from being painted with a background
            // when it is pressed.
            tv_check_privacy.highlightColor = Color.TRANSPARENT
            tv_check_privacy.text = ssb
            // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod.
            tv_check_privacy.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    fun isPrivacyChecked(): Boolean = cb_check_privacy.isChecked

    fun setCheck(is_check : Boolean)  {
        cb_check_privacy.isChecked = is_check
    }

    fun setCheckBoxListener(resultCallback : ResultCallback?) {
        // Each call replaces the previous listener, and setCheck also triggers it when the value
        // actually changes.
        cb_check_privacy.setOnCheckedChangeListener { buttonView, isChecked -> resultCallback?.onResult(isChecked) }
    }

    /**
     * This span draws in member_label colour without an underline and runs the action on tap;
     * PrivacyClickSpan below does the same.
     */
    private class ClauseClickSpan(private val onClickAction: () -> Unit) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ScreenUtils.getColor(R.color.member_label)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            onClickAction.invoke()
        }
    }

    private class PrivacyClickSpan(private val onClickAction: () -> Unit) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ScreenUtils.getColor(R.color.member_label)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            onClickAction.invoke()
        }
    }
}
