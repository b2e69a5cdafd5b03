package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName

/**
 * 按钮点击事件
 */
@ReportName("action_button_click")
class ActionButtonClickBean (
    //XXX 暂未定义

)
