package app.solvera

import android.net.Uri
import app.router.BaseUriRouter
import com.valrifen.common.BaseActivity

/**
 * App links whose query is kept as it came: the page named by the path opens with that query.
 */
class SimpleRouteUriHandler(private val activity: BaseActivity) : BaseUriRouter(activity) {
    override fun hostActivity(): BaseActivity = activity

    override fun canHandle(uri: Uri): Boolean =
        launchSplashActivity(activity, "ybmpage://${path.removePrefix("/")}?$query")
}
