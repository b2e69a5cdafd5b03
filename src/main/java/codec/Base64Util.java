package codec;

import android.util.Base64;

/**
 * Base64 of the texts the app passes in routes and web pages (standard alphabet, no line breaks).
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Accepts both the standard and the URL-safe alphabet. */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        return Base64.decode(text.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
    }
}
