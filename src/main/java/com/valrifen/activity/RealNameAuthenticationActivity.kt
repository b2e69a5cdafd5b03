/*
 * Shows the user's name and a masked ID number, loads the mobile number through the view model,
 * and lets the user cancel real-name registration after entering a code in a modal dialog.
 * Clicking the cancel button builds a VerifyCodeDialog with the current mobilePhone. Its send
 * callback calls loadRealNameStatus and its commit callback calls unbindRealName. The view model's
 * authResult and unbindResult LiveData come back through onSendCodeResult and onVerifyResult,
 * which act on the dialog held in verifyDialog. mobilePhone stays empty, and the progress
 * indicator stays up, until the mobile LiveData first delivers.
 */
package com.valrifen.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.viewmodel.AccountSecurityViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.common.maskMiddle
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.RoutersUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

@Router("realnameauthnetication")
class RealNameAuthenticationActivity : BaseActivity() {
    private val viewModel: AccountSecurityViewModel by viewModels()
    /**
     * Each dialog captures this value when it is created, so a dialog opened before the number
     * loads shows an empty number.
     */
    private var mobilePhone: String = ""
    
    override fun getContentViewId(): Int = R.layout.activity_real_name_authentication

    /**
     * Holds the most recently created dialog so that result callbacks can reach it; it is not
     * cleared when the dialog closes.
     */
    private var verifyDialog: VerifyCodeDialog? = null
    /**
     * The observers are tied to this activity's lifecycle, so results that arrive while it is
     * stopped are delivered once it starts again.
     */
    override fun initListeners() {
        super.initListeners()
        viewModel.authResult.observe(this) {
            onSendCodeResult(it)
        }
        viewModel.unbindResult.observe(this) {
            onVerifyResult(it)
        }
        viewModel.mobile.observe(this) {
            onPhoneUpdated(it)
        }
    }
    
    override fun initData() {
        setTitle("实名认证")
        val userName = intent.getStringExtra("name")
        val userIdCard = intent.getStringExtra("idCardNo") ?: ""
        findViewById<TextView>(R.id.tvName).text = userName
        // Keeps only the first and last characters with a fixed run of 16 asterisks between them,
        // whatever the real length; for example "110101199001011234" becomes "1****************4".
        findViewById<TextView>(R.id.tvIdCard).text = userIdCard.first() + "****************" + userIdCard.last()
        // This progress indicator is dismissed only in onPhoneUpdated, when the first mobile value
        // arrives.
        showProgress(false)
        viewModel.loadMobile()
        findViewById<RoundTextView>(R.id.tv_cancel_real_name_registration).setOnClickListener {
            onCancelRegistrationClick(it)
        }
    }
    
    private fun onCancelRegistrationClick(it: View) {
        // A fresh dialog is built on each click, with the number known at that moment.
        val dialog = VerifyCodeDialog(this, mobilePhone)
        dialog.setOnCodeInputListener {
            viewModel.unbindRealName(it)
        }
        dialog.setOnSendCodeListener {
            viewModel.loadRealNameStatus()
        }
        verifyDialog = dialog
        dialog.show()
    }
    
    /**
     * The first value is the success flag and the second is the message. On success, the countdown
     * runs on the current dialog's send view; if no dialog exists, nothing happens.
     */
    private fun onSendCodeResult(pair: Pair<Boolean, String>) {
        val isSuccess = pair.first
        val message = pair.second
        if (isSuccess) {
            verifyDialog?.getSendCodeView()?.let { startCountdown(it) }
        } else {
            ToastUtils.showShort(message)
        }
    }

    /**
     * Only success closes the dialog, opens the route and finishes the activity; on failure the
     * dialog stays open so the user can retry.
     */
    private fun onVerifyResult(pair: Pair<Boolean, String>) {
        val isSuccess = pair.first
        val message = pair.second
        if (isSuccess) {
            ToastUtils.showShort(message)
            verifyDialog?.dismiss()
            RoutersUtils.open("ybmpage://main/4")
            finish()
        } else {
            ToastUtils.showShort(message)
        }
    }

