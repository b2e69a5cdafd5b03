/*
 * Carries an optional message with integer type and status codes.
 */
package com.valrifen.bean

data class HomeAptitudeStatus(
    val msg: String?,
    val type: Int,
    val status: Int
)
