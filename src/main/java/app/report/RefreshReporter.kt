package app.report

import android.app.Activity
import app.analytics.AppTracker

/**
 * Reports a pull-to-refresh of a page as a new view of the page the activity shows.
 */
object RefreshReporter {
    @JvmStatic
    fun report(activity: Activity) {
        AppTracker.trackPageEnter(activity)
    }
}
