/*
 * Holds account and merchant ids, a store count and an auto-bind flag.
 */
package com.valrifen.bean

data class RegisterAddShopBean(
    var accountId: String?,
    var merchantId: String?,
    var otherMerchantCount: Int,//可验证其他门店数
    var realAutoProcess: Boolean//1 开启自动绑定，自动绑定真使用； 0 开启自动绑定 自动绑定假使用
)
