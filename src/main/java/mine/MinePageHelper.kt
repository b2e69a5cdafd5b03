package mine

import android.app.Activity
import app.analytics.AppTracker

/**
 * The main screen's "mine" tab.
 */
object MinePageHelper {
    /**
     * Reports the view of the mine page when its tab is shown; the main screen names the page by
     * its current tab.
     */
    @JvmStatic
    fun onMinePageShown(activity: Activity) {
        AppTracker.trackPageEnter(activity)
    }
}
