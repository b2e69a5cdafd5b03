/*
 * Lets callers set CatStatsBean's numeric selection flag from a Boolean.
 */
package com.valrifen.bean

fun CatStatsBean.setSelected(value: Boolean) {
    // true stores 1, false stores 0.
    selectedStatus = if (value) 1 else 0
}
