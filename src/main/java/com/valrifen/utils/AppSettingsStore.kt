/*
 * Keeps one string value in a private SharedPreferences file, reached through a lazily created
 * singleton shared by the whole process; saveWxCode writes the value and getWxCode reads it back.
 */
package com.valrifen.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class AppSettingsStore private constructor(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE)
    private val wxCodeKey = "wx_code"

    fun saveWxCode(value: String) {
        prefs.edit {
            putString(wxCodeKey, value)
        }
    }

    fun getWxCode(): String {
        // Returns an empty string when nothing has been saved yet.
        return prefs.getString(wxCodeKey, "") ?: ""
    }

    companion object {
        @Volatile
        private var INSTANCE: AppSettingsStore? = null

        fun getInstance(context: Context): AppSettingsStore {
            return INSTANCE ?: synchronized(this) {
                // The singleton keeps the application context rather than the caller's, so it does
                // not hold on to an activity.
                INSTANCE ?: AppSettingsStore(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
