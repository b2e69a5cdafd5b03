/*
 * A serializable label item whose selection is stored as 0/1 and exposed as a Boolean.
 */
package com.valrifen.bean

import java.io.Serializable

data class SearchDynamicLabelItem(
    var itemName: String,
    val itemKey: String,
    val itemCount: Int,
    //是否被选中 0未选中 1选中
    private var isSelected: Int = 0,
    //tip的值
    val itemValue: String? = ""
) : Serializable {


    /**
     * The getter treats only 1 as selected, so any other stored value reads as false.
     */
    var selectedStatus: Boolean
        get() = isSelected == 1
        set(value) {
            isSelected = if (value) 1 else 0
        }
}
