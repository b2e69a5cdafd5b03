/*
 * Adds a User-Agent header to every request, built from the app version name and the URL-decoded
 * http.agent system property.
 */
package app.common.support

import app.util.AppInfoUtils
import com.calvaria.app.common.BaseYBMApp
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.URLDecoder

internal class UserAgentInterceptor : Interceptor {
    /**
     * Built once per interceptor instance, on first use. A version such as "release V1.2.3"
     * becomes "1.2.3", and other version names are used unchanged.
     */
    private val userAgent: String by lazy {
        var version = AppInfoUtils.getVersionName(BaseYBMApp.getAppContext())
        if (version.startsWith("release V")) {
            version = version.removePrefix("release V")
        }
        "YaoBangMang/$version ${URLDecoder.decode(System.getProperty("http.agent"), "utf-8")}"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // addHeader appends a value rather than replacing one already set on the request.
        val requestWithUserAgent = originalRequest.newBuilder()
            .addHeader("User-Agent", userAgent)
            .build()
        return chain.proceed(requestWithUserAgent)
    }
}
