/*
 * Holds one page of refund or after-sales rows with offset, limit and total counts.
 */
package com.valrifen.bean

class RefundOrAfterSalesBean {

    var limit: Int = 0
    var offset: Int = 0
    var total: Int = 0
    var pageCount: Int = 0
    var currentPage:Int = 0//当前页
    var rows: List<RefundOrAfterSalesItem>? = null

}
