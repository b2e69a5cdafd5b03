package deviceinfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.util.AppInfoUtils;

/**
 * What the app reports about the device. Hardware ids (IMEI, MAC) are closed to apps since
 * Android 10, so they come back empty; the device id is a UUID made from the Android id.
 */
public class DeviceInfoUtils {

    /** The same UUID for the same device and app signer; a random one when there is no Android id. */
    public static String getUuid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return UUID.randomUUID().toString();
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    /** Hours from UTC, e.g. 8. */
    public static int getTimeZoneOffset() {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Width*height in px, e.g. "1080*2340". */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAppVersionName(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
