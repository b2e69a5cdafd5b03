/*
 * Extends CouponRowBean with a mutable activityState and a method that rewrites inherited fields
 * from it. The constructor passes its parameters on to CouponRowBean in order, filling four
 * superclass slots with fixed empty-string and zero values. Callers build the wrap and then call
 * initWrapData, which changes state and discountStr only when rightsType is 0 and leaves the
 * object as it is otherwise.
 */
package com.fenterio.bean

import com.valrifen.bean.CouponRowBean
import com.valrifen.bean.CouponScopeGoods
import com.valrifen.xyyreport.spm.TrackData

/**
 * 在CouponRowBean基础上增加activityState字段
 * @property activityState Int
 * @constructor
 */
class CouponRowBeanWrap(
    appUrl: String?,
    discount: Double,
    discountStr: String?,
    expireDate: Long,
    fanliDesc: String?,
    id: Int,
    isUse: Int,
    minMoneyToEnable: String?,
    minMoneyToEnableDesc: String?,
    moneyInVoucher: Double,
    pcUrl: String?,
    state: Int,
    skuRelationType: Int,
    validDate: Long,
    voucherId: String,
    voucherInstructions: String?,
    voucherState: Int,
    voucherTemplateId: String?,
    templateId: String?,
    voucherTitle: String?,
    voucherType: Int,
    voucherTypeDesc: String?,
    voucherUsageWay: String?,
    maxMoneyInVoucherDesc: String?,
    voucherSkuImages: MutableList<CouponScopeGoods>?,
    isUnFold: Boolean,
    shopName: String?,
    var activityState: Int,
    validDayStr: String?,
    rightsType: Int,
    redPacketOriginMoney: String?,
    templateName: String?,
    validDateToString: String?,
    expireDateToString: String?,
    marketingId: String?,

    componentPosition: String?,
    componentName: String?,
    componentTitle: String?,
    trackData: TrackData?

):CouponRowBean(
    appUrl, discount, discountStr, expireDate, fanliDesc, id,
    isUse, minMoneyToEnable, minMoneyToEnableDesc, moneyInVoucher, pcUrl, state, skuRelationType,
    validDate, voucherId, voucherInstructions, voucherState, voucherTemplateId,
    templateId, voucherTitle, voucherType, voucherTypeDesc, voucherUsageWay, maxMoneyInVoucherDesc,
    voucherSkuImages, isUnFold, shopName, validDayStr,"",0,"",rightsType,redPacketOriginMoney,templateName,
    validDateToString,expireDateToString,marketingId,componentPosition,componentName,componentTitle,trackData
){
    // Changes this instance in place and returns it, so the call can be chained after
    // construction; calling it again gives the same result, because activityState and discount
    // themselves are not changed.
    fun initWrapData(): CouponRowBeanWrap{
        //rightsType为0时 由activityState映射出state：2 -> 1，3 -> 2，其余不变
        if (this.rightsType==0){
            // Example: activityState 3 gives state 2, while activityState 5 falls to else and
            // gives state 5.
            val mappedState = when (activityState) {
                2 -> {
                    1
                }
                3 -> {
                    2
                }
                else -> {
                    activityState
                }
            }
            // state is inherited from CouponRowBean, so any later reader sees the mapped value
            // instead of the one passed to the constructor.
            state = mappedState
            // The text comes from discount. When discount is 0 or less, discountStr becomes an
            // empty string.
            discountStr = if (discount>0){
                // Double.toString keeps the decimal part, so a discount of 8.0 becomes "8.0", not
                // "8".
                this.discount.toString()
            }else{
                ""
            }
        }
        return this
    }
}
