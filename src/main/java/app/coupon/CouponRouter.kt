package app.coupon

import android.net.Uri
import com.valrifen.bean.RowsBean

/**
 * Routes to the coupon pages with what those pages need to know: where the coupon was picked
 * (couponEntryType), the shop it belongs to, the product it was picked from, or the detail page to
 * show after the result. The values go as query parameters, which the router hands to the page as
 * string extras; an http url is left as it is.
 */
object CouponRouter {

    /** The coupon result page, carrying the coupon detail page it leads on to. */
    fun route(resultUrl: String, detailUrl: String): String =
        append(resultUrl, "jumpCouponDetailUrl" to detailUrl)

    fun resolveCouponUrl(appUrl: String, couponEntryType: String?): String =
        append(appUrl, "couponEntryType" to couponEntryType)

    fun appendShopInfo(url: String?, couponEntryType: String?, shopCode: String?, shopName: String?): String =
        append(url ?: "", "couponEntryType" to couponEntryType, "shopCode" to shopCode, "shopName" to shopName)

    fun buildProductUrl(url: String?, couponEntryType: String?, rowsBean: RowsBean?): String =
        append(url ?: "", "couponEntryType" to couponEntryType, "skuId" to rowsBean?.id?.toString())

    private fun append(url: String, vararg params: Pair<String, String?>): String {
        if (!url.startsWith("ybmpage")) return url
        val builder = StringBuilder(url)
        var separator = if (url.contains('?')) '&' else '?'
        for ((key, value) in params) {
            if (value.isNullOrEmpty()) continue
            builder.append(separator).append(key).append('=').append(Uri.encode(value))
            separator = '&'
        }
        return builder.toString()
    }
}
