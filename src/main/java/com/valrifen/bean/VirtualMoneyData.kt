/*
 * Holds one page of virtual-gold transaction rows with its paging counters; rows may be null.
 */
package com.valrifen.bean

import java.util.ArrayList

data class VirtualMoneyData(
        var currentPage: Int,
        var limit: Int,
        var offset: Int,
        var pageCount: Int,
        var total: Int,
        var rows: ArrayList<VirtualMoneyBean>?
)
