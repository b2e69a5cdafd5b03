/*
 * Keys for storing the add-to-cart spm and scm beans as activity extensions.
 */
package com.valrifen.xyyreport.page.cart

/**
 * @description 购物车埋点一些常数
 */
object CartReportConstant {

    const val CART_REPORT_ADD_CART_SPM_CNT = "cartReportAddCartSpmCnt"
    const val CART_REPORT_ADD_CART_SCM_CNT = "cartReportAddCartScmCnt"
}
