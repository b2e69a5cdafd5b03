/*
 * Signs each request for a WAF guard and reacts when the guard flags a response. Before sending,
 * buildWafHeaders gets a hash of the POST body or the URL from ConfigHub.WafGuardHolder, looks up
 * a token for that hash and records both in the shared headers map. The response's Set-Cookie
 * values and body text then go to the holder's check. A result of 1 triggers reportException and
 * an interactive verification that the calling thread waits for; after a pass, the request is
 * retried from the start.
 */
package app.common.support

import app.util.SpUtils
import com.google.gson.Gson
import com.tencent.tddiag.logger.TDLog
import com.valrifen.common.util.Abase
import app.config.ConfigHub
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject
import analytics.AnalyticsTracker
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException

/**
 * WAF校验
 */
class WafCheckInterceptor : Interceptor {

    /**
     * This map is shared by all requests through this interceptor. recordRequest overwrites it on
     * each call and reportException serialises it, so a report shows the most recently signed
     * request, which under concurrent calls may differ from the flagged one. Both synchronize on
     * the map, and its insertion order fixes the field order in the JSON.
     */
    private val headers = linkedMapOf<String, String?>()

    override fun intercept(chain: Interceptor.Chain): Response {
        // The stored merchantId is passed to the holder only when one is stored.
        val merchantId = SpUtils.getString("MERCHANTID", "")
        if (!merchantId.isNullOrEmpty()) {
            ConfigHub.WafGuardHolder.getInstance()?.setMerchantId(merchantId)
        }
        var request = chain.request()
        // first holds the hash and second the token.
        val pair = buildWafHeaders(request)
        val newRequest = request.newBuilder()
                .addHeader("wToken", pair.second)
                .addHeader("ali_sign_whash", pair.first)
                .build()
        val response = chain.proceed(newRequest)
        val responseCookie = response.headers("Set-Cookie")
        // Each cookie is followed by ";", so "a=1" and "b=2" become "a=1;b=2;".
        val sb = StringBuilder()
        for (cookie in responseCookie) {
            sb.append(cookie)
            sb.append(";")
        }
        // A body that cannot be read is checked as an empty string instead of failing the call.
        val responseBody = try {
            if (null != response.body) {
                readBody(response.body!!)
            } else {
                ""
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
        val domParseResultNo = ConfigHub.WafGuardHolder.getInstance()?.checkWafResponse(sb.toString(), responseBody)
        // A result of 1 blocks this thread until verification ends. After a success the old response
        // is closed, and the whole intercept runs again with fresh hash and token headers.
        if (null != domParseResultNo && domParseResultNo == 1) {
            reportException()
            // Block until the verification ends, then retry the request if it passed
            val verified = runBlocking {
                withContext(Dispatchers.Main) {
                    runWafVerify()
                }
            }
            // Only an explicit false keeps the flagged response, because the success value is not
            // a Boolean and falls through to the retry.
            if (verified == false) {
                return response
            }
            response.close()
            // Each retry computes the hash and token again and may block for verification again.
            return intercept(chain)
        }
        return response
    }

    /**
     * Wraps the callback-based verify in a suspend call, which resumes with false on each failure
     * path.
     */
    private suspend fun runWafVerify() = suspendCoroutine<Any> { continuation ->
        val activity = Abase.getCurrentActivity()
        // Verification is shown on the UI thread of the current activity. With no activity the
        // continuation is resumed with false.
        activity?.runOnUiThread {
            val holder = ConfigHub.WafGuardHolder.getInstance()
            // There is no return here, but holder?.verify below is skipped when holder is null, so
            // the continuation is resumed only once.
            if (holder == null) {
                continuation.resume(false)
            }
            holder?.verify(activity, object : ConfigHub.WafGuardCallback {
                override fun onSuccess(result: String?) {
                    ConfigHub.WafGuardHolder.getInstance()?.clearVerify()
                    // onSuccess resumes the continuation with a non-Boolean value.
                    continuation.resume(Any())
                }

                override fun onError(code: Int, message: String?) {
                    continuation.resume(false)
                }

                override fun failed(message: String?) {
                    continuation.resume(false)
                }
            })
        } ?: continuation.resume(false)
    }

    /**
     * request(Long.MAX_VALUE) pulls the whole body into the source's buffer, and reading from a
     * clone leaves that buffer intact for the caller. The charset comes from Content-Type and
     * falls back to UTF-8 when it is missing or unsupported. A declared length of 0 gives an empty
     * string, while an unknown length of -1 is still read.
     */
    private fun readBody(body: ResponseBody): String {
        val source = body.source()
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer
        var charset = StandardCharsets.UTF_8
        val contentType = body.contentType()
        if (contentType != null) {
            try {
                charset = contentType.charset(StandardCharsets.UTF_8)
            } catch (e: UnsupportedCharsetException) {
            }
        }
        return if (body.contentLength() != 0L) buffer.clone().readString(charset) else ""
    }

    /**
     * For POST, the body is written into a Buffer and hashed as UTF-8 text, and a missing or empty
     * body gives an empty hash. Other methods hash the full URL string. The token is then looked
     * up for that hash and is empty whenever the holder is absent or returns null.
     */
    private fun buildWafHeaders(request: Request): Pair<String, String> {
        val url = request.url.toString()
        val isPost: Boolean = request.method == "POST"
        var whash = ""
        var wtoken = ""
        if (isPost) {
            val requestBody = request.body
            val buffer = Buffer()
            requestBody?.writeTo(buffer)
            val inputBody = buffer.readUtf8()
            whash = if (inputBody.isNotEmpty()) {
                ConfigHub.WafGuardHolder.getInstance()?.getHashFromBody(inputBody)?:""
            } else {
                ""
            }
        } else {
            whash = ConfigHub.WafGuardHolder.getInstance()?.getHashFromUrl(request.url.toString()) ?: ""
        }
        ConfigHub.WafGuardHolder.getInstance()?.let {
            wtoken = it.getTokenByHash(whash)?:""

        }
        recordRequest(whash, wtoken, request)
        return Pair(whash, wtoken)
    }

    /**
     * Exceptions are printed and swallowed, so recording never stops the request.
     */
    private fun recordRequest(whash: String, wtoken: String, request: Request?) {
        try {
            synchronized(headers) {
            headers["wHash"] = whash
            headers["wToken"] = wtoken
            headers["requestMethod"] = request?.method
            headers["request_time"] = System.currentTimeMillis().toString()
            headers["url"]=request?.url.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds merchantId and a response time to the recorded map and serialises it while holding the
     * lock, so the JSON is a consistent snapshot. The same text goes to an analytics event and to
     * TDLog, and any failure is printed and ignored.
     */
    private fun reportException() {
        try {
            val gson = Gson()
            val content = synchronized(headers) {
                headers["merchantId"] = SpUtils.getString("MERCHANTID", "")
                headers["response_time"] = System.currentTimeMillis().toString()
                gson.toJson(headers)
            }
            val properties = JSONObject()
            properties.put("ecception_content string", content)
            AnalyticsTracker.instance.report("check_android_waf_exception", properties)
            TDLog.i("check_android_waf_exception_bugly", content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
