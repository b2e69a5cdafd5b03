/*
 * Shows a bottom bar, hidden by default, that asks the user to turn on notifications.
 * updateVisibility decides from two timestamps stored through SpUtils whether the bar appears. The
 * close icon hides the bar and stores the close time, which updateVisibility later reads back to
 * keep the bar hidden for intervalDay days. The open button goes to the notification settings.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.util.SpUtils
import com.valrifen.R
import com.valrifen.utils.NotificationUtils

class PushTipsBottomView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?=null,
    def: Int = 0
) : ConstraintLayout(context,attr,def) {

    var ivClose : ImageView? = null
    var tvOpen : TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_push_tips_bottom,this)
        ivClose = findViewById(R.id.ivClose)
        tvOpen = findViewById(R.id.tvOpen)
        this.visibility = View.GONE

        // Setting a click listener makes the root clickable, so taps on the bar are consumed here
        // instead of reaching views behind it.
        this.setOnClickListener {
            onRootClick(it)
        }
        ivClose?.setOnClickListener {
            onCloseClick(this,it)
        }
        tvOpen?.setOnClickListener {
            onOpenClick(context,it)
        }
    }

    private fun onRootClick(view: View){

    }

    private fun onCloseClick(pushTipsView: PushTipsBottomView, view: View){
        pushTipsView.visibility = View.GONE
        SpUtils.put("spKeyPushNoticeWeakTime",System.currentTimeMillis())
    }

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    private fun onOpenClick(context: Context, view: View){
        NotificationUtils.openSettings(context as FragmentActivity)
    }

    /**
     * 更新显示逻辑
     * @param intervalDay 上次点击关闭(未关闭过则为记录时间)与下次显示页面间隔天数
     * @param maxDay 距记录时间超过多少天后不再显示
     */
    fun updateVisibility(intervalDay:Int,maxDay:Int){
        // A missing record reads as 0, so sinceShowTime equals the whole epoch time and the maxDay
        // check hides the bar.
        val showPushTime = SpUtils.get("spKeyPushNoticeTime",0L)
        val weakTime = SpUtils.get("spKeyPushNoticeWeakTime",0L)
        // The 24L makes the day-to-millisecond product a Long; computed as an Int it would
        // overflow beyond about 24 days.
        val intervalTime = intervalDay  * 24L * 3600 * 1000
        val currentTime = System.currentTimeMillis()
        val sinceShowTime = currentTime - showPushTime
        if (sinceShowTime >= maxDay * 24L * 3600 * 1000){
            this.visibility = View.GONE
            return
        }
        // Example with intervalDay 3 and maxDay 30: if the bar was never closed, it shows from day
        // 3 until just before day 30 after the record time. After a close, it stays hidden for 3
        // days from that close, then shows again until day 30.
        val show = sinceShowTime < intervalTime
        val close = (currentTime - weakTime) < intervalTime
        if (weakTime == 0L){
            this.visibility = if(show) View.GONE else View.VISIBLE
        } else{
            this.visibility = if (close) View.GONE else View.VISIBLE
        }
    }
}
