/*
 * Page exposure event for search that also reports the search keyword.
 */
package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

@ReportName("page_exposure")
class PageSearchExposureBean(
    @ReportParam("key_word")
    val keyWord: String? = null,

)
