/*
 * Holds an optional order URL, tip text and title, each defaulting to null.
 */
package com.valrifen.bean

data class SpecialtyCouponTag(
    val appSupplementOrderUrl: String? = null,
    val tips: String? = null,
    val title: String? = null
)
