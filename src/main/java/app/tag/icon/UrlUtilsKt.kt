/*
 * Prefixes relative paths with the CDN root; strings starting with "http" pass through unchanged.
 */
package app.tag.icon

import app.constant.ApiUrls

fun String.withBaseUrl(): String {
    return if (startsWith("http")) this else ApiUrls.cdnRootUrl + this
}
