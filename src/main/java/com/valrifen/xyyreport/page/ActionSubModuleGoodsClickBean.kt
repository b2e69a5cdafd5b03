package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

/**
 * 某个模块 点击商品 的数据上报
 */
@ReportName("action_list_product_click")
class ActionSubModuleGoodsClickBean(
    @ReportParam("product_id")
    val productId: Long = 0,

    @ReportParam("product_name")
    val productName: String? = null
)
