/*
 * Report event object tagged with an event name, with each field tagged with a parameter key; the
 * account and merchant IDs are read from the session store when each instance is built.
 */
package com.valrifen.bean

import com.valrifen.utils.UserSessionStore
import com.eltedex.report.annotation.ReportEventName
import com.eltedex.report.annotation.ReportParamsKey

@ReportEventName("app_orderListPage_view")
class OrderListPageTabClick {
    /**
     * Starts as an empty string rather than null, unlike the session-derived fields.
     */
    @ReportParamsKey("jgspid")
    var jgspid: String? = ""
    @ReportParamsKey("account_id")
    var accountId: String? = UserSessionStore.getAccountId()
    @ReportParamsKey("merchant_id")
    var merchantId: String? = UserSessionStore.getMerchantId()
}
