package app.crypto

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encryption of the account data the app keeps (default key) and of the texts it sends to the
 * backend (second key: device and pay data; third key: passwords). Each is AES/ECB/PKCS5Padding
 * under the first 16 bytes of the SHA-256 of its key text, written as Base64 without line breaks.
 * The key texts are placeholders, like the app's other keys.
 */
object CryptoUtils {
    private const val DEFAULT_KEY = "YOUR_DEFAULT_KEY"
    private const val SECOND_KEY = "YOUR_SECOND_KEY"
    private const val THIRD_KEY = "YOUR_THIRD_KEY"

    @JvmStatic
    fun encryptDefault(text: String?): String = encrypt(text, DEFAULT_KEY)

    /** The text back, or the input itself when it is not a text encrypted with the default key. */
    @JvmStatic
    fun decryptDefault(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            val bytes = Base64.decode(text, Base64.NO_WRAP)
            // AES gives whole 16-byte blocks: anything else (a name, a phone) was never encrypted
            if (bytes.isEmpty() || bytes.size % 16 != 0) return text
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key(DEFAULT_KEY))
            String(cipher.doFinal(bytes), Charsets.UTF_8)
        } catch (e: Exception) {
            text
        }
    }

    @JvmStatic
    fun encryptSecondKey(text: String?): String = encrypt(text, SECOND_KEY)

    @JvmStatic
    fun encryptThirdKey(text: String?): String = encrypt(text, THIRD_KEY)

    /** Lower-case hex of the SHA-256 of the text, null when it can't be had. */
    @JvmStatic
    fun sha256(text: String?): String? {
        if (text == null) return null
        return try {
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun base64Encode(text: String?): String =
        if (text.isNullOrEmpty()) "" else Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    @JvmStatic
    fun base64Decode(text: String?): String =
        if (text.isNullOrEmpty()) "" else String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)

    private fun encrypt(text: String?, keyText: String): String {
        if (text.isNullOrEmpty()) return ""
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key(keyText))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    private fun key(keyText: String): SecretKeySpec =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(keyText.toByteArray(Charsets.UTF_8)).copyOf(16), "AES")
}
