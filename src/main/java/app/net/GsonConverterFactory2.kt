/*
 * Retrofit converter factory that gives every request and response type a Gson-backed JSON
 * converter. The response converter also passes BaseBean results to DialogHandler.
 */
package app.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class GsonConverterFactory2 private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        fun create(): GsonConverterFactory2 {
            return create(Gson())
        }

        /**
         * A null Gson fails right away with NullPointerException, not later during a call.
         */
        fun create(gson: Gson?): GsonConverterFactory2 {
            return GsonConverterFactory2(gson ?: throw NullPointerException("gson == null"))
        }
    }

    /**
     * 请求参数 格式转换 把参数对象转换成JSON
     */
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> {
        // The unchecked cast lets one converter class serve any type. Annotations are ignored, so
        // every body is encoded as JSON.
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return JsonRequestBodyConverter(gson,adapter)
    }

    /**
     * 响应参数 Body的格式转换 把JSON转换成对象
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return JsonResponseBodyConverter(gson,adapter)
    }


}
