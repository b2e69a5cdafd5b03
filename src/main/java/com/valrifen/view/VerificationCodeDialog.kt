/*
 * A dialog asks the user for an SMS verification code for a merchant and order, submits it to the
 * server, and reports the outcome through a shared callback. onCreateView inflates the layout,
 * wires the buttons, starts a resend countdown and listens to the code input view, which stores a
 * finished code in smsCode and toggles the confirm button. Confirm posts smsCode, and resend
 * restarts the countdown and asks the server for a new code. Dismissing the dialog or destroying
 * the fragment cancels the countdown. The companion's show replaces any fragment already under the
 * same tag before adding a new one.
 */
package com.valrifen.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.constant.ApiUrls
import app.net.HttpClient
import com.valrifen.R
import com.valrifen.activity.ChangeMobilePhoneActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.widget.RoundTextView
import com.valrifen.common.util.ToastUtils
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ResponseCodeBean
import com.valrifen.utils.TextCountDownTimer
import com.valrifen.utils.UserSessionStore

/**
 * The message, merchant id and order id come in through the constructor instead of fragment
 * arguments, so the lint check for fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
class VerificationCodeDialog(private val raAuthMsg: String?, private val merchantId: String?, private val orderId: String?) : DialogFragment() {

    // 倒计时
    private var countDownTimer: CountDownTimer? = null

    // 输入的验证码
    private var smsCode: String = ""

    // 取消
    private fun onCancelClick(v: View) {
        // Cancel leaves for the phone-change screen and closes this dialog, without submitting
        // anything.
        startActivity(Intent(activity, ChangeMobilePhoneActivity::class.java))
        dismiss()
    }

    // 确定
    private fun onConfirmClick(dialog: View?, v: View) {
        // The input view is looked up here so that loadCertificationData can clear the entered
        // digits once the server answers.
        val verificationView = dialog?.findViewById<VerificationView>(R.id.verificationView)
        loadCertificationData(verificationView)
    }

    // 重新发送
    private fun onResendClick(dialog: View, v: View) {
        // The countdown starts again before the request is sent, so the resend label shows the
        // wait at once.
        startCountDown(dialog)
        sendPhoneCode()
    }

    // 关闭
    private fun onCloseClick(v: View) {
        dismiss()
    }

    // 取消倒计时
    private fun cancelCountDown() {
        // countDownTimer is set to null after cancelling, so a second call is a no-op. Both
        // dismiss and onDestroy call this method.
        if (null != countDownTimer) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    // 关闭dialog
    private fun onDismissed(dialog: DialogInterface) {
        cancelCountDown()
    }

    // 再次发送验证码
    private fun sendPhoneCode() {
        val params = RequestParams.builder()
                .url(ApiUrls.authenticationRepeatUrl)
                .put("merchantId", merchantId)
                .put("orderId", orderId)
                .put("uuid", UserSessionStore.getDeviceId())
                .build()
        // Only the success path is handled, and it shows the server's message as a centred short
        // toast.
        HttpClient.getInstance().request(params, object : BaseResponse<ResponseCodeBean>() {
            override fun onSuccess(msg: String?, bodyBase: BaseBean<ResponseCodeBean>?, entity: ResponseCodeBean?) {
                super.onSuccess(msg, bodyBase, entity)
                ToastUtils.setGravity(Gravity.CENTER, 0, 0)
                ToastUtils.showShort(entity?.msg)
            }
        })
    }

    // 倒计时
    private fun startCountDown(dialog: View) {
        // tv_countdown is also the resend button. The timer runs 120000 ms in 1000 ms steps, so it
        // shows about 120 ticks before onFinish restores the highlight colour.
        val tvCountDown = dialog.findViewById<TextView>(R.id.tv_countdown)
        // 重新发送倒计时
        countDownTimer = TextCountDownTimer(tvCountDown,
                1000L * 120, 1000L).setCountdownListener(object : TextCountDownTimer.CountdownListener {
            override fun onTick(tvCountDown: TextView?, secondsNum: String) {
                tvCountDown?.text = "重新发送(${secondsNum}s)"
                // The activity check matters because ticks can still arrive after the fragment is
                // detached, and a colour can't be resolved without a context.
                if (activity != null && tvCountDown != null)
                    tvCountDown.setTextColor(ContextCompat.getColor(activity as Context, R.color.color_D9000000))
            }

            override fun onFinish(tvCountDown: TextView?) {
                if (activity != null && tvCountDown != null)
                    tvCountDown.setTextColor(ContextCompat.getColor(activity as Context, R.color.color_0097f8))
            }
        }).start()
    }

    // 提交验证码认证
    private fun loadCertificationData(verificationView: VerificationView?) {
        // smsCode holds the last complete entry from the input view. It stays empty until the view
        // first reports completion.
        val params = RequestParams.builder()
                .url(ApiUrls.smsAuthenticationUrl)
                .put("merchantId", merchantId)
                .put("orderId", orderId)
                .put("smsCode", smsCode)
                .put("uuid", UserSessionStore.getDeviceId())
                .build()
        HttpClient.getInstance().request(params, object : BaseResponse<ResponseCodeBean>() {
            override fun onSuccess(msg: String?, bodyBase: BaseBean<ResponseCodeBean>?, entity: ResponseCodeBean?) {
                super.onSuccess(msg, bodyBase, entity)
                ToastUtils.setGravity(Gravity.CENTER, 0, 0)
                ToastUtils.showShort(entity?.msg)
                verificationView?.clearAll()
                // 是否授权成功
                val verificationSuccess = entity != null && entity.code == 10000
                if (verificationSuccess) {
                    dismiss()
                }
                // resultListener lives in the companion, so every instance shares it. It is called
                // on every successful response, whether the code was accepted or rejected.
                resultListener?.invoke(verificationSuccess)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Here dialog is the fragment's Dialog. The local declared on the next line shadows it
        // with the inflated root view, and the lambdas below capture that view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialog = inflater.inflate(R.layout.dialog_verification_code, container)
        // 展示的文字
        val tvDescribeText = dialog.findViewById<TextView>(R.id.tv_describe)
        tvDescribeText?.text = raAuthMsg
        // 取消
        val btnCancel = dialog.findViewById<RoundTextView>(R.id.btn_cancel)
        btnCancel?.setOnClickListener { v -> onCancelClick(v) }
        // 确定按钮
        val btnConfirm = dialog.findViewById<RoundTextView>(R.id.btn_confirm)
        btnConfirm?.setOnClickListener { v -> onConfirmClick(dialog, v) }
        // 重新发送
        val btnResend = dialog.findViewById<TextView>(R.id.tv_countdown)
        btnResend?.setOnClickListener { v -> onResendClick(dialog, v) }
        // 关闭
        val btnClose = dialog.findViewById<ImageView>(R.id.btn_close)
        btnClose?.setOnClickListener { v -> onCloseClick(v) }

        startCountDown(dialog)

        // 获取验证码文本
        val verificationView = dialog.findViewById<VerificationView>(R.id.verificationView)
        // The listener gets the current text and whether the entry is complete. Completion stores
        // the code, colours the confirm button blue and enables it, while an incomplete entry
        // greys it out and disables it.
        verificationView?.listener = { text: String, end: Boolean ->
            if (end) {
                smsCode = text
                btnConfirm?.setBackgroundColor(resources.getColor(R.color.color_0097f8))
            } else {
                btnConfirm?.setBackgroundColor(resources.getColor(R.color.color_d8d8d8))
            }
            btnConfirm?.isEnabled = end
        }
        // getDialog() is written out because the local dialog shadows the property.
        getDialog()?.setOnDismissListener { dialog -> onDismissed(dialog) }

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCountDown()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // 设置宽度
        window?.setLayout((dm.widthPixels * 0.72).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCanceledOnTouchOutside(false)
        // A fully transparent background replaces the window's default one.
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    val viewCache = mutableMapOf<Int, View>()

    companion object {
        var resultListener: ((Boolean) -> Unit)? = null
        fun show(manager: FragmentManager?, authMsg: String?, merchantId: String?, orderId: String?) {
            // A null manager leaves the transaction null, so nothing is shown.
            var fragment = manager?.beginTransaction()
            // A dialog already showing under this tag is removed in the same transaction that
            // shows the new one.
            var prev = manager?.findFragmentByTag("VerificationCodeDialog")
            if (prev != null && fragment != null) {
                fragment.remove(prev)
            }
            fragment?.addToBackStack(null)
            val dialog = VerificationCodeDialog(authMsg, merchantId, orderId)
            try {
                if (dialog.isAdded) {
                    dialog.dismiss()
                } else {
                    if (fragment != null) {
                        dialog.show(fragment, "VerificationCodeDialog")
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 清除视图缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * viewCache is emptied whenever the fragment's view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
