package com.valrifen.bean.cart

/**
 * Top-level shop header row whose expandable children are level-1 rows; it carries shop, freight,
 * voucher and delayed-shipping display data.
 */
class Level0ItemShopHeaderBean : Level0ItemWrapper() {
    var isThirdCompany: Boolean = false//是否是第三方供应
    var shopName: String? = null//供应商名字
    var orgId: String? = null
    var shopDiscounts: MarketingTipsBean? = null//供应商优惠信息
    var shopJumpUrl: String? = null//跳转URl
    var originalShopCode: String? = null//店铺唯一标识
    var activityId: String? = null//店铺activityId 前端分组
    var shopCode: String? = null//这个供应商的shopCode，出参是服务端下发的--供应商单位
    var activityType: String? = null  //订单类型(2-新特商品 3-特价商品 4-组合购商品 5-调剂商品)
    var showFreightTips: Boolean = false //是否展示起送金额提示tips (0否，1是)
    var freightJumpUrl: String? = null//配送规则跳转URl
    var freightTips: String? = null//配送tips ：供货商发货，1元起送
    var isHaveVoucher: Boolean = false//是否自动下发代金券 0否, 1是
    var returnVoucherTips: String? = null//赠返样品tips
    var returnVoucherUrlText: String? = null//赠返样品背景色调颜色
    var returnVoucherJumpUrl: String? = null//赠返样品跳转URl
    var showReturnVoucherInfo: Boolean = false//满赠和返券详情
    var deliveryDelayExpectedShipTimeStr: String? = null //预计发货时间 格式：预计3月14日17:00前发货
    var deliveryDelayReasonText: String? = null //延迟发货原因
    var selected: Boolean = false//是否被选中 只有未做分组的供应商和自营需要自己选中
    var skuids: String? = null
    var freightUrlText: String? = null
    var showFreightIcon: Boolean = false
    /**
     * Type 1 is the shop header row, apart from footer 2 and title 3.
     */
    override fun getItemType(): Int {
        return 1
    }
}
