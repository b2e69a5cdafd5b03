/*
 * Tab bubble data whose select index is stored as text.
 */
package com.valrifen.bean.homesteady

data class TabBubbleBean(
    var bubbleId: String? = "",
    var bubbleSelectIndex: String? = "",
    var bubbleTips: String? = "",
    var bubbleStatus: Int = 1
) {
    fun getBubbleSelectInx(): Int {
        // A null or empty index yields -1; anything else is parsed with String.toInt.
        return if (bubbleSelectIndex.isNullOrEmpty()) -1 else bubbleSelectIndex!!.toInt()
    }
}
