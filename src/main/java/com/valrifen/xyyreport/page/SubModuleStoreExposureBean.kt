/*
 * Sub-module exposure event for a store, reporting only its shop data string.
 */
package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

@ReportName("page_sub_module_exposure")
class SubModuleStoreExposureBean(

    @ReportParam("qt_shop_data")
    var qtShopData: String? = null,
)
