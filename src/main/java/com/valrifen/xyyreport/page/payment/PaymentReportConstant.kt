/*
 * Extension keys under which the submit-button click's spm and scm beans are stored.
 */
package com.valrifen.xyyreport.page.payment

/**
 * 提单页埋点抽象总定义
 */
object PaymentReportConstant {

    /***提单按钮点击*/
    const val PAYMENT_REPORT_ORDER_CONFIRM_CLICK_SPM: String =
        "paymentReportOrderConfirmClickSpm"
    const val PAYMENT_REPORT_ORDER_CONFIRM_CLICK_SCM: String =
        "paymentReportOrderConfirmClickScm"

}
