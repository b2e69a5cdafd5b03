/*
 * Decodes the response body with the adapter and rejects trailing JSON. It hands any BaseBean
 * result to DialogHandler before returning the bean.
 */
package app.net

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.valrifen.bean.BaseBean
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter

class JsonResponseBodyConverter<T>(private val gson: Gson,private val adapter: TypeAdapter<T>) :
    Converter<ResponseBody, T> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        val jsonReader: JsonReader = gson.newJsonReader(value.charStream())
        var bean: T? = null
        try {
            bean = adapter.read(jsonReader)
            // Trailing content fails the call. For example, {"a":1}{} parses the first object,
            // then throws here.
            if (jsonReader.peek() !== JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            if (bean is BaseBean<*>) {
                // The Boolean result is ignored, so the bean is returned whether or not handling
                // succeeded.
                DialogHandler.handleResponse(bean)
            }
            return bean as T
        } finally {
            // The body is closed on both success and failure.
            value.close()
        }
    }
}
