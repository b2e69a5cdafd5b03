/*
 * Holds a consultant's phone, name, config id and description, each nullable and defaulting to an
 * empty string.
 */
package com.valrifen.bean

data class ConsultantBean(
    val phone: String? = "",
    val name: String? = "",
    val configId: String? = "",
    val desc: String? = "",
)
