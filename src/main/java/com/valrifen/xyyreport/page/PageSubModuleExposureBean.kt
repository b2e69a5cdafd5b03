package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName

/**
 * 某个模块曝光
 */
@ReportName("page_sub_module_exposure")
class PageSubModuleExposureBean(

)
