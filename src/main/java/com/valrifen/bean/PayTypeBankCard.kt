/*
 * Bank-card payment type; cardId and payTypeCode seed the inherited payId and payCode only at
 * construction.
 */
package com.valrifen.bean

/**
 * 支付方式 - 银行卡支付
 */
data class PayTypeBankCard(val cardId: String?,
                           var payTypeCode: String?,
                           val isValidBankMobile: Int,
                           val bankShowName: String?) : PayTypeCommon(cardId, payTypeCode) {
    /**
     * Excluded from data-class equals and copy.
     */
    var isShowUnselected: Boolean = false
    var cardCount: Int = 0
}
