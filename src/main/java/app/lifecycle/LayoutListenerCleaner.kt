/*
 * Removes a global layout listener from an activity's content view tree observer. Both objects are
 * held only through weak references, so the handle does not keep them alive.
 */
package app.lifecycle

import android.app.Activity
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

class LayoutListenerCleaner(
    activity: Activity,
    globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
) : LayoutListenerHandle {

    private val activityRef = WeakReference(activity)
    private val listenerRef = WeakReference(globalLayoutListener)

    override fun removeListener() {
        val activity = activityRef.get()
        val listener = listenerRef.get()

        if (activity != null && listener != null) {
            ContentViewProvider.contentView(activity)
                .viewTreeObserver
                .removeOnGlobalLayoutListener(listener)
        }

        // The references are cleared on the first call, so any later call removes nothing.
        activityRef.clear()
        listenerRef.clear()
    }
}
