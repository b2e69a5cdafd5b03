/*
 * Pairs a changeable display text with a fixed drug type value.
 */
package com.valrifen.bean.searchfilter

data class SearchFilterDrugType(
    var text: String,
    val drugType: String
)
