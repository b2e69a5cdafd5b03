/*
 * Holds the progress state of one after-sales detail. Only countDownTime has a public setter, so
 * code outside the class can change the remaining time.
 */
package com.valrifen.bean.aftersales

class AfterSalesDetailStatusBean {
    // 处理状态
    var auditProcessState: Int = 0
        private set
    // 处理状态名字
    var auditProcessStateName: String? = null
        private set
    // 售后倒计时
    var countDownTime: Long = 0
    // 售后审核状态
    var auditProcessList: List<AfterSalesDetailStatusItem>? = null
        private set
    // 提示文案
    var tips: String? = null
        private set
}
