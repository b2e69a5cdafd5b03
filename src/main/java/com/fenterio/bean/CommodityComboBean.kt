package com.fenterio.bean

//组合
class CommodityComboBean {
    /**
     * Price fields are strings that default to empty, while skuList stays null until set.
     */
    var sourceType = 0                // 1价格单一价  2价格规则价
    var description: String? = ""     // 活动描述
    var descriptionPCUrl: String? = ""
    var descriptionUrl: String? = ""
    var discountPrice: String? = ""   // 折扣价
    var packageId: String? = ""       // 套餐编码
    var packagePrice: String? = ""    // 套餐原价
    var skuList: List<ComboRowsBean>? = null    //商品列表
    var subtotalPrice: String? = ""   // 小计价格
    var packageTitle: String? = ""    //  套餐标题
    var skuNum: String? = ""          // 套餐内商品总数
}
