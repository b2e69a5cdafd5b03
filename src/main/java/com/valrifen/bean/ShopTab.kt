/*
 * Holds an org id and name, plus a shop code that is the only field reassignable after
 * construction.
 */
package com.valrifen.bean

data class ShopTab(val orgId: String?, val orgName: String?,var shopCode:String?)
