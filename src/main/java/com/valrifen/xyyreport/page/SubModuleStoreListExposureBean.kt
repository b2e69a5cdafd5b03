/*
 * Store exposure within a list, sent as page_sub_module_exposure with list and shop data, both
 * null by default.
 */
package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

@ReportName("page_sub_module_exposure")
class SubModuleStoreListExposureBean(
    @ReportParam("qt_list_data")
    var qtListData: String? = null,

    @ReportParam("qt_shop_data")
    var qtShopData: String? = null,
) {
}
