/*
 * Holds one module's nullable title and name plus its non-null shop content.
 */
package com.valrifen.bean.homesteady

data class SelectedShopModule(
    var title: String?,
    var name: String?,
    var content: SelectedShopContent,
)
