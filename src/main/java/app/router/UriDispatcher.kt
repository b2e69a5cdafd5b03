/*
 * Chooses one handler per incoming URI and runs its parseAndRoute. The when branches are tried in
 * order and the first match wins. So sampleshop URIs always go to the login-required handler, and
 * any sampleapp URI not caught earlier falls to SaasUrlHandler. Every other scheme finishes the
 * activity.
 */
package app.router

import android.net.Uri
import app.solvera.AllowedHostRouteHandler
import app.solvera.FinishActivityUriHandler
import app.solvera.LoginRequiredUriHandler
import app.solvera.QueryRouteUriHandler
import app.solvera.RegisterSourceUriHandler
import app.solvera.SaasUrlHandler
import app.solvera.SimpleRouteUriHandler
import app.solvera.WeChatBindUriHandler
import com.valrifen.common.BaseActivity
import java.net.URLDecoder

class UriDispatcher(private val activity: BaseActivity) {

    fun route(url: Uri) {
        dispatch(url)
    }

    private fun dispatch(uri: Uri?) {
        if (uri == null) {
            return
        }

        val scheme = uri.scheme ?: ""
        val path = uri.path ?: ""
        val query = uri.query ?: ""
        // Malformed percent escapes make URLDecoder throw, and the URI is then dropped without
        // routing.
        val uriStr = try {
            URLDecoder.decode(uri.toString())
        } catch (e: IllegalArgumentException) {
            return
        }

        val handler = when {
            scheme == "sampleshop" -> LoginRequiredUriHandler(activity)
            // This is true when the decoded URI text no longer contains the query. For example,
            // query a+b becomes a b after URLDecoder. An empty query is always contained, so it
            // never matches here.
            matchesScheme(scheme, uriStr.contains(query).not()) -> SimpleRouteUriHandler(activity)
            matchesScheme(scheme, query.contains("http")) -> QueryRouteUriHandler(activity)
            matchesScheme(scheme, path == "/commonh5activity") -> AllowedHostRouteHandler(activity)
            matchesScheme(scheme, path == "/register") -> RegisterSourceUriHandler(activity)
            matchesScheme(scheme, path == "/bindWX") -> WeChatBindUriHandler(activity)
            matchesScheme(scheme, true) -> SaasUrlHandler(activity)
            else -> FinishActivityUriHandler(activity)
        }

        handler.parseAndRoute(uri)
    }

    private fun matchesScheme(scheme: String, condition: Boolean): Boolean {
        return scheme == "sampleapp" && condition
    }
}
