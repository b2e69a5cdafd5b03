package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

/**
 *app 数据进行推送唤醒
 */
@ReportName("wakeup_app_page_exposure")
class ActionPageWakeup(
    @ReportParam("qt_share_data")
    val qtShareData: String? = null,

    @ReportParam("qt_sku_data")
    val qtSkuData: String? = null,

    )
