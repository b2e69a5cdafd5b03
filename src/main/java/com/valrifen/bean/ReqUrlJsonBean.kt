/*
 * Holds a nullable androidScheme and abchinaDirectUrl, both defaulting to empty strings.
 */
package com.valrifen.bean

data class ReqUrlJsonBean(
    val androidScheme: String? = "",
    val abchinaDirectUrl: String? = "",
)
