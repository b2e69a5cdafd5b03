/*
 * Counts down with a 100 ms tick and shows the remaining time as hh:mm:ss. The last three
 * characters (":ss") are drawn at 11 dp. When the countdown ends, it shows zeros followed by
 * "后结束", with that three-character suffix at 11 dp.
 */
package com.valrifen.home

import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

/**
 * 倒计时timer，以 时:分:秒 显示剩余时间
 */
class ShortCountDownTimer(
    millisInFuture: Long,
    private val textView: TextView,
) : CountDownTimer(millisInFuture, 100) {
    override fun onFinish() {
        val spannableBuilder = SpannableStringBuilder("00:00:00").append("后结束")
        // The span starts at length minus 3, which covers exactly the three characters of "后结束".
        spannableBuilder.setSpan(AbsoluteSizeSpan(11, true), spannableBuilder.length - 3, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = spannableBuilder
    }

    override fun onTick(millisUntilFinished: Long) {
        // 直接更新 UI
        val hours = millisUntilFinished / 1000 / 60 / 60
        // Example: 3,725,400 ms gives hours 1, minute 2 and sec 5, shown as "01:02:05".
        val minute = (millisUntilFinished % (60 * 60 * 1000)) / 1000 / 60
        val sec = (millisUntilFinished % (60 * 1000)) / 1000
        val msec = (millisUntilFinished % 1000) / 100
        val builder = StringBuilder().apply {
            // Hours above 99 add digits, but the small span still covers only the last three
            // characters, ":ss".
            append(if (hours < 10) "0$hours" else hours)
                .append(':')
                .append(if (minute < 10) "0$minute" else minute)
                .append(':')
                .append(if (sec < 10) "0$sec" else sec)
        }
        // 构造SpannableStringBuilder
        val spannableBuilder = SpannableStringBuilder(builder.toString())

        // 设置后三字符的文字大小
        spannableBuilder.setSpan(AbsoluteSizeSpan(11, true), builder.toString().length - 3, builder.toString().length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // 设置textView的内容
        textView.text = spannableBuilder
    }
}
