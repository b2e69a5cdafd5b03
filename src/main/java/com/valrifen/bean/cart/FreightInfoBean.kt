package com.valrifen.bean.cart

/** 运费信息 */
data class FreightInfoBean(
    var companyName: String,
    var freightJumpUrl: String,
    var isSelfCompany: Int,
    var freightTips: String,
    var orgId: String,
    var freightPriceTag: String,
    var shopCode: String?
)
