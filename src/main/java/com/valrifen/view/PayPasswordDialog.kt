/*
 * Shows a bottom sheet for entering a six-digit pay password and reports the server's check
 * result. Callers set the order id, order number, transaction number and callbacks, then call
 * showWithMode. It binds click and LiveData observers once and routes keypad digits and deletes
 * from the input view into the receive view. When the entry reaches six characters, it calls the
 * plain check or the SMS check on the view model, and fromSms decides which request is sent and
 * which result observer acts. A result with status 1 goes to the success callback and closes the
 * dialog. Any other status shows its message and clears the entry.
 */
package com.valrifen.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.viewmodel.PayPasswordViewModel
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckPayPasswordBean
import com.valrifen.common.BaseActivity
import com.valrifen.utils.RoutersUtils

class PayPasswordDialog(
    private val activity: BaseActivity,
    val viewModel: PayPasswordViewModel
) : BottomActionBar(activity), View.OnClickListener {
    val baseActivity: BaseActivity
        get() = activity
    private var closeView: ImageView? = null
    private var setPasswordView: TextView? = null
    private var errorText: TextView? = null
    private var receiveView: InputPasswordReceiveView? = null
    private var inputView: InputPasswordInputView? = null
    private var titleView: TextView? = null
    private var orderId: String? = null
    private var orderNo: String? = null
    private var tranNo: String? = null
    /**
     * Copied onto each successful result as its isPay value before the success callback runs.
     */
    private var isPay = false
    private var fromSms = false
    private var listenersBound = false
    private var closeCallback: (() -> Unit)? = null

    private var checkPasswordResultCallback: ((CheckPayPasswordBean) -> Unit)? = null

    /**
     * When set, the set-password button runs only this callback and the dialog stays open.
     */
    fun setAltPasswordCallback(payCallback: (() -> Unit)?) {
        this.payCallback = payCallback
    }

    private var payCallback: (() -> Unit)? = null

    /**
     * Shows the set-password button, which leads to the set-password page (or the alt callback).
     */
    fun setAltPasswordVisible() {
        setPasswordView?.visibility = View.VISIBLE
    }

    /**
     * Unlike show, this also makes the dialog non-cancelable, applying both settings after
     * super.show.
     */
    fun reset() {
        errorText?.let {
            it.text = ""
        }
        receiveView?.let {
            it.reset()
        }
        super.show()
        getDialog().setCanceledOnTouchOutside(false)
        getDialog().setCancelable(false)
    }

    override fun initContent() {
        super.initContent()
        setPasswordView = findViewById(R.id.set_password_btn)
        errorText = findViewById(R.id.tv_error)
        closeView = findViewById(R.id.img_close)
        receiveView = findViewById(R.id.receive_view)
        inputView = findViewById(R.id.input_view)
        titleView = findViewById(R.id.tv_title)
        // Masking is set up once when the content is built, so it holds for every later show.
        receiveView?.let {
            it.maskInput()
        }
    }

    override fun show() {
        errorText?.let {
            it.text = ""
        }
        receiveView?.let {
            it.reset()
        }
        super.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_input_password
    }

    fun clearReceiveInput() {
        receiveView?.reset()
    }

    /**
     * Runs only once per dialog, guarded by listenersBound. Observing again would add a second
     * observer, so each result would be handled twice. Both the SMS result and the plain check
     * result are observed; each is handled only while fromSms names its mode.
     */
    private fun bindListeners() {
        setPasswordView?.setOnClickListener(this)
        closeView?.setOnClickListener(this)

        // One handler serves both result streams, so both modes close the dialog or show errors
        // the same way.
        val valueChangeObserver = Observer<BaseBean<CheckPayPasswordBean>> {
            fun inner(bean: BaseBean<CheckPayPasswordBean>) {
                activity.dismissProgress()
                if (bean.isSuccess) {
                    // Status 1 counts as a correct password. Any other status shows the returned
                    // msg in errorText.
                    if ((bean.data as CheckPayPasswordBean).status == 1) {
                        (bean.data as CheckPayPasswordBean).isPay = isPay
                        if (checkPasswordResultCallback != null) {
                            checkPasswordResultCallback!!.invoke((bean.data as CheckPayPasswordBean))
                        }
                        dismiss()
                    } else {
                        errorText?.text = (bean.data as CheckPayPasswordBean).msg
                        clearReceiveInput()
                    }
                }
                // Runs for every result, successful or not, so the entry is always cleared after a
                // check. A result without the success flag only hides the progress and clears the
                // entry.
                clearReceiveInput()
            }
            inner(it)
        }

        viewModel.checkPayPasswordResult.observe(activity) { if (fromSms) valueChangeObserver.onChanged(it) }
        viewModel.payPasswordResult.observe(activity) { if (!fromSms) valueChangeObserver.onChanged(it) }
    }

    override fun onClick(v: View?) {
        // Without an alt callback, the button opens the set-password page with request code 100
        // and closes the dialog.
        if (R.id.set_password_btn == v?.id) {
            if (payCallback != null) {
                payCallback!!.invoke()
            } else {
                RoutersUtils.openForResult("ybmpage://setpaypw?settingStatus=1", 100)
                dismiss()
            }
        } else if (R.id.img_close == v?.id) {
            // The dialog is dismissed before closeCallback runs, so the callback sees it already
            // closed.
            dismiss()
            if (closeCallback != null) {
                closeCallback!!()
            }
        }
    }

    fun setSuccessCallback(action: ((CheckPayPasswordBean) -> Unit)?) {
        checkPasswordResultCallback = action
    }

    fun resetInput() {
        errorText?.text = ""
        receiveView?.reset()
    }

    /**
     * The mode is stored on every call, and the observers read fromSms when each result arrives,
     * so the latest mode applies.
     */
    fun showWithMode(fromSms: Boolean = false) {
        this.fromSms = fromSms
        if (!listenersBound) {
            listenersBound = true
            bindListeners()
        }
        // The input and text listeners are set again on every call, while the observers are bound
        // only on the first call.
        inputView?.setOnInputChange { type, k ->
            when (type) {
                // 0: a digit was entered, 1: delete was pressed
                0 -> {
                    receiveView?.inputWord(k.toString())
                }

                1 -> receiveView?.onDeletePressed()
            }
        }
        receiveView?.setTextChangeListener { _: EditText, currentText: String ->
            if (currentText.length == 6) {
                activity.showProgress()
                if (fromSms) {
                    // SMS mode also sends tranNo. Any id left unset is sent as an empty string.
                    viewModel.checkJdPayPassword(
                        currentText, "1", orderId ?: "",
                        orderNo ?: "", tranNo ?: ""
                    )
                } else {
                    viewModel.checkPayPassword(
                        currentText, "1", orderId ?: "",
                        orderNo ?: ""
                    )
                }
            }
        }
    }

    fun setOrderId(orderId: String) {
        this.orderId = orderId
    }

    fun setOrderNo(orderNo: String) {
        this.orderNo = orderNo
    }

    fun setDialogTitle(title: String) {
        titleView?.text = title
    }

    fun setTranNo(tranNo: String) {
        this.tranNo = tranNo
    }

    fun setCloseCallback(closeCallback: (() -> Unit)?) {
        this.closeCallback = closeCallback
    }
}