    private fun onPhoneUpdated(phoneNumber: String) {
        dismissProgress()
        this.mobilePhone = phoneNumber
    }

    /**
     * Listeners are stored in fields and read at click time, so they can be set before or after
     * show().
     */
    private class VerifyCodeDialog(
        context: Context,
        private val mobilePhone: String,
    ) : Dialog(context) {
        private var onSendCodeListener: ((TextView) -> Unit)? = null
        private var onCodeInputListener: ((String) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_verify_code)
            // Back presses and outside touches don't close the dialog; only the close view or a
            // successful verify result does.
            setCancelable(false)
            val window = window
            val params = window?.attributes
            params?.gravity = Gravity.CENTER
            window?.attributes = params
            val mIvClose = findViewById<TextView>(R.id.iv_close)
            val mEtCode = findViewById<EditText>(R.id.et_code)
            val mTvTips = findViewById<TextView>(com.pingan.bank.kyb_sdk.R.id.tv_tips)
            val sendCodeView = findViewById<TextView>(R.id.tv_send)
            val commitButton = findViewById<RoundTextView>(R.id.tv_commit)
            mTvTips.text = context.getString(R.string.send_code_phone, mobilePhone.maskMiddle)
            mIvClose.setOnClickListener { dismiss() }
            // Focus and the soft keyboard are requested right after the callback is invoked,
            // without waiting for a result.
            sendCodeView.setOnClickListener {
                onSendCodeListener?.invoke(it as TextView)
                mEtCode.requestFocus()
                val imm = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(mEtCode, InputMethodManager.SHOW_IMPLICIT)
            }
            commitButton.setOnClickListener {
                onCodeInputListener?.invoke(mEtCode.text.toString())
            }
            // Commit starts out unclickable; the watcher makes it clickable once the field holds
            // at least one character.
            setCommitEnabled(commitButton, false, "")
            mEtCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    setCommitEnabled(
                        commitButton,
                        editable != null && editable.isNotEmpty(),
                        mEtCode.text.toString()
                    )
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // Do nothing
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Do nothing
                }
            })
        }

        fun getSendCodeView(): TextView? {
            return findViewById(R.id.tv_send)
        }

        fun setOnSendCodeListener(onSendCodeClicked: ((TextView) -> Unit)?) {
            onSendCodeListener = onSendCodeClicked
        }

        fun setOnCodeInputListener(onCodeInputListener: ((String) -> Unit)?) {
            this.onCodeInputListener = onCodeInputListener
        }

        /**
         * Only clickability and background colour change; isEnabled is left untouched.
         */
        private fun setCommitEnabled(button: TextView, enabled: Boolean, text: String) {
            if (enabled) {
                button.isClickable = true
                button.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ff4034))
            } else {
                button.isClickable = false
                button.setBackgroundColor(ContextCompat.getColor(context, R.color.color_diver_line))
            }
        }
    }

    // Counts down from 60 seconds on the send-code button, then re-enables it
    private fun startCountdown(sendCodeTextView: TextView) {
        // Emits 60 down to 0, which is 61 values one second apart, so the button stays locked for
        // about 61 seconds. The builder runs on IO, while onEach and onCompletion run on Main
        // because of the later flowOn.
        flow {
            for (i in 60 downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.IO).onCompletion {
            sendCodeTextView.isClickable = true
            sendCodeTextView.setText(R.string.send_verify_code)
            sendCodeTextView.setTextColor(
                ContextCompat.getColor(
                    this@RealNameAuthenticationActivity,
                    R.color.color_ff4034
                )
            )
        }.onEach { second ->
            sendCodeTextView.isClickable = false
            val value = applicationContext.resources.getString(R.string.authentication_code_count_down)
            // The format string receives the remaining seconds, for example 59 on the second tick.
            sendCodeTextView.text = String.format(value, second)
            sendCodeTextView.setTextColor(
                ContextCompat.getColor(this@RealNameAuthenticationActivity, R.color.color_999999)
            )
        }.flowOn(Dispatchers.Main).launchIn(lifecycleScope)
    }

}
