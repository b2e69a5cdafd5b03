/*
 * Carries one row of a coupon list, including its amounts, validity, scope, display text and
 * exposure-tracking data. It plugs into a multi-type list adapter through getItemType, which lets
 * each row pick either the coupon layout or the red-packet layout.
 */
package com.valrifen.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.valrifen.xyyreport.spm.TrackData

/**
 * The class is open and appUrl is open, so a subclass can override the link. isUnFold defaults to
 * false, but it sits before required parameters, so callers can omit it only by using named
 * arguments.
 */
open class CouponRowBean(
    open val appUrl: String?,
    val discount: Double,
    var discountStr: String?,
    val expireDate: Long,
    val fanliDesc: String?,
    val id: Int,
    val isUse: Int,
    val minMoneyToEnable: String?,
    val minMoneyToEnableDesc: String?,
    val moneyInVoucher: Double,
    val pcUrl: String?,
    var state: Int,
    val skuRelationType: Int,
    val validDate: Long,
    val voucherId: String,
    val voucherInstructions: String?,//券说明
    val voucherState: Int,
    val voucherTemplateId: String?,
    val templateId:String?,
    val voucherTitle: String?,
    val voucherType: Int,
    val voucherTypeDesc: String?,
    val voucherUsageWay: String?,
    val maxMoneyInVoucherDesc: String?,
    val voucherSkuImages: MutableList<CouponScopeGoods>?,//适用商品
    var isUnFold :Boolean = false,
    var shopName :String?,//适用店铺
    var validDayStr :String?,//有效期

    var couponDutyDepartLabel :String?,
    var invalidFlag: Int,
    val invalidReason:String?,
    var rightsType:Int,
    var redPacketOriginMoney:String?, //红包原价金额
    var templateName:String?, //普通券 章标题
    var validDateToString:String?, //普通券 有效期生效时间
    var expireDateToString:String?, //普通券 有效期失效时间

    ///getcoupon  曝光数据
    var marketingId: String?,
    val componentPosition: String?,
    val componentName: String?,
    val componentTitle: String?,
    val trackData: TrackData?,
) : MultiItemEntity {
    /**
     * rightsType 1 or 2 is returned unchanged. Any other value, such as 0 or 3, falls back to 1,
     * so an unrecognised row is shown as an ordinary coupon.
     */
    override fun getItemType(): Int {
        return  if(rightsType == 1 || rightsType == 2)  rightsType else 1//1-券；2-红包
    }
}
