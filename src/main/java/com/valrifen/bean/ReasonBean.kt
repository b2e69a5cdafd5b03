/*
 * Holds one reason's display text and id, plus a mutable selected flag.
 */
package com.valrifen.bean

data class ReasonBean(
        val showText: String? = "",
        val id: String? = "",
        var isSelected: Boolean
)
