/*
 * Wraps RemindProgressDetailData alongside appName, an Int code, a message and a String status.
 */
package com.valrifen.bean

data class RemindProgressDetailBean(
    val appName: String,
    val code: Int,
    val data: RemindProgressDetailData,
    val msg: String,
    val status: String
)
