/*
 * Pairs a nullable certificate id with a nullable name, both read-only.
 */
package com.valrifen.bean

data class IdentityInfo(
    val certId: String?,
    val name: String?
)
