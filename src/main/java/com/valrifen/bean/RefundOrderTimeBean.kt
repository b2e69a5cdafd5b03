package com.valrifen.bean

/**
 * 描述："我的"-"退款或售后"时间筛选项bean
 */

data class RefundOrderTimeBean(
    val text: String? = "",//时间文字，如"近三个月"
    val timeCode: Int//时间code，具体code释义看text
)
