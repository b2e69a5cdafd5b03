/*
 * Holds a verify code's expiry value and a scene, which defaults to 0.
 */
package com.valrifen.bean

data class VerifyCodeBean(
    val expireTime: Int,
    val scene: Int = 0,
)
