/*
 * Wraps the default MMKV store: initialize must run first, then encodeValue writes by runtime type
 * and the decode helpers read with fallbacks for missing keys. The store instance is fetched
 * lazily, so MMKV.defaultMMKV is first called on the first read or write.
 */
package app.util

import android.content.Context
import app.diag.DiagLog
import com.tencent.mmkv.MMKV

object MmkvUtils {
    fun initialize(context: Context) {
        val rootDir = MMKV.initialize(context)
        DiagLog.debug("MMKVUtils", "root:$rootDir")
    }

    fun encodeValue(key: String, value: Any?) {
        when (value) {
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            // Null deletes the key instead of storing it; values of any unlisted type match no
            // branch and are not written.
            null -> mmkv.removeValueForKey(key)
        }
    }

    fun decodeBool(key: String) = decodeBoolOrFalse(mmkv, key)

    /**
     * A missing key yields defaultValue, or an empty string when that is null.
     */
    fun decodeString(key: String, defaultValue: String?) = decodeStringOrDefault(mmkv, key, defaultValue)

    private val mmkv: MMKV
        get() = mmkvLazy.value

    private val mmkvLazy: Lazy<MMKV>

    init {
        mmkvLazy = lazy { MMKV.defaultMMKV() }
    }

    /** 键不存在返回 false。 */
    fun decodeBoolOrFalse(mmkv: MMKV, key: String): Boolean =
        if (mmkv.containsKey(key)) mmkv.decodeBool(key) else false

    /** 键不存在返回 defaultValue（null 归一化为 ""）。 */
    fun decodeStringOrDefault(mmkv: MMKV, key: String, defaultValue: String?): String? =
        if (mmkv.containsKey(key)) mmkv.decodeString(key, "") else defaultValue ?: ""
}
