/*
 * Carries a refresh token, defaulting to an empty string rather than null.
 */
package com.valrifen.bean

data class MainRefreshTokenBean(
        val token: String? = ""
)
