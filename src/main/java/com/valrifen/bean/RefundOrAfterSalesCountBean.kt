/*
 * Holds record counts for the refund and after-sales status tabs.
 */
package com.valrifen.bean

class RefundOrAfterSalesCountBean {

    var allRecords: Int = 0
    var completed: Int = 0
    var needHandle: Int = 0
    var processing: Int = 0

}
