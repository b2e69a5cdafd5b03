/*
 * Shows a fixed tip as a bubble below an anchor view and hides it again after a given time. The
 * constructor sets up a popup that takes no touches and no focus and fills in the styled text.
 * show() measures the bubble, centres it under the anchor, keeps it within the screen's side
 * padding and shifts the arrow so it still points at the anchor's centre. A main-thread Handler
 * holds at most one pending dismiss task, and any dismiss cancels that task first.
 */
package com.valrifen.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.valrifen.common.util.ConvertUtils
import app.ui.binding.BigTextModeBubbleBinding

class BigTextModeBubble @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PopupWindow(mContext, attrs, defStyleAttr) {

    private val binding = BigTextModeBubbleBinding.inflate(LayoutInflater.from(mContext))
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending auto-dismiss Runnable, or null when none is queued.
     */
    private var dismissTask: Runnable? = null

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The bubble takes no touches and no focus, so it only displays.
        isOutsideTouchable = false
        isTouchable = false
        isFocusable = false
        setBackgroundDrawable(null)
        contentView = binding.root
        showBigTextTip()
    }

    fun show(anchor: View, durationMillis: Long) {
        // 测量气泡尺寸
        binding.arrow.translationX = 0f
        // Uses UNSPECIFIED specs so the bubble is measured at its natural size before it is
        // placed.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popupWidth = contentView.measuredWidth

        // 计算锚点位置
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorX = location[0]
        val anchorY = location[1]
        val anchorWidth = anchor.width
        val anchorHeight = anchor.height

        // 计算箭头居中对齐的位置
        val anchorCenterX = anchorX + anchorWidth / 2
        val padding = ConvertUtils.dp2px(10f)
        val margin = ConvertUtils.dp2px(4f)
        var popupX = anchorCenterX - popupWidth / 2
        val popupY = anchorY + anchorHeight + margin

        // 限制气泡X坐标不超出屏幕左右边界
        val screenWidth = mContext.resources.displayMetrics.widthPixels
        val minX = padding
        val maxX = screenWidth - padding
        // 保证气泡左右都不露出屏幕
        if (popupX < minX) {
            popupX = minX
        }
        // If the bubble is wider than the space between minX and maxX, this clamp runs last and
        // its value is used. Example: screen 1080px, padding 30px, width 400px, anchor centre
        // 1000. popupX is first 800, and since 800+400 > 1050 it becomes 650.
        if (popupX + popupWidth > maxX) {
            popupX = maxX - popupWidth
        }

        // 计算箭头X偏移量，使箭头始终指向anchor中心
        val arrowCenter = anchorCenterX - (popupX + popupWidth / 2)
        binding.arrow.translationX = arrowCenter.toFloat()

        showAtLocation(anchor, Gravity.NO_GRAVITY, popupX, popupY)

        scheduleDismiss(durationMillis)
    }

    override fun dismiss() {
        // Removes any queued timer so it cannot fire again after a manual dismiss.
        cancelDismiss()
        super.dismiss()
    }

    private fun showBigTextTip() {
        val text = "大字模式 已上线，快来体验吧"
        val spannable = SpannableString(text)
        // The first four characters are set to 18dp; the `true` flag makes the size dip rather
        // than pixels.
        spannable.setSpan(
            AbsoluteSizeSpan(18, true),
            0, 4,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvContent.text = spannable
    }

    private fun scheduleDismiss(durationMillis: Long) {
        // Clears any earlier timer, so only the timer from the latest show stays active.
        cancelDismiss()
        dismissTask = Runnable { dismiss() }
        handler.postDelayed(dismissTask!!, durationMillis)
    }

    private fun cancelDismiss() {
        dismissTask?.let {
            handler.removeCallbacks(it)
            dismissTask = null
        }
    }
}
