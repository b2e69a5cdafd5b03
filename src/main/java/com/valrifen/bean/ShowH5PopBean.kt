/*
 * Holds a popup flag kept as a string code, plus the popup message.
 */
package com.valrifen.bean

data class ShowH5PopBean(
    /**
     * 0:不弹窗 1：弹窗
     */
    val alertStatus: String? = "",
    val msg: String? = ""
)
