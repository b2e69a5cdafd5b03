/*
 * Holds dialog detail together with its scene type and integer style.
 */
package com.fenterio.bean

data class CustomDialogNewBean(
    val detail: CouponDialogDataNewBean?,
    val sceneType: String?,
    val style: Int
)
