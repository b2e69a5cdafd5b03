/*
 * Sub-module click event that also reports the clicked URL under click_url.
 */
package com.valrifen.xyyreport.page

import com.lannetia.xyyreport.ReportName
import com.lannetia.xyyreport.ReportParam

@ReportName("action_sub_module_click")
class ActionSubModuleClickWithUrlBean(
    @ReportParam("click_url")
    val url: String? = null,
) {

}
