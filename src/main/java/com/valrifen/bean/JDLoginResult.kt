/*
 * Nullable login result strings: encrypt, sign, time, user, URL and gateway types.
 */
package com.valrifen.bean

data class JDLoginResult(
    val encrypt: String?,
    val sign: String?,
    val time: String?,
    val userId: String?,
    val openUrl: String?,
    val gwSignType: String?,
    val gwEncryptType: String?
)
