/*
 * Serializes a value with the given TypeAdapter into UTF-8 JSON held in an okio Buffer. It returns
 * those bytes as an application/json request body.
 */
package app.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter

class JsonRequestBodyConverter<T>(private val gson: Gson,private val adapter: TypeAdapter<T>) :
    Converter<T, RequestBody> {

    /**
     * The media type is parsed once per converter instance, on first use.
     */
    private val mediaTypeLazy = lazy { "application/json; charset=UTF-8".toMediaType() }
    val mediaType: MediaType
        get() = mediaTypeLazy.value

    private val charset = Charset.forName("UTF-8")

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), charset)
        val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the OutputStreamWriter into the buffer. Without it, buffered characters
        // could be missing from the body.
        jsonWriter.close()
        // readByteString drains the whole buffer into an immutable body.
        return RequestBody.create(mediaType, buffer.readByteString())
    }
}
