package app.lifecycle

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * The activity's content view, and a soft-keyboard listener built on its layout changes.
 */
object ContentViewProvider {

    @JvmStatic
    fun contentView(activity: Activity): View = activity.findViewById<View>(android.R.id.content)!!

    /**
     * Calls listener with true when the soft keyboard shows and false when it hides (the visible
     * part of the window is then less, or no longer less, than three quarters of the root view).
     * The handle removes the listener again.
     */
    @JvmStatic
    fun setKeyboardListener(activity: Activity, listener: (Boolean) -> Unit): LayoutListenerHandle {
        val content = contentView(activity)
        var shown = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visibleFrame = Rect()
            content.getWindowVisibleDisplayFrame(visibleFrame)
            val rootHeight = content.rootView.height
            val visible = rootHeight - visibleFrame.bottom > rootHeight / 4
            if (visible != shown) {
                shown = visible
                listener(visible)
            }
        }
        content.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return LayoutListenerCleaner(activity, layoutListener)
    }
}
