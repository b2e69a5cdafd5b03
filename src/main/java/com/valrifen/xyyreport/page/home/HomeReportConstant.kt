/*
 * Holds the extension key string used to flag a user switch in home page reporting.
 */
package com.valrifen.xyyreport.page.home

object HomeReportConstant {
    /**
     * 首页换用户埋点标志
     */
    const val EXTENSION_HOME_REPORT_IS_SWITCH_USER = "homeSwitchUser"
}
