package com.fenterio.bean

/**
 * 店铺券中心入口
 */
data class VoucherShopListTabBean(
    //注意：只有品牌无门槛券有显示 ”已拥有品牌商城，不再领取“ ，其他类型无此字段返回
    var haveSelfShop: Boolean,
    //注意：只有普通品牌商品券有显示"已拥有普通商城，不再领取"，其他类型无返回此字段
    var havePopShop: Boolean,
    var searchRemindText: String?,
    var shopCodeList: MutableList<String>?,
)
