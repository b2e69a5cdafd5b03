package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

/**
 * 特殊的 模块 点击事件 首页 （组合模块）
 */
@ReportName("action_sub_module_click")
class ActionSubModuleGroupCombinationClickBean(
    @ReportParam("qt_list_data")
    val qtListData: String? = null,

    @ReportParam("qt_sku_data")
    val qtSkuData: String? = null,

)
