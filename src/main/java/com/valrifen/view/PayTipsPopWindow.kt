/*
 * Shows a bottom popup with optional tip text, a confirm button and a disclaimer checkbox that
 * gates confirmation. onCreate fills the content and confirm text views, hiding any whose string
 * is null or empty, then wires the checkbox, close and confirm listeners. Confirm runs
 * confirmCallBack and dismisses only while the checkbox is checked; otherwise it animates group.
 * Checking the box hides group.
 */
package com.valrifen.view

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import com.lxj.xpopup.core.BottomPopupView
import com.valrifen.R
import app.util.ScreenUtils
import kotlinx.android.synthetic.main.layout_order_pop_pay_tips.view.*

class PayTipsPopWindow(var mContext: Context, var contentStr: String?, var confirmStr: String?,var canCheck:Boolean, private val confirmCallBack: () -> Unit) :
        BottomPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_order_pop_pay_tips
    }

    // The sheet is capped at 640dp tall and may span the full screen width.
    override fun getMaxHeight(): Int {
        return ScreenUtils.dp2px(mContext, 640f)
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(mContext)
    }

    override fun onCreate() {
        tv_content?.let {
            if (!contentStr.isNullOrEmpty()) {
                it.visibility = View.VISIBLE
                it.text = contentStr
            } else {
                it.visibility = View.GONE
            }
        }

        tv_confirm?.let {
            if (!confirmStr.isNullOrEmpty()) {
                it.visibility = View.VISIBLE
                it.text = confirmStr
            } else {
                it.visibility = View.GONE
            }
        }

        // When the disclaimer can't be changed it stays checked
        cb_check_disclaimer.apply {
            setOnCheckedChangeListener(::onDisclaimerCheckChanged)
            // Because the listener is attached first, forcing the box to checked when canCheck is
            // false runs onDisclaimerCheckChanged and hides group at once.
            isChecked = !canCheck
            isEnabled=canCheck
        }

        ivClose?.setOnClickListener(::onCloseClick)

        tv_confirm?.setOnClickListener(::onConfirmClick)

    }

    private fun onDisclaimerCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        group.visibility = if (isChecked) View.GONE else View.VISIBLE
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // When canCheck is false the box is locked checked, so confirm always takes this branch.
        if (cb_check_disclaimer.isChecked) {
            confirmCallBack.invoke()
            dismiss()
        } else {
            // Shake the disclaimer to point the user at it
            AnimationUtils.loadAnimation(mContext, R.anim.rotate_15).also {
                group.startAnimation(it)
            }
        }
    }

}
