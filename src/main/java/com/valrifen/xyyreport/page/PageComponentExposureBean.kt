package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName

/**
 * 页面 组件/模块 曝光
 */
@ReportName("page_component_exposure")
class PageComponentExposureBean(
    //XXX 暂未实现
)
