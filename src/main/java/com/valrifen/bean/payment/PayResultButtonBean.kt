/*
 * Pairs an integer button type with its nullable message text.
 */
package com.valrifen.bean.payment

data class PayResultButtonBean(
        var buttonType: Int = 0,
        var buttonMsg: String? = ""
)
