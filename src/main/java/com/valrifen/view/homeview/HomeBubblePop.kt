/*
 * Shows a one-time tip bubble that floats over a bottom tab row and points at one tab. show()
 * drops beans that are null, whose status is not 1, or whose id is already recorded in SpUtils as
 * shown. Otherwise it stores the tab index and slot width, then picks a left, right or centre
 * layout from where that tab sits in the row. positionArrow() measures the text, moves the divider
 * view under the chosen tab and works out the x offset, and showWhenLaidOut() defers the real
 * show. dismissForTab() writes the shown flag and closes the bubble once the user opens that same
 * tab.
 */
package com.valrifen.view.homeview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import app.ui.binding.RoundTextBinding
import com.valrifen.bean.homesteady.TabBubbleBean
import com.valrifen.common.util.ConvertUtils
import app.util.ScreenUtils
import app.util.SpUtils

class HomeBubblePop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PopupWindow(context, attrs, defStyleAttr) {

    /**
     * Inflated once in the constructor; each show() call changes its roundText and divider.
     */
    private val binding: RoundTextBinding = RoundTextBinding.inflate(LayoutInflater.from(context))

    /**
     * Set by show() before the shown-flag check and later read by dismissForTab(), so both build
     * the same SpUtils key.
     */
    private var bubbleId: String = ""

    /**
     * Read once when the popup is built and used for the right-edge and centring maths.
     */
    private val screenWidth = ScreenUtils.getScreenWidth()
    /**
     * Each tab slot is the screen width divided by the tab count given to show(). For example,
     * 1080px with 5 tabs gives 216px per slot, so tab 1's centre is at 324px.
     */
    private var unitWidth: Float = ScreenUtils.getScreenWidth() / 5f

    init {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = false
        // Not touchable, so touches reach the window underneath instead of being taken by the
        // bubble.
        isTouchable = false
        contentView = binding.root
    }

    /**
     * Returns a view with a live window token: the anchor when it is attached, otherwise the
     * activity's decor view if the window is active. It returns null for a non-Activity context or
     * a finishing or destroyed activity, and showWhenLaidOut then skips the show.
     */
    private fun findAttachableView(anchor: View): View? {
        val activity = anchor.context as? Activity ?: return null
        if (activity.isFinishing || activity.isDestroyed) return null
        val anchorWindow = if (anchor.isAttachedToWindow && anchor.windowToken != null) {
            anchor
        } else {
            val window = activity.window ?: return null
            if (!window.isActive) return null
            window.decorView.takeIf { it.isAttachedToWindow && it.windowToken != null }
        }
        return anchorWindow
    }

    private fun showWhenLaidOut(anchor: View, gravity: Int, x: Int, y: Int) {
        // Posting delays the show until the anchor's queue runs, and the window is checked again
        // inside the runnable. If showAtLocation throws, the exception is swallowed and the bubble
        // does not appear.
        anchor.post {
            val anchorWindow = findAttachableView(anchor) ?: return@post
            try {
                showAtLocation(anchorWindow, gravity, x, y)
            } catch (ignored: Exception) {
            }
        }
    }

