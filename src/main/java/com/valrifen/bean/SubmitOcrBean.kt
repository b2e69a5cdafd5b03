/*
 * Pairs a nullable data key with an integer type code.
 */
package com.valrifen.bean

data class SubmitOcrBean(
    val dataKey: String?,
    val type: Int
)
