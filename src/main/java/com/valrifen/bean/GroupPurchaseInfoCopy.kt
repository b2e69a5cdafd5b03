/*
 * Holder for a list of GroupPurchaseInfo, starting empty and mutable.
 */
package com.valrifen.bean

data class GroupPurchaseInfoCopy(
    var groupPurchaseInfos: MutableList<GroupPurchaseInfo> = ArrayList()
)
