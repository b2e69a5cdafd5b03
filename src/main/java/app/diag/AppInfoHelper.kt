/*
 * Reads the app's version code and name from PackageManager, falling back to 0 or an empty string
 * when the lookup fails. It also keeps a device identifier in SpUtil storage, generating it with
 * DeviceInfoUtils on first use and persisting it. getDeviceId and saveDeviceId must use the same
 * key string.
 */
package app.diag

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import com.valrifen.xyyreport.SpUtil
import deviceinfo.DeviceInfoUtils

object AppInfoHelper {
    // 获取应用versionCode
    fun getVersionCode(context: Context): Int {
        val packageManager: PackageManager = context.packageManager
        var packageInfo: PackageInfo
        var versionCode = 0
        // Any exception here is caught and yields 0.
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionCode = packageInfo.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionCode
    }

    // 获取应用versionName
    fun getVersionName(context: Context): String {
        val packageManager: PackageManager = context.packageManager
        var packageInfo: PackageInfo
        var versionName = ""
        // Only NameNotFoundException is caught here, so other exceptions reach the caller. A null
        // versionName becomes an empty string.
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    fun getDeviceId(context: Application):String?{
        val key_deviceId = "new_deviceId"
        var deviceId = SpUtil.readString(context,key_deviceId,"")
        // A null or empty stored value triggers generation and saving, so later calls return the
        // stored id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfoUtils.getUuid(context)
            saveDeviceId(context,deviceId)
        }
        return deviceId
    }

    fun saveDeviceId(context: Application,deviceId:String?){
        // Must match the key that getDeviceId reads.
        val key_deviceId = "new_deviceId"
        SpUtil.writeString(context,key_deviceId,deviceId)
    }
}
