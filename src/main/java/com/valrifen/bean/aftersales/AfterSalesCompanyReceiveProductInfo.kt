/*
 * Holds the seller's return-receipt details. The setters are private, so values come from
 * deserialization or the class itself. The display check reads all four fields.
 */
package com.valrifen.bean.aftersales

/**
 * 商家收货信息
 */
class AfterSalesCompanyReceiveProductInfo {

    // 收件人
    var recipient: String? = null
        private set

    // 退货地址
    var deliveryAddress: String? = null
        private set

    // 收件人电话
    var receivingPhone: String? = null
        private set

    // 快递备注
    var expressRemarks: String? = null
        private set

    /**
     * 是否展示商家收货信息
     */
    fun isShowAfterSalesCompanyReceiveProductInfo(): Boolean {
        // Returns true when any one field has text. For example, if only receivingPhone is set,
        // the result is true; if all four are null or empty, it is false.
        return !(recipient.isNullOrEmpty() && deliveryAddress.isNullOrEmpty()
                && receivingPhone.isNullOrEmpty() && expressRemarks.isNullOrEmpty())
    }
}
