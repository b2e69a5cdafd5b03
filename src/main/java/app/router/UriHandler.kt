/*
 * Declares the routing step each handler implements, reporting success.
 */
package app.router

import android.net.Uri

/**
 * URI 处理器基础契约
 */
interface UriHandler {
    fun canHandle(uri: Uri): Boolean
}
