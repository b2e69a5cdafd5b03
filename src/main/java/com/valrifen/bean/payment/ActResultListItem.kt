/*
 * Holds one list row of optional amounts, rates and limits, plus a seconds value and a stripe
 * flag.
 */
package com.valrifen.bean.payment

data class ActResultListItem(
        var amount: Number? = null,
        var preLevelAmount: Int? = 0,
        var nextLevelAmount: Number? = null,
        var rate: Number? = null,
        var maxAmount: Number? = null,
        var extraSubsidyAmountRate: Number? = null,
        var toEtimeSeconds: Long? = null,
        var isZebraStripe: Boolean? = false
)
