/*
 * Shows a live countdown in a TextView, ticking once per second, then switches to a fixed finished
 * label when time runs out.
 */
package com.fenterio.views

import android.os.CountDownTimer
import android.widget.TextView

import app.crypto.TimeUtils

class CountDownBannerTimer(private val view: TextView, endTime: Long) : CountDownTimer(endTime, 1000) {

    override fun onFinish() {
        view.text = "已结束"
    }

    override fun onTick(millisUntilFinished: Long) {
        val spannableString = TimeUtils.formatCountdown(millisUntilFinished)
        view.text = "$spannableString" + "活动结束"
    }

}
