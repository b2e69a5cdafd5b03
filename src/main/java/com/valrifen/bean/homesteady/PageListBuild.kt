/*
 * Describes the page_list_build event: it inherits the page and click keys of AppPageCmsExposure
 * and adds paging, component and sub-module navigation keys, so one instance carries all of them.
 */
package com.valrifen.bean.homesteady

import com.eltedex.report.annotation.ReportEventName
import com.eltedex.report.annotation.ReportParamsKey

@ReportEventName("page_list_build")
class PageListBuild :AppPageCmsExposure(){
    /**
     * Paging counters start at 0 rather than null, unlike the inherited rank.
     */
    @ReportParamsKey("page_no")
    var page_no :Int ?=0

    @ReportParamsKey("page_size")
    var page_size :Int ?=0

    @ReportParamsKey("total_page")
    var total_page :Int ?=0

    @ReportParamsKey("component_position")
    var component_position :String? = ""

    @ReportParamsKey("component_name")
    var component_name :String? = ""

    @ReportParamsKey("component_title")
    var component_title :String? = ""

    @ReportParamsKey("sub_module_tab")
    var sub_module_tab :String? = ""

    @ReportParamsKey("sub_module_left_navigation")
    var sub_module_left_navigation :String? = ""

    @ReportParamsKey("sub_module_top_navigation")
    var sub_module_top_navigation :String? = ""

}
