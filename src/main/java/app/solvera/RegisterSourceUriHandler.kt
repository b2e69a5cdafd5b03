package app.solvera

import android.net.Uri
import app.router.BaseUriRouter
import com.valrifen.common.BaseActivity

/**
 * App links to sign-up: the register page opens with the link's query, which names where the
 * user came from.
 */
class RegisterSourceUriHandler(private val activity: BaseActivity) : BaseUriRouter(activity) {
    override fun hostActivity(): BaseActivity = activity

    override fun canHandle(uri: Uri): Boolean =
        launchSplashActivity(activity, "ybmpage://register?$query")
}
