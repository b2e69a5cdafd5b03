/*
 * Holds an Int status and a nullable message that defaults to an empty string.
 */
package com.valrifen.bean

data class RegisterStatusBean(
    var status: Int,
    var msg: String? = ""
)
