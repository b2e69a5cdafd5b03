package app.diag

import android.content.Context

/**
 * The diagnostics' own stored values (the generated device id), in a private preferences file of
 * their own.
 */
object PrefsHelper {
    private const val FILE_NAME = "app_diag"

    fun getString(context: Context, key: String, def: String?): String? =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, def)

    fun putString(context: Context, key: String, value: String?) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
