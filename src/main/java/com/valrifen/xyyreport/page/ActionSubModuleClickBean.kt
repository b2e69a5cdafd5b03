package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName

/**
 * 用于各种点击事件的上报
 */
@ReportName("action_sub_module_click")
class ActionSubModuleClickBean (
)
