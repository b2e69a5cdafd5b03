/*
 * Shows the account-cancellation page and drives it from MerchantViewModel: the page first queries
 * the merchant's state, and the answer decides whether the agreement area and submit button are
 * shown. Ticking the agreement enables the button, the button opens a confirm dialog, and
 * confirming sends approveMerchant. A successful approve result is pushed back into queryResult,
 * so the page switches to its submitted state, and then the user is logged out.
 */
package com.fenterio.activity

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import cart.MerchantViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import app.constant.ApiUrls
import app.util.ScreenUtils

@Router(value = ["unregister"])
class UnregisterAccountActivity : BaseActivity() {
    /**
     * Built lazily on the first commit click; only the positive button acts, calling
     * approveMerchant with the current merchant id, and its result comes back through the
     * approveResult observer.
     */
    private val dialog by lazy {
        CommonDialog2(this).apply {
            setCanceledOnTouchOutside2(false)
            addNegativeButton("取消") { _, _ -> }
            addPositiveButton("确认") { _, _ ->
                mViewModel.approveMerchant(UserUtils.getMerchantid())
            }
        }
    }

    private lateinit var mViewModel: MerchantViewModel

    override fun getContentViewId(): Int {
        return R.layout.activity_unregister_account
    }

    override fun initData() {
        setTitle("账号注销")

        mViewModel = ViewModelProvider(this)[MerchantViewModel::class.java]
        mViewModel.queryResult.observe(this) { onSubmitStateChanged(it) }
        mViewModel.approveResult.observe(this) { onUnregisterResult(it) }
        // The answer arrives through the queryResult observer, which renders either the submitted
        // or the not-submitted layout.
        mViewModel.queryMerchant(UserUtils.getMerchantid())

        findViewById<CheckBox>(R.id.check_unregister)?.setOnCheckedChangeListener(this::onAgreementChecked)
        findViewById<TextView>(R.id.btn_commit)?.setOnClickListener(this::onCommitClick)
    }

    private fun onAgreementChecked(view: CompoundButton, isChecked: Boolean) {
        // Button state follows the checkbox, so the confirm dialog can only be opened while the
        // agreement is ticked.
        findViewById<TextView>(R.id.btn_commit)?.isEnabled = isChecked
    }

    private fun onCommitClick(view: View) {
        dialog.showWithMessage("", "确认要申请注销账号吗？")
    }

    /**
     * true hides the agreement group and locks the button. false shows the group again and
     * restores the button from the current checkbox state, so a box ticked earlier is kept.
     */
    private fun onSubmitStateChanged(submitted: Boolean) {
        if (submitted) {
            findViewById<Group>(R.id.gp_gone).visibility = View.GONE
            findViewById<TextView>(R.id.btn_commit)?.apply {
                isEnabled = false
                text = "已提交申请"
            }
        } else {
            findViewById<Group>(R.id.gp_gone).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_commit)?.apply {
                // A missing checkbox counts as unticked, leaving the button disabled.
                isEnabled = findViewById<CheckBox>(R.id.check_unregister)?.isChecked ?: false
                text = "申请注销"
            }

            val spannableString = SpannableString("申请注销及标识你自愿放弃账号内所有虚拟资产并同意《优采通账号注销须知》")
            // 《...》 部分可点击
            spannableString.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ScreenUtils.getColor(R.color.ty_main_color)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    // The notice opens in the in-app web page route, with the notice address
                    // passed as its url parameter.
                    RoutersUtils.open("ybmpage://commonh5activity?url=${ApiUrls.unregisterNoticeUrl}")
                }
            }, 24, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            findViewById<TextView>(R.id.tv_unregister_direction)?.apply {
                text = spannableString
                // Without LinkMovementMethod the TextView does not dispatch clicks to the
                // ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * A false result does nothing, leaving the page as it was.
     */
    private fun onUnregisterResult(result: Boolean) {
        if (result) {
            // Posting true reuses onSubmitStateChanged to show the submitted state before logout.
            mViewModel.queryResult.postValue(true)
            RoutersUtils.logout()
        }
    }
}
