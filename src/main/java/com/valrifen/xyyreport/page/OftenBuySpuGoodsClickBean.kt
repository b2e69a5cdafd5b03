package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

/**
 * 常采SPU 点击
 */
@ReportName("action_sub_module_click")
class OftenBuySpuGoodsClickBean(
    @ReportParam("qt_list_data")
    val qtListData: String? = null,

    @ReportParam("qt_spu_data")
    val qtSpuData: String? = null,

    )
