/*
 * Holds one page of red envelope items with paging counters and a balance.
 */
package com.valrifen.bean

data class RedEnvelopeResult(
    var list: List<RedEnvelopeSubItem>?,
    var nextPage: Int,
    var pageNum: Int,
    var pages: Int,
    var balance: String?
)
