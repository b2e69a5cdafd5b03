/*
 * Shows the failure message passed in the failMsg extra under a close icon; the close icon, the
 * back key and the finish button all open the bank card page.
 */
package com.valrifen.activity.jdpay

import android.view.View
import android.widget.ImageView

import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.utils.RoutersUtils

import kotlinx.android.synthetic.main.activity_add_bank_card_fail_result.*

@Router("addbankcardfailresult")
class AddBankCardFailResultActivity : BaseActivity() {
    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.icon_close)
        setLeft { onBackClick(it) }
        val intent = intent.getStringExtra("failMsg")
        tvTips.text = intent
        rtvFinish.setOnClickListener(::onFinishClick)
    }

    // super.onBackPressed runs first, so this screen is finished and the bank card page is opened
    // as well.
    override fun onBackPressed() {
        super.onBackPressed()
        RoutersUtils.open("ybmpage://bankcard")
    }

    private fun onBackClick(view: View) {
        RoutersUtils.open("ybmpage://bankcard")
    }

    private fun onFinishClick(view: View) {
        RoutersUtils.open("ybmpage://bankcard")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_add_bank_card_fail_result
    }
}
