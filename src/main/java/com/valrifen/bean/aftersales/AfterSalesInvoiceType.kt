/*
 * Mutable holder whose invoice type starts at the NORMAL constant, -1.
 */
package com.valrifen.bean.aftersales

class AfterSalesInvoiceType{
    var type: Int = AFTER_SALES_INVOICE_TYPE_NORMAL
}
