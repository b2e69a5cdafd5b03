/*
 * Holds a status, a message and a token; only isPay can be reassigned after construction.
 */
package com.valrifen.bean

data class CheckPayPasswordBean(
    val status: Int,
    val msg: String?,
    val token: String?,
    var isPay: Boolean
)
