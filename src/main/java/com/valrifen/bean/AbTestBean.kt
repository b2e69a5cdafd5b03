/*
 * Parses the optional expConfig JSON text into an AbTestOftenBean, parsing again on every call.
 */
package com.valrifen.bean

import app.util.JsonUtils

data class AbTestBean(val expConfig: String? = null) {
    fun showMainTabFrequently(): AbTestOftenBean? {
        return if (expConfig.isNullOrEmpty()) {
            null
        } else {
            try {
                JsonUtils.fromJson(expConfig, AbTestOftenBean::class.java)
            } catch (e: Exception) {
                // Any parse failure yields null rather than throwing.
                null
            }
        }
    }
}
