/*
 * Mutable holder of nullable fields; omitted expires_in defaults to 0, refresh_token and scope to
 * empty strings.
 */
package com.valrifen.bean

data class WechatOauthInfo(
        var access_token: String?,
        var expires_in: Long?=0L,
        var refresh_token: String? = "",
        var openid: String?,
        var unionid: String?,
        var scope: String? = ""
)
