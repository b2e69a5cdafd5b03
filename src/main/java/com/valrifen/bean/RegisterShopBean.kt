package com.valrifen.bean

/**
 * 注册
 */
data class RegisterShopBean(
        var name: String?,
        var address: String?,
        var shopAddress: String?,
        var cityCode: String?,
        var distance: String?,
        var poiId: String?,
        var provinceCode: String?,
        var regionCode: String?,
        var streetCode: String?,
        var merchantId: String?
)
