package com.valrifen.bean

/**
 * 组合登录信息LoginInfo和商家信息LoginMerchantInfo
 */
data class LoginWithMerchantBean(
        var loginInfo: LoginInfo? = null,
        var loginMerchantInfo: LoginMerchantInfo? = null
)
