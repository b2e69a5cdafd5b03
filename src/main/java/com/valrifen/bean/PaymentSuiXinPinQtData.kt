/*
 * Immutable record of six nullable strings.
 */
package com.valrifen.bean

data class PaymentSuiXinPinQtData(
        val scmId: String?,
        val expId: String?,
        val rank: String?,
        val qtListData: String?,
        val qtSkuData: String?,
        val qtSpuData: String?
) {
    /**
     * The no-argument constructor sets every field to null.
     */
    constructor() : this(null, null, null, null, null, null)
}
