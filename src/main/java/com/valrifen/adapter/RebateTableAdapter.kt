/*
 * Lists rebate tiers: each row shows its amount range, rate, discount cap, an optional extra
 * subsidy rate and an optional countdown, with a zebra or white background. Each running
 * CountDownTimer is recorded in two places. It is stored as a tag on its countdown view, so a
 * rebind of that view cancels it, and in countDownTimers keyed by holder position, so
 * cancelAllCountdowns can stop the timers. Timers keep ticking until they finish or are cancelled,
 * so the owner must call cancelAllCountdowns when the list is no longer shown.
 */
package com.valrifen.adapter

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.payment.ActResultListItem

class RebateTableAdapter( // 上下文对象
    private val context: Context, dataList: MutableList<ActResultListItem>
) : YBMBaseListAdapter<ActResultListItem>(
    R.layout.single_number_item, dataList
) {

    // 数据列表
    private val items: MutableList<ActResultListItem> =
        dataList

    // 倒计时管理器
    private val countDownTimers: MutableMap<Number, CountDownTimer> = mutableMapOf()
    /**
     * The id equals the position, so ids are not stable when rows are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The items field is the same list instance passed to the base adapter, so changes made to
     * dataList are seen here.
     */
    override fun getItem(position: Int): ActResultListItem {
        return items[position]
    }

    /**
     * 格式化倒计时文本（天/时/分/秒）
     * @param millisUntilFinished 剩余毫秒数
     * @return 格式化的时间文本
     */
    private fun formatCountdown(millisUntilFinished: Long): String {
        // Integer division drops partial seconds. For 90,061,500 ms: sec 90061, minute 1501, hour
        // 25, day 1, giving "1天01:01:01". For 125,000 ms: sec 125, minute 2, hour 0, giving
        // "02:05".
        val sec = millisUntilFinished / 1000
        val minute = sec / 60
        val hour = minute / 60
        val day = hour / 24
        val s = sec % 60

        val minute1 = minute % 60
        val hour1 = hour % 24

        val h = if (hour1 < 10) "0$hour1" else hour1.toString()
        val m = if (minute1 < 10) "0$minute1" else minute1.toString()
        val ss = if (s < 10) "0$s" else s.toString()

        // The format is chosen from total days, then total hours. The day count is not padded, but
        // hours, minutes and seconds are always two digits.
        return if (day > 0) {
            "$day" + "天" + "$h:$m:$ss"
        } else if (hour > 0) {
            "$h:$m:$ss"
        } else {
            "$m:$ss"
        }
    }

    /**
     * 开始倒计时
     *
     * @param holder     视图持有者
     * @param secondTime 倒计时时长（秒）
     * @param extraRate  额外补贴比例
     */
    private fun startCountdown(holder: YBMBaseHolder, secondTime: Long, extraRate: Number?) {
        // 转化为毫秒数
        val millis = secondTime * 1000L
        // 获取倒计时TextView
        val countdown = holder.getView<TextView>(R.id.countdown_text)

        // 检查倒计时时长是否有效
        if (millis > 0) {
            // The view is made visible before the timer starts, so it shows whatever text it had
            // until the first tick.
            countdown.setVisibility(View.VISIBLE)

            // 取消之前的倒计时
            val previousTimer = countdown.getTag(R.id.countdown_text) as? CountDownTimer
            // The running timer is kept on the countdown view, so a rebind of this holder replaces
            // the old timer instead of letting two tick into one view.
            if (previousTimer != null) {
                previousTimer.cancel()
                // Removing by value drops the map entry that pointed to the cancelled timer,
                // whichever position it was stored under.
                countDownTimers.values.remove(previousTimer)
            }

            // 创建倒计时
            val newTimer = object : CountDownTimer(millis, 1000) {
                // 每秒回调
                override fun onTick(millisUntilFinished: Long) {
                    val countdownText =
                        formatCountdown(millisUntilFinished)
                    // 更新倒计时文本
                    countdown.setText(
                        "限时加补" + extraRate + "%，仅剩" + countdownText
                    )
                }

                // 倒计时完成
                override fun onFinish() {
                    // 隐藏倒计时
                    countdown.setVisibility(View.GONE)
                    // 移除计时器
                    countDownTimers.remove(holder.getPosition())
                }
            }
            // Keyed by the holder's current position, so a later timer started at the same
            // position overwrites this entry.
            countDownTimers.put(holder.getPosition(), newTimer)
            // The countdown view's own id resource is reused as the tag key.
            countdown.setTag(R.id.countdown_text, newTimer)
            newTimer.start()
        } else {
            // 隐藏无效倒计时
            countdown.setVisibility(View.GONE)
        }
    }


    override fun convertItem(baseViewHolder: YBMBaseHolder, item: ActResultListItem?) {
        val amountRangeTextView =
            baseViewHolder.getView<TextView>(R.id.tv_amountRange) // 区间区间文本视图
        val rateTextView = baseViewHolder.getView<TextView>(R.id.tv_rate) // 返点比例文本视图
        val discountTextView =
            baseViewHolder.getView<TextView>(R.id.tv_maxAmount) // 优惠上限文本视图
        val addSubsidyTextView =
            baseViewHolder.getView<TextView>(R.id.tv_extraSubsidyAmountRate) // 加补比例文本视图
        val countdownTextView = baseViewHolder.getView<TextView>(R.id.countdown_text) // 倒计时文本视图

        // 设置区间文本
        val range: String
        // Only the last row is open-ended. For example, amount 1000 and nextLevelAmount 5000 give
        // "1000-5000元" on an earlier row, while the last row reads "1000元以上".
        if (baseViewHolder.getPosition() == items.size - 1) { // 检查是否是最后一个项目
            range = item?.amount.toString() + "元以上"
        } else {
            val start = item?.amount.toString()
            val end = item?.nextLevelAmount.toString()
            range = start + "-" + end + "元"
        }

        // 设置区间文本
        amountRangeTextView.setText(range)
        // 设置返点比例文本
        rateTextView.setText(item?.rate.toString() + "%")
        // 设置优惠上限文本
        discountTextView.setText(item?.maxAmount.toString() + "元")

        // 设置加补比例文本
        if (item?.extraSubsidyAmountRate != null) {
            // The null check above lets item be used without a safe call in this branch.
            addSubsidyTextView.setText("+" + item.extraSubsidyAmountRate + "%")
            addSubsidyTextView.setVisibility(View.VISIBLE)
        } else {
            addSubsidyTextView.setVisibility(View.GONE)
        }

        // 启动倒计时
        if (item?.toEtimeSeconds != null) {
            // startCountdown converts the seconds to milliseconds and hides the view when the
            // result is zero or negative.
            startCountdown(baseViewHolder, item.toEtimeSeconds!!, item.extraSubsidyAmountRate)
        } else {
            countdownTextView.setVisibility(View.GONE)
        }

        // 设置斑马纹样式
        if (item?.isZebraStripe == true) {
            // The background is set on every bind because item views are reused, and a zebra
            // colour would otherwise carry over to a plain row.
            baseViewHolder.itemView.setBackgroundColor(Color.parseColor("#FFECE1"))
        } else {
            baseViewHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }


    // 取消所有倒计时
    fun cancelAllCountdowns() {
        // Cancels only the timers still in the map. Calling cancel again on a timer already
        // cancelled through a view tag has no further effect.
        val timers: Iterator<MutableMap.MutableEntry<Number, CountDownTimer>> =
            countDownTimers.entries.iterator()
        while (timers.hasNext()) {
            timers.next().value.cancel()
        }
        // Clearing the map means a later call does nothing until new countdowns are started.
        countDownTimers.clear()
    }
}
