package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

/**
 * 某个模块 下 商品的 曝光
 */
@ReportName("page_list_product_exposure")
class PageSubModuleGoodsExposureBean(
    @ReportParam("product_id")
    val productId: Long = 0,

    @ReportParam("product_name")
    val productName: String? = null

)
