/*
 * Carries one nullable after-sales number, without data-class equality or copy.
 */
package com.valrifen.bean.aftersales

class AfterSalesNoBean(val afterSalesNo: String?)
