package com.valrifen.bean

/**
 * All fields are mutable vars without defaults, so each constructor call must supply every one.
 */
data class LoginInfo(var token: String?, // 令牌
    var shopCount: Int,
    var accountId: String?, // 卖家账号id
    var merchantId: String?, // 商家id
    var isAudit: Boolean, // true已审核,否则未审核
    var mobileNo: String?, // 手机号
    var password: String?, // 密码
    var loginSucceedUrl: String?, // 登陆成功跳转地址
    var isCrawler: Boolean,
    var state: Int, // 审核状态
    var account: String, // 账号名称
    var status: Int,
    var needUpdatePassword: Int, // 是否强制修改密码
    var msg: String
) {
    /**
     * Login type codes are strings, not numbers.
     */
    companion object {
        // 默认登陆方式
        const val LOGIN_TYPE_DEFAULT = "0"

        // 微信登陆
        const val LOGIN_TYPE_WECHAT = "3"
    }
}
