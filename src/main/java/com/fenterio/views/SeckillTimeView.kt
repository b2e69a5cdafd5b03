/*
 * Shows the flash-sale countdown inside a product row and also drives other views of that row: the
 * sale button, a progress bar and a sold-percentage label. Both constructors inflate the same
 * layout and capture the default backgrounds. setCountDownData restores those backgrounds for
 * status 0 and 1 after status 2 has replaced them. setCountDownData must be called after the view
 * is attached, because every lookup goes through parent.
 */
package com.fenterio.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.view.SearchGoodsActionButton
import app.crypto.TimeUtils

class SeckillTimeView : ConstraintLayout {

    private var timePrefixView: TextView
    private var lightningIcon: ImageView
    var tvTime: TextView
    private var defaultPrefixBackground: Drawable? = null
    private var defaultBackground: Drawable? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ViewGroup.inflate(getContext(), R.layout.include_seckill_time, this)
        timePrefixView = findViewById(R.id.tv_time_prefix)!!
        lightningIcon = findViewById(R.id.iv_lightning)!!
        tvTime = findViewById(R.id.tv_time)!!
        defaultPrefixBackground = timePrefixView.background
        defaultBackground = background
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ViewGroup.inflate(getContext(), R.layout.include_seckill_time, this)
        timePrefixView = findViewById(R.id.tv_time_prefix)!!
        lightningIcon = findViewById(R.id.iv_lightning)!!
        tvTime = findViewById(R.id.tv_time)!!
        defaultPrefixBackground = timePrefixView.background
        defaultBackground = background
    }

    /**
     * A null bean or null actSk hides this view. Otherwise the status picks texts, colors and the
     * sale button's state, and the percentage fills the bar and label. Whenever one of the three
     * action buttons in the row is visible, the sale button is left alone.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun setCountDownData(bean: RowsBean?) {
        val countDown = bean?.actSk
        // Quantity editor of the row. It may be null, in which case the quantity counts as 0 and
        // there is no plus icon.
        val peln = (parent as View).findViewById<ProductEditLayoutNew>(R.id.peln_productEdit)
        var item: View = parent as View
        // 向上查找商品条目根布局，找不到时使用直接父布局
        item = generateSequence(item) { it.parent as? View }
            .find { it.id == R.id.item_rv_product_purchase }
            ?: item
        // Buttons are searched in the product item root found above, not just in the direct
        // parent.
        val hasActionButtonVisible = listOf(R.id.actionButton, R.id.actionButtonSaveMore, R.id.actionButtonVipMore).any { id ->
            item.findViewById<SearchGoodsActionButton>(id)?.visibility == View.VISIBLE
        }
        if (countDown == null) {
            visibility = View.GONE
            if (!hasActionButtonVisible) {
                (parent as View).findViewById<View>(R.id.tv_sec_kill_btn)?.visibility  = View.GONE
            }
        } else {
            visibility = View.VISIBLE
            if (!hasActionButtonVisible) {
                (parent as View).findViewById<View>(R.id.tv_sec_kill_btn)?.visibility = if ((peln?.getProductNum() ?: 0) <= 0) View.VISIBLE else View.GONE
            }
        }

        if (countDown != null) {
            // Remaining time, minus the time passed since responseLocalTime: a surplus of 60000 ms
            // recorded 10000 ms ago leaves 50000 ms.
            val millisInFiture = (countDown.getSurplusTime() - (System.currentTimeMillis() - countDown.responseLocalTime))
            val plus = peln?.findViewById<ImageView>(R.id.iv_plus)
            // Status 0 counts down to the start. If the sale button is visible, it switches to its
            // coming-soon text and color.
            if (countDown.status == 0) {
                timePrefixView.text = "距开始"
                timePrefixView.background = defaultPrefixBackground
                background = defaultBackground
                tvTime.text = TimeUtils.formatCountdown(millisInFiture)
                tvTime.setTextColor(Color.parseColor("#FF2121"))
                val tv = (parent as View).findViewById<TextView>(R.id.tv_sec_kill_btn)
                if (tv != null && !hasActionButtonVisible) {
                    if (tv.visibility == View.VISIBLE) {
                        tv.text = "即将开始"
                        tv.setBackgroundResource(R.color.color_seckill_btn_coming)
                        val rect = Rect()
                        // The bounds are read after layout, in the button's own coordinates, so
                        // taps are forwarded to the plus icon when it exists.
                        tv.post {
                            rect.set(0, 0, tv.width, tv.height)
                            tv.touchDelegate = plus?.let { TouchDelegate(rect, it) }
                        }
                        // An empty listener still makes the button clickable.
                        tv.setOnClickListener {
                        }
                    }
                }
            }
            // Status 1 counts down to the end and hides the sale button.
            if (countDown.status == 1) {
                timePrefixView.text = "距结束"
                timePrefixView.background = defaultPrefixBackground
                background = defaultBackground
                tvTime.text = TimeUtils.formatCountdown(millisInFiture)
                tvTime.setTextColor(Color.parseColor("#FF2121"))
                val tv = (parent as View).findViewById<TextView>(R.id.tv_sec_kill_btn)
                if (tv != null && !hasActionButtonVisible) {
                    if (tv.visibility == View.VISIBLE) {
                        tv.visibility = View.GONE
                    }
                }
            }
            // Status 2 means ended. The backgrounds switch to the ended drawables, and the button
            // is forced visible as sold out.
            if (countDown.status == 2) {
                timePrefixView.text = "距结束"
                timePrefixView.background = getResources().getDrawable(R.drawable.shape_seckill_time, null)
                background = getResources().getDrawable(R.drawable.shape_seckill, null)
                tvTime.text = "已结束"
                tvTime.setTextColor(Color.parseColor("#9494A5"))
                val tv = (parent as View).findViewById<TextView>(R.id.tv_sec_kill_btn)
                if (tv != null && !hasActionButtonVisible) {
                    tv.visibility = View.VISIBLE
                    tv.text = "已抢光"
                    tv.setBackgroundResource(R.color.color_seckill_btn_sold_out)
                    // Removes any delegate that an earlier status 0 call set on this button.
                    tv.touchDelegate = null
                    tv.setOnClickListener {
                    }
                }
            }

            // Looks in the parent first and then one level higher, since the bar may sit in either
            // container.
            var sb = (parent as View).findViewById<SeekBar>(R.id.seckill_progress)
            if (sb == null) {
                sb = (parent.parent as View).findViewById<SeekBar>(R.id.seckill_progress)
            }
            sb.visibility = View.VISIBLE
            // The same percentage drives the bar and the label, so 35 sets progress 35 and the
            // label 已售35%.
            sb.progress = countDown.percentage
            var tv = (parent as View).findViewById<TextView>(R.id.seckill_desc)
            if (tv == null) {
                tv = (parent.parent as View).findViewById<TextView>(R.id.seckill_desc)
            }
            tv.visibility = View.VISIBLE
            tv.text = "已售" + countDown.percentage + "%"
        }
    }

}
