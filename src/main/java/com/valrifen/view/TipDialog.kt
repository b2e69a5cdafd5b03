/*
 * Builds a confirmation bar on BottomActionBar: initContent routes the close, confirm and cancel
 * views to onClick, which calls one of three optional callbacks set through chainable setters.
 * Only the close view dismisses the dialog itself, and it then calls dismissCallback. Confirm and
 * cancel leave closing to their callbacks, which receive the dialog. Because show also calls
 * cancelCallback, that callback should be set before showing.
 */
package com.valrifen.view

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valrifen.R
import com.valrifen.common.BaseActivity

class TipDialog(private val activity: BaseActivity) : BottomActionBar(activity), View.OnClickListener {

    private var dismissCallback: (() -> Unit)? = null
    private var confirmCallback: ((TipDialog) -> Unit)? = null
    private var cancelCallback: ((TipDialog) -> Unit)? = null

    override fun initContent() {
        super.initContent()

        val ibCancel = findViewById<ImageView>(R.id.iv_close)
        val tvConfirm = findViewById<TextView>(R.id.tv_trade_bill_confirm)
        val tvCancel = findViewById<ImageView>(R.id.iv_cancel)

        ibCancel.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
    }

    // The cancel callback also fires whenever the dialog is shown
    override fun show() {
        super.show()
        cancelCallback?.invoke(this)
    }

    fun setTip(tip: String, textColor: String) {
        findViewById<TextView>(R.id.tv_trade_bill_date).apply {
            text = tip
            // textColor must be a string Color.parseColor accepts, such as "#FF0000"; otherwise it
            // throws IllegalArgumentException.
            setTextColor(Color.parseColor(textColor))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_trade_bill_confirm
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dismiss()
                dismissCallback?.invoke()
            }
            R.id.tv_trade_bill_confirm -> {
                confirmCallback?.invoke(this)
            }
            R.id.iv_cancel -> {
                cancelCallback?.invoke(this)
            }
        }
    }

    /**
     * Setters return this, so calls can be chained before show.
     */
    fun setCancelCallback(cancelCallback: ((TipDialog) -> Unit)?): TipDialog {
        this.cancelCallback = cancelCallback
        return this
    }

    fun setDismissCallback(dismissCallback: (() -> Unit)?): TipDialog {
        this.dismissCallback = dismissCallback
        return this
    }

    fun setConfirmCallback(confirmCallback: ((TipDialog) -> Unit)?): TipDialog {
        this.confirmCallback = confirmCallback
        return this
    }

    /**
     * The cancel flags are applied after show, on the base class's dialog, and only when that
     * dialog is non-null.
     */
    fun showNotCancelable() {
        show()
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
}
