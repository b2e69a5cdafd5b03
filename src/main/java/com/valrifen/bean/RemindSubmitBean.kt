/*
 * Holds only a nullable message that defaults to an empty string.
 */
package com.valrifen.bean

data class RemindSubmitBean(
    val msg: String? = "",
)
