package com.valrifen.bean

/**
 * 优惠券
 */
data class Voucher(val appSupplementOrderUrl: String,
                   val appUrl: String,
                   val discountRatio: String,
                   val expireDate: Long,
                   val expireDateToString: String,
                   val id: Int,
                   val isDesignateShop: Boolean,
                   val minMoneyToEnable: Int,
                   val minMoneyToEnableDesc: String,
                   val moneyInVoucher: Int,
                   val pcUrl: String,
                   val realDiscount: Double,
                   val shopName: String,
                   val sortVoucherType: Int,
                   val state: Int,
                   val templateId: Int,
                   val templateName: String,
                   val validDate: Long,
                   val validDateToString: String,
                   val voucherId: Int,
                   val voucherInstructions: String,
                   val voucherScope: String,
                   val voucherScopeDesc: String,
                   val voucherState: Int,
                   val voucherTemplateId: Int,
                   val voucherTitle: String,
                   val voucherType: Int,
                   val voucherTypeDesc: String,
                   val voucherUsageWay: Int)
