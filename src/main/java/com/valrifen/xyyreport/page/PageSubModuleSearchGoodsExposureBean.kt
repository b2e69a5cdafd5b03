/*
 * Reports exposure of a product in search results as page_list_product_exposure, with product id,
 * name and list and sku data strings.
 */
package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

@ReportName("page_list_product_exposure")
class PageSubModuleSearchGoodsExposureBean(
    @ReportParam("product_id")
    val productId: Long = 0,

    @ReportParam("product_name")
    val productName: String? = null,

    @ReportParam("qt_list_data")
    val qtListData: String? = null,

    @ReportParam("qt_sku_data")
    val qtSkuData: String? = null,
) {
}
