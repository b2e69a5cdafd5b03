package com.valrifen.bean

/**
 * 拒收退款原因实体类，带选择状态
 */
data class RejectRefundReasonWithState(
    val content: String,
    var selected: Boolean
)
