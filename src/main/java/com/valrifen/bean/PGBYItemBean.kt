/*
 * Carries item pricing and activity flags, plus a helper that parses the start quantity.
 */
package com.valrifen.bean

data class PGBYItemBean(
    val assemblePrice: Double?,
    val skuStartNum: String?,
    val marketingId: String?,
    val activityType: Int,
    val supportSuiXinPin: Boolean = false,
    val suiXinPinButtonText: String? = null,
    val suiXinPinButtonBubbleText: String? = null,
    val isApplyListShowType: Boolean = false
)

fun PGBYItemBean.skuStartNumToInt(def: Int = 1): Int {
    return try {
        // A null start quantity yields 0, not def; only text that fails parsing, such as "2.5",
        // returns def.
        skuStartNum?.toInt() ?: 0
    } catch (e: Exception) {
        def
    }
}
