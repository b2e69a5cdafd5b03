/*
 * Holds one coupon's data for a multi-type list adapter, where the rightsType field also serves as
 * the item type that picks each entry's layout.
 */
package com.valrifen.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every constructor argument is required and mutable; nullable types mark fields that may be
 * absent, and equality compares all fields.
 */
data class CouponInfoBean(
    var discount: Double,
    var expireDate: Long,
    var expireDateToString: String?,
    var validDateToString: String?,
    var isLq: Int,
    var maxMoneyInVoucher: String?,
    var minMoneyToEnable: Int,
    var minMoneyToEnableDesc: String?,
    var moneyInVoucher: Double,
    var provideTotalCount: Int,
    var receiveTotalCount: Int,
    var skuFirstImg: String?,
    var templateId: String?,
    var varidDate: Long,
    var validDate:Long,
    var voucherInstructions: String?,
    var voucherPrice: Int,
    var voucherState: Int,
    var voucherTitle: String?,
    var voucherType: Int,
    var voucherTypeDesc: String?,
    var voucherTypeText: String?,
    var templateName: String?,
    var voucherUsageWay: Int?,
    var maxMoneyInVoucherDesc: String?,
    var shopName: String?,
    var activityState: Int,
    var showtime: Int,
    var appUrl: String?,
    var rightsType: Int,
    var redPacketOriginMoney: String?,
    var marketingId: String?,
    var validDayStr: String?
): MultiItemEntity {
    /**
     * Returns rightsType unchanged, so coupons with equal rightsType values share one item type.
     */
    override fun getItemType(): Int {
        return rightsType
    }
}
