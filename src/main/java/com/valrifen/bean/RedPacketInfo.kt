/*
 * Pairs a red packet id with its face value, both nullable strings.
 */
package com.valrifen.bean

data class RedPacketInfo(
    var id: String?,
    var originMoney: String?
)
