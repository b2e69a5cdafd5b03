/*
 * Sub-module click event for a store, reporting only the shop data string.
 */
package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

@ReportName("action_sub_module_click")
class SubModuleStoreClickBean(
    @ReportParam("qt_shop_data")
    var qtShopData: String? = null,
) {
}
