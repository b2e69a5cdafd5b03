/*
 * Styles the verification-code button of ChangeMobilePhoneActivity while its TextCountDownTimer
 * runs. Each tick writes the remaining seconds followed by a retry label and sets the text and
 * stroke to the color_a4a8ab resource; finishing switches both to color_ff5f5f.
 */
package com.valrifen.activity

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valrifen.R
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.TextCountDownTimer

class CountdownViewCallback constructor(private val mActivity: ChangeMobilePhoneActivity) : TextCountDownTimer.CountdownListener {
    /**
     * This callback changes only colors, not the text.
     */
    override fun onFinish(view: TextView?) {
        view?.setTextColor(ContextCompat.getColor(mActivity, R.color.color_ff5f5f))
        mActivity.findViewById<RoundTextView>(R.id.login_btn_authCode)!!.setStrokeColor(ContextCompat.getColor(mActivity,R.color.color_ff5f5f))

    }

    override fun onTick(view: TextView?, secondsNum: String) {
        view?.text = secondsNum + "s重新获取"
        view?.setTextColor(ContextCompat.getColor(mActivity, R.color.color_a4a8ab))
        mActivity.findViewById<RoundTextView>(R.id.login_btn_authCode)!!.setStrokeColor(ContextCompat.getColor(mActivity,R.color.color_a4a8ab))

    }

}
