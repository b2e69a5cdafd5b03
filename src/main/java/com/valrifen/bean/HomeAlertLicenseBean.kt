/*
 * Holds a title, message and integer status for a license alert.
 */
package com.valrifen.bean

data class HomeAlertLicenseBean(
    val title: String?,
    val msg: String?,
    val status: Int
)
