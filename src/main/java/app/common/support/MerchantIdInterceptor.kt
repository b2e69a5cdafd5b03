/*
 * Makes sure every form-encoded request body carries a merchantId field, adding the value stored
 * under "MERCHANTID" in SpUtils when the form has none. Requests with any other body type pass
 * through untouched.
 */
package app.common.support

import app.util.SpUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class MerchantIdInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // A FormBody cannot be edited, so every field is copied into a new builder in its original
        // order and the missing key is appended last. A merchantId that is already present is kept
        // as it is.
        if (request.body is FormBody) {
            val bodybuilder = FormBody.Builder()
            var keyAdd = false
            val oldFormBody = request.body as FormBody
            for (i in 0 until oldFormBody.size) {
                bodybuilder.add(oldFormBody.name(i), oldFormBody.value(i))
                if (oldFormBody.name(i) == "merchantId") {
                    keyAdd = true
                }
            }
            if (!keyAdd) {
                bodybuilder.add("merchantId",SpUtils.getString("MERCHANTID", ""))
            }
            // The rebuilt request keeps its original method.
            request = request.newBuilder().method(request.method, bodybuilder.build()).build()
        }
        return chain.proceed(request)
    }
}
