/*
 * Holds a required check result plus optional status, direct URL, order number and amount strings.
 */
package com.valrifen.bean

data class PayNongCheckData(val checkResult: Boolean,
                            val checkStatus: String? = "",
                            val abchinaLoanAppDirectUrl: String? = "",
                            val orderNo: String? = "",
                            val amount: String? = "")
