/*
 * Holds the second version of the payment-type configuration. fromPayConfig copies each shared
 * field from a PayConfigBean but leaves payTypeList null, so the list has to be filled separately.
 */
package com.valrifen.bean

import com.valrifen.bean.payment.VirtualGoldRechargeTextBean

data class PayTypeConfigV2Bean(
        //支付方式
        var payTypeList: MutableList<PayTypeEntry>?,
        var payEndTime: String?,
        var tips: String?,
        var isChannelOrder: String?,
        var money: String?,
        var countDownTime: Long?,
        var rechargeTextList: ArrayList<VirtualGoldRechargeTextBean>?,
        var resultTextList: ArrayList<VirtualGoldRechargeTextBean>?,
        var resultType: String?
) {
    companion object {
        fun fromPayConfig(payConfigBean: PayConfigBean): PayTypeConfigV2Bean = PayTypeConfigV2Bean(
                null,
                payConfigBean.payEndTime,
                payConfigBean.tips,
                payConfigBean.isChannelOrder,
                payConfigBean.money,
                payConfigBean.countDownTime,
                payConfigBean.rechargeTextList,
                payConfigBean.resultTextList,
                payConfigBean.resultType
        ).apply {
            payDiscountTips = payConfigBean.payDiscountTips
        }

    }

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it;
     * fromPayConfig sets it in apply after construction.
     */
    var payDiscountTips: String? = null

}
