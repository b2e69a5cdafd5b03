/*
 * Pairs an integer bind state and optional message with a reassignable card number.
 */
package com.valrifen.bean

data class BankCardBindState(val bindState: Int, val message: String?, var cardNo: String?)
