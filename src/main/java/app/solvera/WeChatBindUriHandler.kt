package app.solvera

import android.net.Uri
import app.router.BaseUriRouter
import com.valrifen.common.BaseActivity

/**
 * App links that bind a WeChat account: the bind page opens with the link's query (its code).
 */
class WeChatBindUriHandler(private val activity: BaseActivity) : BaseUriRouter(activity) {
    override fun hostActivity(): BaseActivity = activity

    override fun canHandle(uri: Uri): Boolean =
        launchSplashActivity(activity, "ybmpage://bindWX?$query")
}
