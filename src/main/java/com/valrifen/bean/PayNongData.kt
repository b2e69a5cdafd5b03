/*
 * Holds an optional H5 URL and apply number, both defaulting to empty.
 */
package com.valrifen.bean

data class PayNongData(val h5Url: String? = "",
                       val thirdApplyNo: String? = "")
