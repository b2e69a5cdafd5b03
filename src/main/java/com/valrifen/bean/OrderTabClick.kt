package com.valrifen.bean

import com.valrifen.utils.p1_2
import com.eltedex.report.annotation.ReportEventName
import com.eltedex.report.annotation.ReportParamsKey

@ReportEventName("app_tab_order_click")
class OrderTabClick {
    /**
     * Evaluated at construction, so build a fresh event for current values.
     */
    @ReportParamsKey("account_id")
    var accountId: String? = p1_2.l()
    @ReportParamsKey("merchant_id")
    var merchantId: String? = p1_2.r()
}
