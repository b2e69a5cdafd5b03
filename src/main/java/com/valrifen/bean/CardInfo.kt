/*
 * Card data where only state is non-nullable; agreementList may be null.
 */
package com.valrifen.bean

data class CardInfo(
    val cardType: String?,
    val state: Int,
    val tips: String?,
    val cardTypeName: String?,
    val agreementList: MutableList<BankCarAgreementItem>?)
