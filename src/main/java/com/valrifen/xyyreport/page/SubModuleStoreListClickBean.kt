/*
 * Store click within a list, sent as action_sub_module_click with list and shop data.
 */
package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

@ReportName("action_sub_module_click")
class SubModuleStoreListClickBean(
    @ReportParam("qt_list_data")
    var qtListData: String? = null,

    @ReportParam("qt_shop_data")
    var qtShopData: String? = null,
)
