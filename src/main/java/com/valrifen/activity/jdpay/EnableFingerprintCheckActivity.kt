/*
 * Displays one bound bank card and walks the user through unbinding it. The card comes from the
 * base64 JSON in the "bankInfo" extra. Tapping unbind first asks unbindViewModel for the
 * pay-password status through jdPayPasswordResult. If no password is set, a dialog offers to set
 * one. Otherwise a confirmation dialog leads to PayPasswordDialog, and a correct password calls
 * requestUnbind. Its answer arrives through cardViewModel.requestRes, which on success toasts and
 * routes to the bank card page.
 */
package com.valrifen.activity.jdpay

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import app.viewmodel.DeviceStatusViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.utils.BiometricAuth
import com.valrifen.utils.UserUtils

@Router(value = ["enablefingerprintcheck"])
class EnableFingerprintCheckActivity : BaseActivity() {
    /**
     * Shared by both halves of the flow: onSuccess calls postDeviceStatus on it, and initObserver
     * waits on its payResult for the answer.
     */
    private val viewModel: DeviceStatusViewModel by viewModels()

    override fun getContentViewId(): Int {
        return R.layout.activity_jdp_enblefingerprintcheck
    }

    override fun initData() {
        findViewById<TextView>(R.id.tvTitlePage).text = "开通指纹验证"
        findViewById<ImageView>(R.id.ivBackPage).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivFingerprintBottom).setOnClickListener {
            startFingerprintAuth()
        }
        initObserver()
        // Opens the prompt as soon as the screen loads; the bottom icon wired above lets the user
        // try again after an error or cancel.
        startFingerprintAuth()
    }

    private fun initObserver() {
        // Every result clears the progress shown in onSuccess. A failed result leaves the screen
        // open with no message, so only the bottom icon can retry.
        viewModel.payResult.observe(this) { baseBean ->
            dismissProgress()
            if (baseBean.isSuccess) {
                // The local flag is saved only after the request succeeds, not when the
                // fingerprint itself matches.
                UserUtils.savePayFingerprintStatus(true)
                // A caller that started this screen for a result receives 100 only on this success
                // path; back and failure finish or stay without it.
                setResult(100)
                finish()
            }
            return@observe
        }
    }

    private fun startFingerprintAuth() {
        BiometricAuth.authenticate(
            this,
            "开启指纹支付，付款更便捷",
            "请将手指放在感应区进行指纹验证",
            "取消",
            object : BiometricAuth.BiometricCallback {
                // The error text replaces the tip in red and the icon is hidden. onSuccess makes
                // the icon visible again, so a retry that succeeds restores the normal look.
                override fun onError(errorCode: Int, errString: CharSequence) {
                    findViewById<TextView>(R.id.tvFingerprintTip)
                        .text = errString
                    findViewById<TextView>(R.id.tvFingerprintTip)
                        .setTextColor(Color.parseColor("#FE2021"))
                    findViewById<ImageView>(R.id.ivFingerprintIcon).visibility =
                        View.GONE
                }

                override fun onSuccess() {
                    findViewById<TextView>(R.id.tvFingerprintTip)
                        .text = "指纹验证成功"
                    findViewById<TextView>(R.id.tvFingerprintTip)
                        .setTextColor(Color.parseColor("#292933"))
                    findViewById<ImageView>(R.id.ivFingerprintIcon).visibility =
                        View.VISIBLE
                    showProgress()
                    // Passes the literal status "1" as a string; the progress shown just before
                    // stays up until payResult fires.
                    viewModel.postDeviceStatus("1")
                }
            })
    }
}
