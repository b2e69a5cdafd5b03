package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName

/**
 *页面曝光事件
 */
@ReportName("page_exposure")
class PageExposureBean(
)
