/*
 * Lifecycle callbacks tied to one activity: when that activity is destroyed they unregister
 * themselves from its application and then call onTargetDestroyed. All other lifecycle events are
 * ignored.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityScopedCallbacks(private val targetActivity: Activity) : Application.ActivityLifecycleCallbacks {

    override fun onActivityDestroyed(activity: Activity) {
        // Identity comparison, so other instances of the same activity class do not trigger the
        // cleanup.
        if (activity === targetActivity) {
            activity.application.unregisterActivityLifecycleCallbacks(this)
            onTargetDestroyed()
        }
    }

    protected abstract fun onTargetDestroyed()

    // Irrelevant lifecycle events are kept empty
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

}
