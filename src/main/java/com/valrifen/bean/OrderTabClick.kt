/*
 * Report event object whose two tagged parameters are read from the session store at construction,
 * so later session changes do not reach an existing instance.
 */
package com.valrifen.bean

import com.valrifen.utils.UserSessionStore
import com.eltedex.report.annotation.ReportEventName
import com.eltedex.report.annotation.ReportParamsKey

@ReportEventName("app_tab_order_click")
class OrderTabClick {
    @ReportParamsKey("account_id")
    var accountId: String? = UserSessionStore.getAccountId()
    @ReportParamsKey("merchant_id")
    var merchantId: String? = UserSessionStore.getMerchantId()
}
