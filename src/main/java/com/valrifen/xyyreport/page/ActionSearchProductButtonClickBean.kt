package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

/**
 * 搜索列表
 */
@ReportName("action_product_button_click")
class ActionSearchProductButtonClickBean(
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
