/*
 * Lets the user send an order's invoice to an email address. initData reads orderId, wires the
 * post button to submitEmail, observes the view model's send result and toggles the button's
 * clickability and colour as the field changes. submitEmail checks the trimmed text and only then
 * calls sendOrderEmail. A successful result shows a toast and closes the page.
 */
package com.valrifen.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import app.viewmodel.OrderEmailViewModel

import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.CommonUtils

/**
 * 通过邮箱发送发票
 */
@Router("sendinvoicebyemail")
class SendInvoiceByEmailActivity : BaseActivity() {
    val mViewModel: OrderEmailViewModel by viewModels()

    override fun getContentViewId(): Int {
        return R.layout.activity_send_invoice_by_email
    }

    /**
     * Holds an empty string when the orderId extra is missing, and that value is still sent as-is.
     */
    var orderId: String = ""
    private fun submitEmail(view: View) {
        hideSoftInput(findViewById<EditText>(R.id.et_email))
        val content = findViewById<EditText>(R.id.et_email).text.toString().trim { it <= ' ' }
        // This check also catches taps made before any edit, since the watcher below runs only
        // after the text changes. It also catches input of spaces only, which the watcher treats
        // as non-empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入邮箱地址")
            return
        }
        if (!CommonUtils.isEmail(content)) {
            // The format tip is shown only here, and nothing is sent while the address fails
            // isEmail.
            findViewById<TextView>(R.id.tv_mail_format_tip).visibility = View.VISIBLE
            return
        }
        mViewModel.sendOrderEmail(orderId, content)
    }

    private fun handleSendResult(result: BaseBean<Any>) {
        // A failed result leaves the page open, and this method shows no message for it.
        if (result.isSuccess) {
            ToastUtils.showShort("发送成功")
            finish()
        }
    }

    override fun initData() {
        title = "邮箱地址"
        orderId = intent.getStringExtra("orderId") ?: ""
        findViewById<RoundTextView>(R.id.tv_post).setOnClickListener {
            submitEmail(it)
        }
        mViewModel.result.observe(this) {
            handleSendResult(it)
        }
        findViewById<EditText>(R.id.et_email).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Tests the untrimmed text, so a single space enables the button and its green
            // background; submitEmail then rejects it.
            override fun afterTextChanged(editable: Editable?) {
                if(!editable.isNullOrEmpty()){
                    findViewById<RoundTextView>(R.id.tv_post).isClickable = true
                    findViewById<RoundTextView>(R.id.tv_post).setBackgroundColor(ContextCompat.getColor(this@SendInvoiceByEmailActivity, R.color.color_00B377))
                }else{
                    findViewById<RoundTextView>(R.id.tv_post).isClickable = false
                    findViewById<RoundTextView>(R.id.tv_post).setBackgroundColor(ContextCompat.getColor(this@SendInvoiceByEmailActivity, R.color.color_A9AEB7))
                }
            }

        })
    }
}
