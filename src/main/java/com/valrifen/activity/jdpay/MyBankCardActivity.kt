/*
 * Displays one bound bank card and walks the user through unbinding it. The card comes from the
 * base64 JSON in the "bankInfo" extra. Tapping unbind first asks unbindViewModel for the
 * pay-password status through jdPayPasswordResult. If no password is set, a dialog offers to set
 * one. Otherwise a confirmation dialog leads to PayPasswordDialog, and a correct password calls
 * requestUnbind. Its answer arrives through cardViewModel.requestRes, which on success toasts and
 * routes to the bank card page.
 */
package com.valrifen.activity.jdpay

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import app.viewmodel.PayPasswordViewModel
import app.viewmodel.RequestStatusViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.BankCardItem
import com.valrifen.bean.JDPWBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.PayPasswordDialog

@Router(value = ["mybankcardlist"])
class MyBankCardActivity : BaseActivity(){
    private val cardViewModel: RequestStatusViewModel by viewModels()
    private val unbindViewModel: PayPasswordViewModel by viewModels()
    /**
     * Stays null when decoding yields nothing. The card views then keep their layout contents, and
     * requestUnbind never sends a request.
     */
    private var bankCardItem:BankCardItem ?= null
    override fun getContentViewId(): Int {
        return R.layout.activity_jdp_mybankcard
    }

    override fun initData() {
        title = "我的银行卡"
        bankCardItem = RoutersUtils.fromBase64Json(intent.getStringExtra("bankInfo"),BankCardItem::class.java)
        if (bankCardItem != null) {
            val item = bankCardItem!!
            GlideImageUtils.loadImage(this,item.bankLogo,findViewById<ImageView>(R.id.ivLogo))
            findViewById<TextView>(R.id.tvBankName).text = item.bankShortName
            findViewById<TextView>(R.id.tvBankCardType).text = item.cardTypeStr
            findViewById<TextView>(R.id.tvBankCardNum).text = item.cardNo
        }
        // The button does not unbind directly; it only starts the password-status check whose
        // result is handled further down.
        findViewById<RoundTextView>(R.id.rtvUnBind).setOnClickListener({
            showProgress()
            unbindViewModel.loadPayStatus()
        })
        // On success the activity routes to the bank card page but does not finish itself. On
        // failure only the progress is cleared, with no message.
        cardViewModel.requestRes.observe(this) { baseBean  ->
            dismissProgress()
            if (baseBean.isSuccess) {
                ToastUtils.showShort("解绑成功")
                dismissProgress()
                 RoutersUtils.open("ybmpage://bankcard")
            }
            return@observe
        }
        unbindViewModel.jdPayPasswordResult.observe(this) { baseBean  ->
            dismissProgress()
            if (baseBean.isSuccess) {
                val data  = baseBean.data as JDPWBean
                // Any status other than 1 counts as not set, for example 0. The set-password page
                // is opened with settingStatus=1 and request code 100, and the dialog title is
                // left blank.
                if (data.pwSettingStatus != 1) {//未设置密码
                    CommonDialog2(this)
                        .setTitle("")
                        .setMessage("为了您的资金安全，请先设置支付密码")
                        .addNegativeButtonWithColor("稍后设置", "#9494A5"){dialog, which ->
                        }
                        .addPositiveButton("去设置",{dialog, which ->
                                RoutersUtils.openForResult("ybmpage://setpaypw?settingStatus=1",100)
                        })
                        .show()
                    return@observe
                }
                //显示dialog
                CommonDialog2(this)
                    .setTitle("温馨提示")
                    .setMessage("确定要解绑吗？解绑后将无法使用此卡进行支付")
                    .setCardStyle()
                    .addNegativeButtonWithColor("仍要解绑", "#9494A5"){dialog, which ->
                        dismissProgress()
                        // The dialog is given the same unbindViewModel that supplied the password
                        // status.
                        val payPasswordDialog = PayPasswordDialog(this, unbindViewModel)
                        payPasswordDialog.setSuccessCallback {
                            // Progress is shown only when a reqNo exists, which mirrors
                            // requestUnbind: without one, no request is sent and no spinner would
                            // ever be cleared.
                            if (bankCardItem?.reqNo != null) showProgress()
                            requestUnbind()
                        }
                        // A forgotten password opens the set-password page with settingStatus=2
                        // and closes this dialog, leaving the card still bound.
                        payPasswordDialog.setAltPasswordCallback{
                            RoutersUtils.open("ybmpage://setpaypw?settingStatus=2")
                            dismissProgress()
                            payPasswordDialog.dismiss()
                        }
                        payPasswordDialog.showWithMode()
                        payPasswordDialog.show()
                    }
                    .addPositiveButtonWithColor("保持绑定", "#00B377"){dialog, which ->
                    }
                    .show()
            }
            return@observe
        }
    }

    /**
     * Sends the unbind request only when both the card and its reqNo are non-null; otherwise it
     * does nothing, silently.
     */
    private  fun requestUnbind() {
        val item = bankCardItem
        if (item != null) {
            val reqno = item.reqNo
            if (reqno != null) {
                cardViewModel.loadRequestRes(reqno)
            }
        }
    }
}
