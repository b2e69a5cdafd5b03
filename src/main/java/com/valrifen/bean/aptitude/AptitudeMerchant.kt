/*
 * Merchant identity record in which only realName can be reassigned.
 */
package com.valrifen.bean.aptitude

data class AptitudeMerchant(
        val id: String? = null,
        var realName: String? = null,
        val registerAddress: String? = null,
        val customerTypeName: String? = null)
