/*
 * Holds an agreement description and its URL, either possibly null.
 */
package com.valrifen.bean

data class BankCarAgreementItem(
        val agreementDesc:String?,
        val agreementUrl:String?
)
