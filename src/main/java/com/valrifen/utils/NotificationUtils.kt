package com.valrifen.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity

/**
 * Whether the user lets the app post notifications, and the system page where that is changed.
 */
object NotificationUtils {

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun areNotificationsEnabled(context: Context): Boolean = isNotificationEnabled(context)

    /** The app's notification settings; the app's details page where the system has none. */
    fun openNotificationSettings(activity: FragmentActivity) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            appDetails(activity)
        }
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(appDetails(activity))
        }
    }

    fun openSettings(activity: FragmentActivity) {
        openNotificationSettings(activity)
    }

    private fun appDetails(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
}
