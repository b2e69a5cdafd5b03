/*
 * Holds one product's license issue on the detail page. Every setter is private, so the values are
 * read-only to callers.
 */
package com.valrifen.bean.aftersales

class AfterSalesGoodsLicense {
    // 商品id
    var skuId: String? = null
        private set
    // 商品名字
    var productName: String? = null
        private set
    // 商品规格
    var spec: String? = null
        private set
    // 图标
    var imageUrl: String? = null
        private set
    // 证照类型
    var credentialType: String? = null
        private set
}
