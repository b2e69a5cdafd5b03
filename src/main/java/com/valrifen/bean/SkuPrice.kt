/*
 * Groups LevelAmount entries under an integer platformType, and equality compares both, list
 * included.
 */
package com.valrifen.bean

data class SkuPrice(val levelAmount: List<LevelAmount>, val platformType: Int)
