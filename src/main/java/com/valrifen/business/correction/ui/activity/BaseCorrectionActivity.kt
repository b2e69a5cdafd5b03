/*
 * Shared base for the correction screens: it intercepts every touch that reaches the activity. On
 * a press that lands outside the currently focused EditText, it hides the soft keyboard and then
 * passes the event on as usual. Subclasses supply their own submission step through uploadInfo.
 */
package com.valrifen.business.correction.ui.activity

import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.valrifen.common.BaseActivity

abstract class BaseCorrectionActivity : BaseActivity() {
    /**
     * Each subclass builds and posts its own request here; the base class only declares the hook.
     */
    abstract fun uploadInfo()


    // Hides the soft keyboard when a touch lands outside the focused EditText
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the initial press is checked, so moves and lifts never trigger a hide.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (isTouchOutsideEditText(v, ev) && v != null) {
                val windowToken = v.windowToken
                if (windowToken != null) {
                    hideKeyboard(windowToken)
                }
            }
        }
        // The event is always forwarded, so hiding the keyboard never swallows the tap that caused
        // it.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns false when nothing is focused or the focus is not an EditText, so only a focused
     * text field can cause a hide. The bounds are strict: a touch exactly on an edge, e.g. x equal
     * to left, counts as outside.
     */
    private fun isTouchOutsideEditText(view: View?, ev: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            val location = intArrayOf(0, 0)
            // Fills location with the view's top-left corner in window coordinates; width and
            // height then give the right and bottom edges.
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            return !((ev.x > left
                    && ev.x < right
                    && ev.y > top
                    && ev.y < bottom))
        }
        return false
    }

    private fun hideKeyboard(token: IBinder) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
