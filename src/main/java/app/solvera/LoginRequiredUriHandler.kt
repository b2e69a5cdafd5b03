package app.solvera

import android.net.Uri
import app.router.AuthenticatedUriRouter
import com.valrifen.common.BaseActivity

/**
 * Links of the shop scheme: only for a signed-in merchant (AuthenticatedUriRouter sends the others
 * to sign-in); the page named by the path opens with the decoded query.
 */
class LoginRequiredUriHandler(private val activity: BaseActivity) : AuthenticatedUriRouter(activity) {
    override fun hostActivity(): BaseActivity = activity

    override fun canHandle(uri: Uri): Boolean =
        launchSplashActivity(activity, "ybmpage://${path.removePrefix("/")}?$decodedData")
}
