/*
 * Holds a balance string and an account state; only state 1 counts as open, and null or 0 do not.
 */
package com.valrifen.bean

data class VirtualMoney(var availableVirtualGold: String?, var accountState: Int? = 0) {  //accountState 1已开通
    fun isPingAnAccountOpen(): Boolean {
        return accountState == 1
    }

}
