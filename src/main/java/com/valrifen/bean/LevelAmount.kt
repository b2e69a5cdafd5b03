package com.valrifen.bean

/**
 * Each tier ties a level to its amount and start quantity.
 */
data class LevelAmount(
    //金额
	val amount: Double,
    //等级
	val level: Int,
    //起购数量
	val startQty: Int
)
