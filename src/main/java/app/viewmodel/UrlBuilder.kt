/*
 * Appends merchantId from UserUtils and the given type as query parameters, joining with & when
 * the URL already has a ? and with ? otherwise.
 */
package app.viewmodel

import com.valrifen.utils.UserUtils

fun appendMerchantParams(url: String, type: String): String {
    // Example: "page" with type "2" becomes "page?merchantId=<id>&type=2", while an empty URL
    // comes back empty with no parameters.
    if (url.isEmpty()) {
        return ""
    }

    val builder = StringBuilder()
    builder.append(url)

    return if (url.contains("?")) {
        builder.apply {
            append("&merchantId=")
            append(UserUtils.getMerchantId())
            append("&type=")
            append(type)
        }.toString()
    } else {
        builder.apply {
            append("?merchantId=")
            append(UserUtils.getMerchantId())
            append("&type=")
            append(type)
        }.toString()
    }
}
