/*
 * Pairs two nullable strings, preApplay and url, in one immutable value.
 */
package com.valrifen.bean

data class JDPrePay(
    val preApplay: String?,
    val url: String?
)
