/*
 * Dialog for choosing a reason to reject an order placed on the user's behalf and sending it to
 * the server. The radio group sets rejectReason and rejectType and shows or hides the free-text
 * box; the confirm button runs submitReject, which validates the free text only for the custom
 * option, posts the request and, on a successful reply, hands a text to rejectListener and closes.
 * Both fields are shared between the radio listener and submitReject, so the last checked option
 * decides what is sent and what the listener receives.
 */
package com.valrifen.common

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.AgentOrderRejectBean
import com.valrifen.bean.BaseBean
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserUtils
import app.constant.ApiUrls
import app.net.HttpClient

/**
 * 类描述：代下单拒绝dialog
 *
 */
class AgentOrderRejectDialog: Dialog {

    /**
     * Host activity, used to show and hide its progress indicator around the request.
     */
    val activity : BaseActivity
    private var orderId: String? = null
    private var purchaseNo: String? = null
    /**
     * Starts equal to the first option's text, so confirming without touching the radio group
     * sends that reason.
     */
    var rejectReason: String = "没有采购需求"
        private set
    /**
     * 1 means the custom option is checked and its typed text must be validated; 0 stands for the
     * preset options.
     */
    private var rejectType: Int = 0
    /**
     * Set through setOnRejectListener; after a successful reply it receives either the server
     * error message or the chosen reason.
     */
    var rejectListener: ((String) -> Unit)? = null
        private set

    /**
     * The one-id form leaves purchaseNo null, so that parameter is not sent.
     */
    constructor(mContext: BaseActivity, id: String) : super(mContext, R.style.AlertDialog) {
        activity = mContext
        orderId = id
        init(mContext)
    }

    constructor(mContext: BaseActivity, id: String?, no: String?) : super(mContext, R.style.AlertDialog) {
        activity = mContext
        orderId = id
        purchaseNo = no
        init(mContext)
    }

    private fun init(activity: BaseActivity) {
        // For example, a 1080-pixel-wide screen gives 864; the height wraps the content.
        val dialogWidth = (activity.getResources().getDisplayMetrics().widthPixels * 0.8).toInt() // 宽度为屏幕宽度的80%
        val view = View.inflate(activity, R.layout.dialog_agent_order_reject, null)
        setContentView(
            view,
            ViewGroup.LayoutParams(
                dialogWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // Not cancelable, so it closes only through the cancel button or a successful reply.
        setCancelable(false)

        findViewById<TextView>(R.id.tv_agent_order_reject_cancel)!!.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_agent_order_reject_confirm)!!.setOnClickListener {
            submitReject(orderId)
        }

        findViewById<RadioGroup>(R.id.rg_agent_order_reject)!!.setOnCheckedChangeListener { group, checkedId ->
            rejectType = 0
            // Each preset option hides the input and clears it, which also resets the counter
            // through the watcher below; any other id shows the input, switches rejectType to 1
            // and stores a fixed label as rejectReason.
            rejectReason = when (checkedId) {
                R.id.rb_agent_order_reason1 -> {
                    findViewById<LinearLayout>(R.id.cl_agent_order_reject_input)!!.visibility = View.GONE
                    findViewById<EditText>(R.id.et_agent_order_reject_input)!!.setText("")
                    "没有采购需求"
                }
                R.id.rb_agent_order_reason2 -> {
                    findViewById<LinearLayout>(R.id.cl_agent_order_reject_input)!!.visibility = View.GONE
                    findViewById<EditText>(R.id.et_agent_order_reject_input)!!.setText("")
                    "商品品种和数量不对"
                }
                R.id.rb_agent_order_reason3 -> {
                    findViewById<LinearLayout>(R.id.cl_agent_order_reject_input)!!.visibility = View.GONE
                    findViewById<EditText>(R.id.et_agent_order_reject_input)!!.setText("")
                    "恶意代下单"
                }
                else -> {
                    findViewById<LinearLayout>(R.id.cl_agent_order_reject_input)!!.visibility = View.VISIBLE
                    rejectType = 1
                    "其它"
                }
            }
        }
        findViewById<EditText>(R.id.et_agent_order_reject_input)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Only shows the length against 100, e.g. 37 characters display "37/100"; it does
                // not cut the input.
                findViewById<TextView>(R.id.tv_agent_order_reject_count)!!.text = "${s?.length ?: 0}/100"
            }
        })
    }

    private fun submitReject(id: String?) {
        // Custom text must be non-empty and pass StringUtil.containsIllegalChar; either failure
        // shows a toast and sends nothing.
        if (rejectType == 1) {
            val inputReason = findViewById<EditText>(R.id.et_agent_order_reject_input)!!.text.toString()
            if (inputReason.isEmpty() ) {
                ToastUtils.showLong("驳回原因不能为空")
                return
            }
            if (StringUtil.containsIllegalChar(inputReason)) {
                ToastUtils.showLong("驳回原因录入数据不合法，请检查")
                return
            }
        }

        // Without an id no request is sent and nothing is shown. purchaseNo is sent only when the
        // three-argument constructor gave one.
        if (id == null) {
            return
        }
        activity.showProgress()
        val param = RequestParams()
        param.putEncodedParam("id", id)
        param.putEncodedParam("merchantId", UserUtils.getMerchantId())
        // For the custom option refuseReason carries the fixed label and the typed text goes in
        // refuseExplan; for preset options refuseExplan is the input that was cleared when the
        // option was picked.
        param.putEncodedParam("refuseReason", rejectReason)
        param.putEncodedParam("refuseExplan", findViewById<EditText>(R.id.et_agent_order_reject_input)!!.text.toString())
        purchaseNo?.let { param.putEncodedParam("purchaseNo", it) }
        HttpClient.getInstance()
            .request(ApiUrls.sproutOrderRefuseUrl, param, object : BaseResponse<AgentOrderRejectBean>() {
                // After a network failure progress is hidden and the dialog stays open.
                override fun onFailure(error: NetError?) {
                    super.onFailure(error)
                    activity.dismissProgress()
                }

                override fun onSuccess(
                    responseString: String?, bean: BaseBean<AgentOrderRejectBean>?,
                    data: AgentOrderRejectBean?
                ) {
                    // The base handling runs before progress is hidden. A reply that is not a
                    // success leaves the dialog open and calls no listener.
                    super.onSuccess(responseString, bean, data)
                    activity.dismissProgress()
                    if (bean?.isSuccess == true) {
                        // An errorCode of "failure" still counts as handled: the message is
                        // toasted and passed to the listener, and the dialog closes as in the
                        // normal case.
                        if (data?.errorCode == "failure") {
                            ToastUtils.showLong(data?.errorMessage)
                            rejectListener?.invoke(data?.errorMessage ?: "")
                        } else {
                            // For the custom option the listener gets the typed text instead of
                            // the fixed label.
                            rejectListener?.invoke(if (rejectReason == "其它") findViewById<EditText>(R.id.et_agent_order_reject_input)!!.text.toString() else rejectReason)
                        }
                        dismiss()
                    }
                }
            })
    }

    /**
     * The only public way to set rejectListener, whose setter is private.
     */
    fun setOnRejectListener(listener: (String) -> Unit) {
        rejectListener = listener
    }
}
