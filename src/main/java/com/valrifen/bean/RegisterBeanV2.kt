/*
 * Holds a token and an account id, both nullable and reassignable.
 */
package com.valrifen.bean

data class RegisterBeanV2(
        var token: String?,
        var accountId: String?
)
