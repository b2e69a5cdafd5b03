/*
 * Wraps the category rows; rows may be null, so check before iterating.
 */
package com.valrifen.bean

class SuiXinPinProductCategoriesData(
    var rows: List<SuiXinPinProductCategories>?
)
