package app.solvera

import android.net.Uri
import app.router.BaseUriRouter
import com.valrifen.common.BaseActivity

/**
 * App links whose query carries a web address: the address opens in the app's web page.
 */
class QueryRouteUriHandler(private val activity: BaseActivity) : BaseUriRouter(activity) {
    override fun hostActivity(): BaseActivity = activity

    override fun canHandle(uri: Uri): Boolean =
        launchSplashActivity(activity, "ybmpage://commonh5activity?$query")
}
