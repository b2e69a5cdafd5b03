/*
 * Displays an order's system and supplier exception messages, each with a "more" link that appears
 * only when the message is wider than its TextView. setData reads a CheckOrderRowsBean and sets
 * the visibility of the view and both rows. It wires the update-qualification button and both
 * links to routing, callbacks and AppTracker events, and attaches TextOverflowListener instances
 * that measure the text after layout. setFromPage and setCanTrack should be called before setData,
 * because its tracking code reads mFromPage and mCanTrack.
 */
package com.valrifen.view

import app.analytics.AppTracker
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.R
import com.valrifen.bean.CheckOrderRowsBean
import com.valrifen.common.widget.RoundLinearLayout
import com.valrifen.utils.RoutersUtils

class OrderItemAptitudeView(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr) {

    /***
     * 来源页面
     */
    var mFromPage = ""

    /**
     * Gates only the delayed exposure event; click events are tracked regardless of this flag.
     */
    var mCanTrack = false

    /**
     * Receive the exception text when the matching "more" link is clicked; if unset, a click only
     * sends the tracking event.
     */
    var merchantExceptionCheckCallback: ((String) -> Unit)? = null
    var systemExceptionCheckCallback: ((String) -> Unit)? = null

    init {
        View.inflate(context, R.layout.sample_order_item_aptitude, this)
    }

    fun setFromPage(fromPage: String) {
        mFromPage = fromPage
    }

    fun setCanTrack(canTrack: Boolean) {
        mCanTrack = canTrack
    }

    /**
     * Compares the full text width measured with the TextView's paint against the view's laid-out
     * width, and shows checkView only when the text does not fit.
     */
    inner class TextOverflowListener(
        private val contentView: TextView,//检测本身
        private val checkView: TextView//检测的View
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            //这里取出布局监听，为了只初始化监听一次
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val viewHeight = contentView.height
            val viewWidth = contentView.width

            //如果传进来的字符串宽度大于view宽度，显示
            val strLength: Float = contentView.paint.measureText(contentView.text.toString())
            // Example: text measuring 480 px in a 300 px wide view makes the link VISIBLE; at 250
            // px it becomes GONE.
            checkView.visibility = if (strLength > viewWidth) View.VISIBLE else View.GONE
        }
    }

    /**
     * Exactly one of the two click flags is "1": system_more_click when isSystem is true,
     * business_more_click otherwise.
     */
    fun trackMoreDetail(data: CheckOrderRowsBean, isSystem: Boolean) {
        AppTracker.trackMapEvent(
            "Business_Reminder_More_Detail",
            mapOf(
                "order_no" to data.orderNo,
                "page_source" to mFromPage,
                "system_more_click" to if (isSystem) "1" else "0",
                "business_more_click" to if (isSystem) "0" else "1",
            )
        )
    }

    fun setData(data: CheckOrderRowsBean) {

        val systemCheck = findViewById<LinearLayout>(R.id.systemCheck)
        val merchantCheck = findViewById<LinearLayout>(R.id.merchantCheck)
        val tvSystem = findViewById<TextView>(R.id.tv_sys_exception)
        val tvMerchant = findViewById<TextView>(R.id.tv_supplier_exception)
        val btnUpdate = findViewById<RoundLinearLayout>(R.id.btn_update)

        val tvSystemCheck = findViewById<TextView>(R.id.tvSystemCheck)
        val tvMerchantCheck = findViewById<TextView>(R.id.tvMerchantCheck)

        btnUpdate.setOnClickListener {

            RoutersUtils.open("ybmpage://aptitude")

            AppTracker.trackMapEvent(
                "Update_Qualification",
                mapOf(
                    "order_no" to data.orderNo,
                    "page_source" to mFromPage,
                )
            )
        }

        // 设置空点击，使自身可点击
        setOnClickListener {

        }
        // The if expression sets both rows' visibility as a side effect and returns the whole
        // view's visibility. Example: with the flag set, a non-empty sysException and a null
        // supplierException, the system row shows, the merchant row hides and the view is VISIBLE.
        visibility = if (data.hasOrderExceptionFlag) {
            systemCheck.visibility =
                if (!TextUtils.isEmpty(data.sysException)) View.VISIBLE else View.GONE
            merchantCheck.visibility =
                if (!TextUtils.isEmpty(data.supplierException)) View.VISIBLE else View.GONE

            // Newlines are stripped, so the overflow check measures the message as a single run of
            // text.
            tvSystem.text = data.sysException?.replace("\n", "") ?: ""
            tvMerchant.text = data.supplierException?.replace("\n", "") ?: ""

            if (TextUtils.isEmpty(data.sysException) && TextUtils.isEmpty(data.supplierException))
                View.GONE
            else View.VISIBLE
        } else {
            // With the flag unset, the whole view hides and the child rows keep whatever
            // visibility they had before.
            View.GONE
        }
        tvMerchantCheck.setOnClickListener {
            merchantExceptionCheckCallback?.invoke(data.supplierException)
            trackMoreDetail(data, false)
        }
        findViewById<TextView>(R.id.tvSystemCheck)!!.setOnClickListener {
            systemExceptionCheckCallback?.invoke(data.sysException)
            trackMoreDetail(data, true)
        }

        // A new listener is added on each setData call; each one removes itself after its first
        // layout pass, so they do not pile up.
        tvMerchant.viewTreeObserver.addOnGlobalLayoutListener(
            TextOverflowListener(tvMerchant, tvMerchantCheck)
        )
        tvSystem.viewTreeObserver.addOnGlobalLayoutListener(
            TextOverflowListener(tvSystem, tvSystemCheck)
        )
        // The exposure event is posted with a 300 ms delay and reads the links' visibility at that
        // moment, after the layout listeners have had a chance to set it.
        if (data.hasOrderExceptionFlag && mCanTrack) {
            postDelayed({
                AppTracker.trackMapEvent(
                    "Business_Reminder_More_Exposure",
                    mapOf(
                        "order_no" to data.orderNo,
                        "page_source" to mFromPage,
                        "system_more" to if (tvSystemCheck.visibility == GONE) "0" else "1",
                        "business_more" to if (tvMerchantCheck.visibility == GONE) "0" else "1",
                    )
                )
            }, 300)
        }
    }
}
