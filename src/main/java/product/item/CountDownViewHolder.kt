/*
 * Runs the countdown shown on timed product rows. Subclasses supply getRemainingTime.
 * startCountDown cancels any timer already stored for this itemView, then starts a one-second
 * CountDownTimer that rereads the remaining time on each tick and writes it into the counter
 * labels. Running timers are kept in a SparseArray owned by the host Activity and keyed by
 * itemView.hashCode(), so a rebound view replaces its old timer instead of adding a second one.
 */
package product.item

import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.crypto.OPTime
import app.crypto.TimeUtils
import app.search.view.TimerCacheHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.common.BaseActivity

abstract class CountDownViewHolder(itemView: View) : BaseProductViewHolder(itemView) {

    /**
     * The host context must be both a BaseActivity and a TimerCacheHolder with a non-null cache
     * map, or every call throws, so these holders can only be bound inside such an Activity.
     */
    private fun countDownMap(): SparseArray<CountDownTimer> {
        val context = itemView.context
        if (context is BaseActivity && context is TimerCacheHolder) {
            return context.getCacheMap() ?: throw IllegalStateException("Your Activity must implement ICountDown!!!")
        }
        throw IllegalStateException("Your Activity must implement ICountDown!!!")
    }

    fun getCountDownLayout(): ConstraintLayout = itemView.findViewById(R.id.layout_counter)!!

    fun getDayText(): TextView = itemView.findViewById(R.id.tv_day)!!

    fun getHourText(): TextView = itemView.findViewById(R.id.tv_hour)!!

    fun getMinuteText(): TextView = itemView.findViewById(R.id.tv_min)!!

    fun getSecondText(): TextView = itemView.findViewById(R.id.tv_second)!!

    /**
     * Only the three digit cells are styled here. The second TextView gets its own background
     * through setSecondBackground, because SeckillViewHolder fills it with a text label.
     */
    fun setPriceBackground(res: Int) {
        getDayText().setBackgroundResource(res)
        getHourText().setBackgroundResource(res)
        getMinuteText().setBackgroundResource(res)
    }

    open fun onCountDownTick(
        total: Long,
        time: OPTime
    ) {

    }

    fun setLayoutBackground(res: Int) {
        getCountDownLayout().setBackgroundResource(res)
    }

    fun setSecondBackground(res: Int) {
        getSecondText().setBackgroundResource(res)
    }

    fun setSecondText(text: String) {
        getSecondText().text = text
    }

    abstract fun getRemainingTime(bean: RowsBean): Long

    fun startCountDown(bean: RowsBean) {
        countDownMap().get(itemView.hashCode())?.run {
            cancel()
            countDownMap().remove(itemView.hashCode())
        }
        val remainingTime = getRemainingTime(bean)
        // Hide the countdown when more than 99 hours remain
        if (TimeUtils.splitTime(remainingTime).hourLong > 99L) {
            getCountDownLayout().visibility = View.GONE
            return
        }
        if (remainingTime < 0) {
            return
        }
        TickCountDownTimer(remainingTime, this, bean).let {
            countDownMap().put(itemView.hashCode(), it)
            it.start()
        }
    }

    private class TickCountDownTimer(
        private val millis: Long, private val holder: CountDownViewHolder,
        private val bean: RowsBean
    ) : CountDownTimer(millis, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            if (millisUntilFinished <= 0) {
                return
            }
            // The time is recomputed from getRemainingTime on each tick instead of from
            // millisUntilFinished, so the labels follow the wall clock. The total passed on is the
            // starting duration, and the day, hour and minute views receive the hour, minute and
            // second fields.
            val time = TimeUtils.splitTime(holder.getRemainingTime(bean))
            holder.onCountDownTick(millis, time)
            holder.getDayText().text = time.hour
            holder.getHourText().text = time.minute
            holder.getMinuteText().text = time.second
        }

        override fun onFinish() {

        }
    }

}
