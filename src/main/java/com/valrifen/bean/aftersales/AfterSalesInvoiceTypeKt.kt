/*
 * Integer codes for after-sales invoice types; NORMAL, -1, is AfterSalesInvoiceType's default.
 */
@file:JvmName("AfterSalesInvoiceTypeKt")

package com.valrifen.bean.aftersales

const val AFTER_SALES_INVOICE_TYPE_SPECIAL = 3

const val AFTER_SALES_INVOICE_TYPE_ERROR = 2

const val AFTER_SALES_INVOICE_TYPE_NO = 1

const val AFTER_SALES_INVOICE_TYPE_NORMAL = -1
