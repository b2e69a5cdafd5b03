@file:JvmName("AfterSalesDetailBeanKt")

package com.valrifen.bean.aftersales

/**
 * 售后申请详情页面
 */
// 售后类型：1.发票问题
const val AFTER_SALES_TYPE_INVOICE: Int = 1
// 售后类型：2.证照问题
const val AFTER_SALES_TYPE_LICENSE: Int = 2
