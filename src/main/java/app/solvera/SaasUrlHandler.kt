/*
 * Routes an incoming link through the splash screen. When the rebuilt query carries
 * saasOrderSourcePath, the link's merchantId is checked against the session's, and a missing
 * session or a mismatch launches the login or main route. On a match the source path is stored on
 * the application and three pages open through a main routerPath. Every other case launches the
 * plain page link.
 */
package app.solvera

import android.net.Uri
import app.router.AuthenticatedUriRouter
import com.valrifen.common.BaseActivity
import com.valrifen.common.YBMAppLike
import com.valrifen.utils.UserSessionStore

class SaasUrlHandler(baseActivity: BaseActivity) : AuthenticatedUriRouter(baseActivity) {
    private val activity: BaseActivity = baseActivity

    override fun hostActivity(): BaseActivity = activity

    override fun canHandle(uri: Uri): Boolean {
        val url = uri.toString()
        val realUri = Uri.parse(url.replace(uri.query ?: "", decodedData))
        val saasOrderSourcePath = realUri.getQueryParameter("saasOrderSourcePath") ?: ""
        if (saasOrderSourcePath.isNotEmpty()) {
            val merchantId = realUri.getQueryParameter("merchantId")

            // 从 Application 获取 YBMAppLike
            val mApp = activity.application as YBMAppLike

            val currentMerchantId = UserSessionStore.getMerchantId() // 获取当前商家 ID

            // 根据商家 ID 的状态进行重定向
            when {
                currentMerchantId == null -> {
                    return launchSplashActivity(activity, "ybmpage://login")
                }
                currentMerchantId.isEmpty() -> {
                    return launchSplashActivity(activity, "ybmpage://login")
                }
                // A link without merchantId counts as a mismatch; the link value is trimmed, so "
                // 123 " matches a session ID of "123".
                merchantId?.trim() != currentMerchantId -> {
                    return launchSplashActivity(activity, "ybmpage://main")
                }
                else -> { // 商家 ID 匹配
                    mApp.saasOrderSourcePath = saasOrderSourcePath.ifEmpty { null } // 设置来源路径

                    // A matching link for any other path falls through to plain routing below,
                    // with the source path already stored.
                    if (path == "/productdetail" || path == "/couponavailableactivity" || path == "/searchproduct") { // 判断是否是需要处理的路径
                        val pathForUri = if (path.startsWith("/")) path.substring(1) else path // 去掉路径开头的斜杠

                        // 构造最终的 URI
                        val fullUri = if (shareData.isNullOrEmpty()) {
                            "ybmpage://main?routerPath=ybmpage://${pathForUri}?${decodedData}"
                        } else {
                            "ybmpage://main?routerPath=ybmpage://${pathForUri}?${decodedData}&qtShareData=${shareData}"
                        }
                        val launched = launchSplashActivity(activity, fullUri) // 直接打开到主页面路由页
                        return launched
                    }
                }
            }
        }
        // 构建并处理普通 URI
        val routerPath = "ybmpage://$path?$decodedData"
        // "/productdetail" becomes "productdetail", so the link has no double slash.
        val pathForUri = if (path.startsWith("/")) path.substring(1) else path // 去掉路径开头的斜杠
        val fullUri = if (shareData.isNullOrEmpty()) {
            "ybmpage://${pathForUri}?${decodedData}"
        } else {
            "ybmpage://${pathForUri}?${decodedData}&qtShareData=${shareData}"
        }
        launchSplashActivity(activity, fullUri)
        // Plain routing reports true whatever the launch returned, while the branches above return
        // its result.
        return true
    }
}
