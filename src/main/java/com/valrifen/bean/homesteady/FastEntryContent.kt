/*
 * Quick-entry content; Gson maps "list" to the items and "slidable" to slide.
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName

data class FastEntryContent(
        @SerializedName("list")
        var fastEntryItemList: List<FastEntryItem>?,
        var entryRowNum: Int,
        @SerializedName("slidable")
        val slide: Int
) {
        /**
         * Only 1 means slidable; 0 or any other value does not.
         */
        fun isSlide(): Boolean = slide == 1
}
