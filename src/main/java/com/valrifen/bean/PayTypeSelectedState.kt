/*
 * Pairs the old and new selected positions; selectedBankCard is left out of equals and copy.
 */
package com.valrifen.bean

data class PayTypeSelectedState(val oldPosition:Int,
                                val newPosition:Int) {
    var selectedBankCard: PayTypeBankCard? = null
}
