/*
 * A bottom sheet built in code inside a PopupWindow. It shows one row with an equal-width cell per
 * channel, each holding an icon and title, and a cancel line below. Each call to show builds fresh
 * views and stores the new popup so the click handlers can close it. Tapping a channel dismisses
 * the sheet first and then passes that channel to the listener.
 */
package app.order

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.valrifen.bean.PayForAnotherBean
import image.ImageLoader

/**
 * Bottom sheet listing the channels a pay-for-another link can be shared through (icon and title of each);
 * tapping one closes the sheet and hands that channel to the listener.
 */
class PayChannelDialog(
    private val channels: List<PayForAnotherBean>,
    private val listener: ChannelSelectListener
) {

    /**
     * Declared as a fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface ChannelSelectListener {
        fun onChannelSelected(bean: PayForAnotherBean)
    }

    /**
     * Set by show and read by the cancel and channel handlers; it stays null until show has run.
     */
    private var popupWindow: PopupWindow? = null

    fun showPopup(anchor: View) = show(anchor)

    fun show(anchor: View) {
        val context = anchor.context
        val density = context.resources.displayMetrics.density
        // Sizes below are dp values multiplied by density, so 48 dp at density 3 gives 144 px
        // icons.
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            val padding = (16 * density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        // Each cell has width 0 and weight 1, so the channels share the row equally; four channels
        // each get a quarter.
        for (channel in channels) {
            val item = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setOnClickListener { onChannelClick(channel) }
            }
            val icon = ImageView(context)
            item.addView(icon, LinearLayout.LayoutParams((48 * density).toInt(), (48 * density).toInt()))
            // An empty image URL skips loading and leaves the icon blank, but the cell still takes
            // its share.
            if (channel.imageUrl.isNotEmpty()) {
                ImageLoader.with(context).load(channel.imageUrl).into(icon)
            }
            val title = TextView(context).apply {
                text = channel.title
                textSize = 12f
                setTextColor(0xFF292933.toInt())
                gravity = Gravity.CENTER
            }
            item.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (6 * density).toInt()
            })
            row.addView(item, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        content.addView(row)
        val cancel = TextView(context).apply {
            text = "取消"
            textSize = 15f
            setTextColor(0xFF676773.toInt())
            gravity = Gravity.CENTER
            setOnClickListener { popupWindow?.dismiss() }
        }
        content.addView(cancel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (50 * density).toInt()))
        // Focusable, with outside touch enabled and a transparent background, so a tap outside the
        // sheet or the back key closes it.
        popupWindow = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            // Pinned to the bottom of the window that contains the anchor, with no offset.
            showAtLocation(anchor.rootView, Gravity.BOTTOM, 0, 0)
        }
    }

    private fun onChannelClick(channel: PayForAnotherBean) {
        popupWindow?.dismiss()
        listener.onChannelSelected(channel)
    }
}
