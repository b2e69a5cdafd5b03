/*
 * Holds one nullable flag, which defaults to false when omitted.
 */
package com.valrifen.bean

data class AbTestOftenBean(val isShowFrequentlyBuyAndSearch: Boolean? = false)
