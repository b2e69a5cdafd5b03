package app.solvera

import android.net.Uri
import app.router.BaseUriRouter
import com.valrifen.common.BaseActivity
import java.net.URLEncoder

/**
 * App links to the web page: the page opens only for an address on the app's own domain.
 */
class AllowedHostRouteHandler(private val activity: BaseActivity) : BaseUriRouter(activity) {
    override fun hostActivity(): BaseActivity = activity

    override fun canHandle(uri: Uri): Boolean {
        val url = uri.getQueryParameter("url") ?: return false
        val host = Uri.parse(url).host ?: return false
        if (!isAllowedHost(host)) return false
        return launchSplashActivity(activity, "ybmpage://commonh5activity?url=${URLEncoder.encode(url, "UTF-8")}")
    }

    companion object {
        private const val ALLOWED_DOMAIN = "shop.example"

        /** The app's own domain or one of its subdomains. */
        @JvmStatic
        fun isAllowedHost(host: String) = host == ALLOWED_DOMAIN || host.endsWith(".$ALLOWED_DOMAIN")
    }
}
