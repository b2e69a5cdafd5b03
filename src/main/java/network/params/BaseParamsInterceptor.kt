/*
 * Rewrites every request before it proceeds. HttpClient's base headers are appended to the
 * request's own, and a Remove-TOKEN header strips the account headers. POST form or multipart
 * bodies get the base params ahead of their own fields; other requests keep their body.
 */
package network.params

import app.net.HttpClient
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class BaseParamsInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()

    // 添加Header
    val headers = Headers.Builder().addAll(request.headers)
    val removeToken = request.headers["Remove-TOKEN"]
    // add appends rather than replaces, so a header already on the request and also in the base
    // set is sent twice.
    HttpClient.getInstance().createBaseHeader().forEach {
      headers.add(it.key, it.value)
    }
    // Any non-empty value triggers removal. This drops the request's and the base set's accountId,
    // merchantId and token, plus the marker header itself.
    if (!removeToken.isNullOrEmpty()) { // 如果需要移除token
      headers.removeAll("accountId")
      headers.removeAll("merchantId")
      headers.removeAll("token")
      headers.removeAll("Remove-TOKEN")

    }
    val requestBuilder = request.newBuilder().headers(headers.build())
    when (request.method) {
      "POST" -> {
        when (request.body) {
          is FormBody -> {
            val body = addBaseFormParams(request.body as FormBody)
            requestBuilder.post(body)
          }
          is MultipartBody -> {
            val body = addBaseMultipartParams(request.body as MultipartBody)
            requestBuilder.post(body)
          }
          else -> {
            requestBuilder.post(request.body!!)
          }
        }
      }
      else -> {
      }
    }
    return chain.proceed(requestBuilder.build())
  }

  private fun addBaseFormParams(origBody: FormBody) =
    FormBody.Builder()
      .apply {
        HttpClient.getInstance().createBaseParams().forEach {
          add(it.key, it.value)
        }
        // Original fields follow the base params, and duplicate names are not merged.
        repeat(origBody.size) {
          add(origBody.name(it), origBody.value(it))
        }
      }.build()

  private fun addBaseMultipartParams(origBody: MultipartBody) =
    MultipartBody.Builder()
      .setType(origBody.type)
      .apply {
        HttpClient.getInstance().createBaseParams().forEach {
          addFormDataPart(it.key, it.value)
        }
        origBody.parts.forEach { part ->
          addPart(part)
        }
      }.build()
}
