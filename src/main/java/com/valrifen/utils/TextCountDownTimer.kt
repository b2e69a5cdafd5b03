/*
 * Drives a resend-style countdown on an optional TextView. While running, it disables the view and
 * shows the whole seconds left with a suffix. On finish, it re-enables the view, shows the reset
 * text and then notifies the listener if one is set.
 */
package com.valrifen.utils

import android.os.CountDownTimer
import android.widget.TextView

/**
 * 倒计时
 */
class TextCountDownTimer(
    private val textView: TextView?,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(
    millisInFuture, countDownInterval
) {
    private var resetText: String = "重新发送"
    private var unitSuffix: String = "s"

    interface CountdownListener {
        fun onTick(textView: TextView?, second: String)

        fun onFinish(textView: TextView?)
    }

    private var listener: CountdownListener? = null

    override fun onFinish() {
        textView?.isEnabled = true
        textView?.text = resetText
        listener?.onFinish(textView)
    }

    override fun onTick(millisUntilFinished: Long) {
        textView?.isEnabled = false
        // Seconds come from integer division, so 1999 ms left shows "1s". The listener gets the
        // same number without the suffix.
        textView?.text = "${millisUntilFinished / 1000}${unitSuffix}"
        listener?.onTick(textView, (millisUntilFinished / 1000).toString())
    }

    fun setCountdownListener(mCountdownListener: CountdownListener?): TextCountDownTimer {
        this.listener = mCountdownListener
        return this
    }

}
