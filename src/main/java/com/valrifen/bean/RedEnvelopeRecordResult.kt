/*
 * Holds one page of red-envelope records, whose list may be null, plus its paging numbers.
 */
package com.valrifen.bean

data class RedEnvelopeRecordResult(
        var list: MutableList<RedEnvelopeRecordSubItem>?,
        var nextPage: Int,
        var pageNum: Int,
        var pages: Int
)
