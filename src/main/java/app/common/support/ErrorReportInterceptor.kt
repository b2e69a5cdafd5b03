/*
 * Times each HTTP call passing through the chain and, when TraceManager reports tracing as
 * enabled, sends TraceReporter the request path, host, duration, start time, a numeric code, a
 * status string and a message. For a response, the code, status and message come from the JSON
 * body's "code", "status" and "msg" fields. For an IOException, the status is "exception" and
 * errorCode picks the code from the exception type. The report is sent from a finally block, so it
 * goes out on both paths, and the exception is still rethrown unchanged.
 */
package app.common.support

import trace.TraceManager
import trace.TraceReporter
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http2.ConnectionShutdownException
import org.json.JSONObject
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException

class ErrorReportInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val urlPath = request.url
        val apiName = urlPath
                .encodedPath
        val ipAddress = urlPath
                .host
        // These defaults are reported whenever the body lacks the matching field: code 10000,
        // status "success" and an empty message.
        val startTime = System.currentTimeMillis()
        var success = "success"
        var errorCode = 10000
        var duration = 0L
        var msg = ""
        return try {
                val response = chain.proceed(request)
                duration = System.currentTimeMillis() - startTime
                // A body that cannot be read or parsed still counts as a successful call
                try {
                    // peekBody copies up to 1,048,576 bytes without consuming the response, so the
                    // caller can still read the whole body.
                    val buffer = response.peekBody(1024*1024.toLong())
                    val json = JSONObject(buffer.string())
                    if (json.has("msg")) {
                        msg = json.optString("msg")
                    }
                    if (json.has("code")) {
                        errorCode = json.optInt("code")
                    }
                    if (json.has("status")) {
                        success = json.optString("status")
                    }else{
                        success = "success"
                    }
                } catch (e: Exception) {
                }
                response
            } catch (t: IOException) {
                // The duration is set here as well, because the finally block reports it on this
                // path before the exception propagates.
                duration = System.currentTimeMillis() - startTime
                success = "exception"
                errorCode = errorCode(t)
                throw t
            } finally {
                if (TraceManager.instance.isEnabled) {
                    TraceReporter.instance.report(apiName, ipAddress, duration, startTime, errorCode, success, msg)
                }
            }
    }

    private fun errorCode(t: IOException): Int {
        val exceptionMsg = t.message
        // Subclasses must be tested before their parents. A SocketTimeoutException is also an
        // InterruptedIOException, so it gets 3001, not 3000. A ConnectException is a
        // SocketException, so it gets 2001. Anything unmatched gets 10000, except an exception
        // whose message is exactly "Canceled", which gets 999.
        return when (t) {
            is SSLException -> {
                when (t) {
                    is SSLHandshakeException -> 1001
                    is SSLKeyException -> 1002
                    is SSLProtocolException -> 1003
                    is SSLPeerUnverifiedException -> 1004
                    else -> 1005
                }
            }
            is SocketException -> {
                when (t) {
                    is ConnectException -> 2001
                    is NoRouteToHostException -> 2002
                    is PortUnreachableException -> 2003
                    else -> 2000
                }
            }
            is SocketTimeoutException -> 3001
            is InterruptedIOException -> 3000
            is ConnectionShutdownException -> 3002
            is EOFException -> 3003
            is UnknownHostException -> 4001
            is UnknownServiceException -> 4002
            is ProtocolException -> 5000
            else -> if ("Canceled" == exceptionMsg) 999 else {
                10000
            }
        }
    }
}
