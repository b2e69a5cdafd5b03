/*
 * Counts down a flash-sale row once per second and writes the remaining time into an optional
 * TextView. At the end it zeroes the goods object's remaining time and shows an ended label.
 */
package com.valrifen.home

import android.os.CountDownTimer
import android.widget.TextView
import com.valrifen.bean.cart.Level1ItemGoodsBeanAbs
import app.crypto.TimeUtils

class SeckillCountDownTimer(
    millisInFuture: Long,
    private val textView: TextView?,
    private val goods: Level1ItemGoodsBeanAbs, // 引用原始商品对象
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        // 倒计时结束时设置为0，但不主动刷新列表
        goods.seckillRemainingTime = 0
        textView?.text = "已结束"
    }

    override fun onTick(millisUntilFinished: Long) {
        // 直接更新 UI
        textView?.text = "距结束还剩 " + TimeUtils.formatCountdown(millisUntilFinished)
    }
}
