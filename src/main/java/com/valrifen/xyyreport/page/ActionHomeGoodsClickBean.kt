package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

/**
 *点击商品
 */
@ReportName("action_list_product_click")
class ActionHomeGoodsClickBean(
    @ReportParam("product_id")
    val productId: Long = 0,

    @ReportParam("product_name")
    val productName: String? = null,

    @ReportParam("qt_list_data")
    val qtListData: String? = null,

    @ReportParam("qt_sku_data")
    val qtSkuData: String? = null,

    )
