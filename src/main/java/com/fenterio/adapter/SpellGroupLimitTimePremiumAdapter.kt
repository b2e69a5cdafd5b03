/*
 * Reuses the parent's goods-list binding and adds a per-row countdown that updates hour, minute,
 * second and tenth-of-second views every 100 ms. Each running timer is stored in timers under its
 * holder's hashCode. Rebinding the same holder cancels the old timer before a new one starts, and
 * detaching the list cancels them all.
 */
package com.fenterio.adapter

import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean

class SpellGroupLimitTimePremiumAdapter(rows: MutableList<RowsBean>) :
    GoodListAdapterNew(R.layout.layout_goods_list_for_home_page_item, rows) {

    /**
     * Keyed by holder hashCode. Entries are removed on rebind and cleared on detach, but not when
     * a timer finishes.
     */
    private val timers = SparseArray<CountDownTimer>()

    /**
     * The timers stop when the list leaves the window (its screen is gone) and start again from a
     * rebind when it comes back.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = notifyDataSetChanged()

            override fun onViewDetachedFromWindow(v: View) {
                for (i in 0 until timers.size()) timers.valueAt(i).cancel()
                timers.clear()
            }
        })
    }

    override fun convertItem(baseViewHolder: YBMBaseHolder, rowsBean: RowsBean) {
        super.convertItem(baseViewHolder, rowsBean)
        bindCountdown(baseViewHolder, rowsBean)
    }

    private fun bindCountdown(baseViewHolder: YBMBaseHolder, rowsBean: RowsBean) {
        // Each lookup throws if the item layout lacks that view.
        val countDownViewMs: TextView = baseViewHolder.itemView.findViewById(R.id.tv_ms)!!
        val countDownViewSecond: TextView = baseViewHolder.itemView.findViewById(R.id.tv_second)!!
        val countDownViewMinute: TextView = baseViewHolder.itemView.findViewById(R.id.tv_minute)!!
        val countDownViewHour: TextView = baseViewHolder.itemView.findViewById(R.id.tv_hour)!!
        // Remaining time is endTime minus the time elapsed since responseLocalTime. With endTime
        // 60000 and a response 10000 ms ago, it is 50000 ms. A null limitFullDiscountActInfo gives
        // a negative result and the zero display.
        val alreadyPassTime = System.currentTimeMillis() -
                (rowsBean.limitFullDiscountActInfo?.responseLocalTime ?: 0L)
        val countDownMillis = (rowsBean.limitFullDiscountActInfo?.endTime ?: 0L) - alreadyPassTime
        val cur = timers.get(baseViewHolder.hashCode())
        if (cur != null) {
            cur.cancel()
            timers.remove(baseViewHolder.hashCode())
        }
        // Zero still starts a timer; only a negative remainder shows the fixed zero display.
        if (countDownMillis >= 0) {
            val countDownTextTimer = CountDownTextTimer(
                countDownMillis, countDownViewMs, countDownViewSecond,
                countDownViewMinute, countDownViewHour
            )
            timers.put(baseViewHolder.hashCode(), countDownTextTimer)
            countDownTextTimer.start()
        } else {
            countDownViewMs.text = "0"
            countDownViewSecond.text = "00"
            countDownViewMinute.text = "00"
            countDownViewHour.text = "00"
        }

    }


    /**
     * The first argument is passed to CountDownTimer as the total duration, and the tick interval
     * is fixed at 100 ms.
     */
    class CountDownTextTimer(
        countDownInterval: Long,
        private val msView: TextView,
        private val secondView: TextView,
        private val minuteView: TextView,
        private val hourView: TextView
    ) :
        CountDownTimer(countDownInterval, 100L) {

        override fun onFinish() {
            msView.text = "0"
            secondView.text = "00"
            minuteView.text = "00"
            hourView.text = "00"
        }

        /**
         * For 3725450 ms this gives hour 1, minute 2, second 5 and ms digit 4, shown as 01, 02, 05
         * and 4. Hours are padded but not capped, so 100 or more show three digits.
         */
        override fun onTick(millisUntilFinished: Long) {
            val hour = millisUntilFinished / (60 * 60 * 1000)
            val minute = millisUntilFinished % (60 * 60 * 1000) / (60 * 1000)
            val second = millisUntilFinished % (60 * 1000) / 1000
            val ms = millisUntilFinished % 1000 / 100

            msView.text = ms.toString()
            secondView.text = if (second < 10) "0$second" else "$second"
            minuteView.text = if (minute < 10) "0$minute" else "$minute"
            hourView.text = if (hour < 10) "0$hour" else "$hour"
        }
    }

}
