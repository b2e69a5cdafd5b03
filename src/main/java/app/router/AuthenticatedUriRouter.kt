/*
 * Gates routing behind a logged-in merchant and an expected host, then Base64-decodes the raw
 * query into decodedData for subclasses. It relies on parseAndRoute having filled host, path and
 * query before shouldHandle runs.
 */
package app.router

import android.net.Uri
import codec.Base64Util
import com.valrifen.common.BaseActivity
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import app.log.Logger

/**
 * 需要用户登录才能访问的路由基类
 * - 统一执行 merchantId 校验
 * - 校验 host/path
 * - 校验通过后自动解析 Base64 数据
 */
abstract class AuthenticatedUriRouter(private val activity: BaseActivity) : BaseUriRouter(activity) {

    protected var decodedData: String = ""
        private set

    override fun shouldHandle(uri: Uri): Boolean {
        val merchantId = UserUtils.getMerchantId()
        val uriString = uri.toString()
        // Without a merchant id the user is sent to login, the host activity closes, and nothing
        // is routed.
        if (merchantId.isEmpty()) {
            RoutersUtils.open("samplepage://login")
            hostActivity().finish()
            return false
        }

        if (host != "shop.example" || path.isEmpty() || !uriString.contains(path)) {
            hostActivity().finish()
            return false
        }

        decodedData = if (query.isNotEmpty()) {
            val decodeString = Base64Util.decode(query)
            // A failed decode yields null and so an empty string.
            String(decodeString ?: ByteArray(0))
        } else {
            ""
        }
        Logger.tag("router").debug(decodedData)
        return true
    }
}
