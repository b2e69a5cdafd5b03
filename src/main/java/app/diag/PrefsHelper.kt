package app.diag

import android.content.Context

/**
 * String values of the diagnosis helpers, kept in their own shared preferences file.
 */
object PrefsHelper {
    private const val PREFS_NAME = "diag_prefs"

    fun getString(context: Context, key: String, defValue: String?): String? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue)

    fun putString(context: Context, key: String, value: String?) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
