package com.valrifen.utils

import android.content.Context
import android.location.LocationManager

/**
 * Checks around the permissions and device settings the app needs.
 */
object PermissionUtils {
    /** Whether the device's location service is on, by GPS or by network. */
    @JvmStatic
    fun isLocationServiceEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