    // Places the bubble over the selected tab and moves its arrow to the tab's centre.
    private fun positionArrow(anchor: View, tabCount: Int, gravity: Int) {
        // The popup has not been laid out yet, so an UNSPECIFIED measure gives the text's natural
        // width.
        binding.roundText.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val contentW = binding.roundText.measuredWidth
        // The same LayoutParams object is reused on every show, so its margins and gravity are
        // reset first.
        val params = (binding.divider.layoutParams as FrameLayout.LayoutParams).apply {
            marginStart = 0
            marginEnd = 0
            this.gravity = Gravity.BOTTOM or Gravity.START
        }
        // The x of the selected tab's centre, for example selectIndex 1 with 216px slots gives 216
        // + 108 = 324.
        val defaultX = selectIndex * unitWidth + unitWidth / 2
        val targetX = when (gravity) {
            Gravity.LEFT -> {
                // The bubble is centred on the tab when half its width fits left of the tab centre
                // with 10dp to spare. The divider then sits 6dp before the bubble's middle.
                if ((contentW / 2).toFloat() < defaultX - ConvertUtils.dp2px(10f)) {
                    params.apply {
                        marginStart = contentW / 2 - ConvertUtils.dp2px(6f)
                    }
                    defaultX - contentW / 2
                } else {
                    // The bubble is pinned 10dp from the left edge. Because the bubble starts 10dp
                    // in, a margin of tab centre minus 16dp still puts the divider 6dp before the
                    // tab centre.
                    params.apply {
                        marginStart = (selectIndex * unitWidth + unitWidth / 2 - ConvertUtils.dp2px(16f)).toInt()
                    }
                    ConvertUtils.dp2px(10f)
                }
            }
            Gravity.RIGHT -> {
                // Mirrors the left case: it checks the room between the tab centre and the right
                // edge, and the divider is placed by marginEnd from the bubble's end.
                if ((contentW / 2).toFloat() < screenWidth - defaultX - ConvertUtils.dp2px(10f)) {
                    params.apply {
                        marginEnd = contentW / 2 - ConvertUtils.dp2px(6f)
                        this.gravity = Gravity.BOTTOM or Gravity.END
                    }
                    defaultX - contentW / 2
                } else {
                    params.apply {
                        // The distance from the tab centre to the screen's right edge is (tabs to
                        // the right) × slot + half a slot. Taking away 16dp mirrors the left
                        // fallback.
                        marginEnd = ((tabCount - selectIndex - 1) * unitWidth + unitWidth / 2 - ConvertUtils.dp2px(16f)).toInt()
                        this.gravity = Gravity.BOTTOM or Gravity.END
                    }
                    (screenWidth - contentW - ConvertUtils.dp2px(10f)).toFloat()
                }
            }
            // The bubble is centred on the screen, which for an odd tab count is the middle tab's
            // centre.
            Gravity.CENTER -> {
                params.apply {
                    marginStart = contentW / 2 - ConvertUtils.dp2px(6f)
                }
                (screenWidth - contentW) / 2
            }
            else -> {
                (screenWidth - contentW) / 2
            }
        }
        // Assigning the params back makes the divider pick up the new margins.
        binding.divider.layoutParams = params

        // The x offset is measured from the window's left edge. With BOTTOM gravity, the y offset
        // lifts the bubble 56dp above the window bottom.
        showWhenLaidOut(
            anchor, Gravity.BOTTOM or Gravity.START,
            targetX.toInt(), ConvertUtils.dp2px(56f)
        )
    }

    /**
     * Only the tab the bubble points at records it as shown. Until a show passes its checks,
     * selectIndex is -1 and no tab matches.
     */
    fun dismissForTab(currentTab: Int) {
        if (selectIndex == currentTab) {
            SpUtils.putBoolean("$SP_KEY_HOME_BUBBLE_ID${bubbleId}", true)
            dismiss()
        }
    }

    /**
     * Stays -1 until show() gets past its checks.
     */
    private var selectIndex = -1

    fun show(anchor: View, bean: TabBubbleBean?, count: Int) {
        bean ?: return
        if (bean.bubbleStatus != 1) return
        bubbleId = bean.bubbleId ?: ""
        val hadShow = SpUtils.getBoolean("$SP_KEY_HOME_BUBBLE_ID${bubbleId}", false)
        if (hadShow) return

        selectIndex = bean.getBubbleSelectInx()
        unitWidth = screenWidth / count.toFloat()
        binding.roundText.text = bean.bubbleTips

        // With 5 tabs (count/2 = 2), tabs 0–1 go LEFT, tab 2 CENTER and tabs 3–4 RIGHT. With 4
        // tabs, 0–1 go LEFT and 2–3 go RIGHT.
        if (count % 2 != 0) {
            when {
                selectIndex > count / 2 -> {
                    positionArrow(anchor, count, Gravity.RIGHT)
                }

                selectIndex < count / 2 -> {
                    positionArrow(anchor, count, Gravity.LEFT)
                }

                else -> {
                    positionArrow(anchor, count, Gravity.CENTER)
                }
            }
        } else {
            if (selectIndex < count / 2) {
                positionArrow(anchor, count, Gravity.LEFT)
            } else {
                positionArrow(anchor, count, Gravity.RIGHT)
            }
        }
    }

    private companion object {
        /**
         * Prefix of the per-bubble SpUtils key; bubbleId is added to it.
         */
        private const val SP_KEY_HOME_BUBBLE_ID = "spKeyHomeBubbleId"
    }
}
