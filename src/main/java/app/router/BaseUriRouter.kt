/*
 * Holds the shared flow for URI handlers. parseAndRoute splits the URI into its parts and the
 * qtShareData parameter, asks shouldHandle whether to proceed, then calls the subclass's canHandle
 * and logs the outcome. The read-only properties are only valid after parseAndRoute has run.
 */
package app.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.ErrorReporter
import com.valrifen.activity.SplashActivity
import com.valrifen.common.BaseActivity
import com.valrifen.utils.RoutersUtils
import app.log.Logger

abstract class BaseUriRouter(private val activity: BaseActivity) : UriHandler {
    abstract override fun canHandle(uri: Uri): Boolean

    /**
     * This is null when the URI has no qtShareData parameter.
     */
    var shareData: String? = ""
        private set
    private var scheme: String = ""
    var host: String = ""
        private set
    var path: String = ""
        private set
    var query: String = ""
        private set

    private fun routeUri(uri: Uri): Boolean {
        return try {
            canHandle(uri)
        } catch (e: Exception) {
            ErrorReporter.report(e)
            // On an exception the error is reported and the raw URI is handed to RoutersUtils,
            // whose result stands as the route result.
            RoutersUtils.open(uri.toString())

        }
    }

    private fun logResult(success: Boolean, uri: Uri) {
        if (success) {
            Logger.debug("启动成功：$uri")
        } else {
            Logger.debug("启动失败：$uri")
        }
    }

    fun parseAndRoute(uri: Uri) {
        scheme = uri.scheme ?: ""
        host = uri.host ?: ""
        path = uri.path ?: ""
        query = uri.query ?: ""

        try {
            // getQueryParameter throws on non-hierarchical URIs. The failure is only printed, and
            // shareData keeps its previous value.
            shareData = uri.getQueryParameter(QT_SHARE_DATA)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 允许子类自定义前置校验；默认直接处理
        if (shouldHandle(uri)) {
            val handled = routeUri(uri)
            logResult(handled, uri)
        }
    }

    /**
     * 统一的 launcher 页面跳转
     */
    protected fun launchSplashActivity(context: Context, url: String): Boolean {
        val intent = Intent(hostActivity(), SplashActivity::class.java)
        intent.putExtra("router", url)
        hostActivity().startActivity(intent)
        return true
    }

    abstract fun hostActivity(): BaseActivity

    companion object {
        private const val QT_SHARE_DATA = "qtShareData"
    }

    /**
     * 某些处理器需要前置条件（如登录），允许子类重写
     */
    protected open fun shouldHandle(uri: Uri): Boolean = true
}
