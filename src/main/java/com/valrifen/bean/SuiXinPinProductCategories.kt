/*
 * Holds one category entry; only icon is non-nullable.
 */
package com.valrifen.bean

class SuiXinPinProductCategories(
    var id: String?,
    var name: String?,
    var type: String?,
    var exhibitionId: String?,
    var icon: String
)
