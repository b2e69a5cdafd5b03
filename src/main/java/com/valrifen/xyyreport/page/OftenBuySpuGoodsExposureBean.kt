package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

/**
 * 常采SPU 曝光
 */
@ReportName("page_sub_module_exposure")
class OftenBuySpuGoodsExposureBean(
    @ReportParam("qt_list_data")
    val qtListData: String? = null,

    @ReportParam("qt_spu_data")
    val qtSpuData: String? = null,

    )
