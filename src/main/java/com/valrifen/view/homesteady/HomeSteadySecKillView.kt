/*
 * Shows a seckill module header with a session title and a countdown, and owns the listener that
 * ticks it. setshoppingGuideData unregisters any earlier listener before startCountdown registers
 * a new SeckillCountdownListener with IntervalTaskManager. On each tick that listener calls back
 * into formatRemainingTime and updateTimeTitle, and it reads preStatus and adapter from this view.
 * intervalListener is the shared handle that both this view and the listener use to unregister the
 * running countdown.
 */
package com.valrifen.view.homesteady

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valrifen.R
import com.valrifen.bean.homesteady.SeckillInfo
import com.valrifen.bean.homesteady.SeckillModule
import com.valrifen.utils.IntervalTaskManager
import com.valrifen.utils.SimpleCallback
import app.track.spm.SpmDetailListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HomeSteadySecKillView(context: Context, attrs: AttributeSet) :
    BaseHomeSteadyView(context, attrs) {

    var intervalListener: SimpleCallback? = null
    var adapter: HomeSteadySecKillAdapter? = null
    /**
     * Compared with the module status on every tick; a difference makes the listener push the
     * status into each list item and refresh adapter.
     */
    var preStatus = -1
    var showType = 1
    private var analysisCallback: SpmDetailListener? = null
    init {
        inflate(getContext(), R.layout.layout_index_seckill_view, this)
    }


    /**
     * 开始一个新的倒计时任务
     */
    private fun startCountdown(countdownInfo: SeckillInfo?) {
        // Null module content starts no countdown, and intervalListener keeps pointing at the
        // listener that was just unregistered.
        if (countdownInfo != null) {
            // The same SeckillInfo is passed both as the ticking state and as the data whose
            // status is pushed to items, so the two always agree.
            intervalListener =
                SeckillCountdownListener(countdownInfo, this, countdownInfo)
            IntervalTaskManager.register(intervalListener!!)
        }
    }

    /**
     * 格式化倒计时时间，转换为 时:分:秒 形式
     */
    private fun formatCountdown(milliseconds: Long): String {
        // Example: 3,723,000 ms is 3723 s, which gives 1 h, 2 min and 3 s, shown as "01:02:03".
        // Hours are not wrapped at 24, so 100 hours gives "100:00:00".
        val totalSeconds = milliseconds / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        val prefix0 = "0"
        // 格式化小时、分钟、秒
        return (if (hours < 10) prefix0 + hours else "" + hours) + ":" + (if (minutes < 10) prefix0 + minutes else "" + minutes) + ":" + (if (seconds < 10) prefix0 + seconds else "" + seconds)
    }

    private fun setBg(module: SeckillModule) {
        val ivSeckillBg = findViewById<View>(R.id.iv_seckill_bg)
        val params = ivSeckillBg.layoutParams
        // Copies this view's measuredHeight, so the result depends on the view having been
        // measured; before that the value is 0.
        params.height = measuredHeight
        ivSeckillBg.setLayoutParams(params)
        // Either a non-empty background URL or a non-empty color counts as a custom background,
        // and it switches all three sections to shape_seckill_bg1.
        val hasBg: Boolean = !TextUtils.isEmpty(module.content?.bgUrl) || !TextUtils.isEmpty(
            module.content?.bgColor
        )
        val clTitle = findViewById<ConstraintLayout>(R.id.cl_title)
        clTitle.setBackgroundResource(
            if (hasBg) R.drawable.shape_seckill_bg1 else R.drawable.shape_seckill_bg
        )

        val rvSeckill = findViewById<RecyclerView>(R.id.rv_seckill)
        rvSeckill.setBackgroundResource(
            if (hasBg) R.drawable.shape_seckill_bg1 else R.drawable.shape_seckill_bg2
        )
        val vBottomCorner = findViewById<View>(R.id.v_bottom_corner)
        vBottomCorner.setBackgroundResource(
            if (hasBg) R.drawable.shape_seckill_bg1 else R.drawable.shape_seckill_bg6
        )
    }

    /**
     * 按开始时间生成场次标题（HH点场）
     */
    @SuppressLint("SimpleDateFormat")
    fun formatSessionTitle(seckillInfo: SeckillInfo?): String? {

        if (seckillInfo != null) {
            val cal = Calendar.getInstance()
            cal.time = Date(seckillInfo.startDate)

            // The hour is taken from startDate in the device's default time zone, so a 14:30 start
            // gives "14点场".
            val formatter = SimpleDateFormat("HH")
            return formatter.format(Date(seckillInfo.startDate)) + "点场"
        }
        return null
    }

    fun updateTimeTitle(seckillInfo: SeckillInfo?): SeckillInfo? {

        val timeTitle = findViewById<TextView>(R.id.tvTimeTitle)
        val period = findViewById<TextView>(R.id.tvTimeRemains)
        val ll = findViewById<LinearLayout>(R.id.llTime)
        if (seckillInfo != null) {
            timeTitle.text = formatSessionTitle(seckillInfo)
            timeTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            // Status 1 counts down to the start, 2 counts down to the end, and 3 is over; any
            // other value leaves texts and backgrounds as they were. The remaining-time text is
            // written only when time is non-null, and the countdown listener fills time on its
            // ticks.
            when (seckillInfo.status) {
                1 -> {
                    ll.background = ContextCompat.getDrawable(context, R.drawable.bg_valid_ll)
                    timeTitle.background = ContextCompat.getDrawable(context, R.drawable.bg_valid)
                    period.setTextColor(ContextCompat.getColor(context, R.color.major_s))
                    seckillInfo.time?.let {
                        period.text = it + "后开始"
                    }
                }

                2 -> {
                    ll.background = ContextCompat.getDrawable(context, R.drawable.bg_warm_ll)
                    timeTitle.background = ContextCompat.getDrawable(context, R.drawable.bg_warm)
                    period.setTextColor(ContextCompat.getColor(context, R.color.major_d))
                    seckillInfo.time?.let {
                        period.text = it + "后结束"
                    }
                }

                3 -> {
                    ll.background = ContextCompat.getDrawable(context, R.drawable.bg_end_ll)
                    timeTitle.background = ContextCompat.getDrawable(context, R.drawable.bg_end)
                    period.setTextColor(ContextCompat.getColor(context, R.color.c_bfbfbf))
                    period.text = "已结束"
                }
            }
        }
        // Returns its argument unchanged, including null.
        return seckillInfo
    }

    override fun getLayoutId(): Int {
        return 0
    }

    fun setshoppingGuideData(
        seckill: SeckillModule,
    ) {
        // Unregistering first means setting data again replaces the running countdown instead of
        // adding a second one from this view.
        if (intervalListener != null) {
            IntervalTaskManager.unregister(intervalListener!!)
        }
        startCountdown(seckill.content)
    }

    fun setAnalysisCallback(callback: SpmDetailListener) {
        analysisCallback = callback
    }


    companion object {
        /**
         * Lets SeckillCountdownListener reach the private formatter through a view instance.
         */
        fun formatRemainingTime(view: HomeSteadySecKillView,ms: Long): String {
            return view.formatCountdown(ms)
        }
    }
}
