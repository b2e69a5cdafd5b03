/*
 * Holds one bank card's display and agreement details; only bankCardNo can be reassigned.
 */
package com.valrifen.bean

data class BankCardInfo(
    val bankLogo: String?,
    val bankName: String?,
    val cardType: String?,
    val agreementDesc:String?,
    val agreementUrl:String?,
    val bankCode: String?,
    var bankCardNo: String?
)
