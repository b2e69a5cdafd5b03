/*
 * Holds the parameters of one product click in a list, grouped as page, component and element
 * values. Each property is mutable, nullable and tagged with its own report key, while the class
 * carries the event name.
 */
package com.valrifen.bean.homesteady

import com.eltedex.report.annotation.ReportEventName
import com.eltedex.report.annotation.ReportParamsKey

@ReportEventName("action_list_product_click")
class ActionListProductClick {
    //页面参数
    @ReportParamsKey("\$url")
    var url: String? = ""
    /**
     * The backslash stops Kotlin from reading the dollar sign as a string template, so the key
     * keeps a literal leading dollar sign.
     */
    @ReportParamsKey("\$title")
    var title: String? = ""
    @ReportParamsKey("\$referrer")
    var referrer: String? = ""

    @ReportParamsKey("jgspid")
    var jgspid: String? = ""
    @ReportParamsKey("page_type")
    var page_type: String? = ""
    @ReportParamsKey("page_id")
    var page_id: String? = ""
    @ReportParamsKey("page_name")
    var page_name: String? = ""


    //组件参数
    @ReportParamsKey("result_cnt")
    var result_cnt: Int? = 0
    /**
     * The paging counters default to 0, so a value never set looks the same as a real zero.
     */
    @ReportParamsKey("page_no")
    var page_no: Int? = 0
    @ReportParamsKey("page_size")
    var page_size: Int? = 0
    @ReportParamsKey("total_page")
    var total_page: Int? = 0
    @ReportParamsKey("component_position")
    var component_position: String? = ""
    @ReportParamsKey("component_title")
    var component_title: String? = ""
    @ReportParamsKey("component_name")
    var component_name: String? = ""
    /**
     * Rank alone defaults to null, so an unset rank stays distinct from position 0.
     */
    @ReportParamsKey("rank")
    var rank: Int? = null


    //元素参数
    @ReportParamsKey("sub_module_tab")
    var sub_module_tab: String? = ""
    @ReportParamsKey("sub_module_left_navigation")
    var sub_module_left_navigation: String? = ""
    @ReportParamsKey("sub_module_top_navigation")
    var sub_module_top_navigation: String? = ""
    /**
     * Product id and price also start at zero rather than null.
     */
    @ReportParamsKey("product_id")
    var product_id: Long? = 0
    @ReportParamsKey("product_name")
    var product_name: String? = ""
    @ReportParamsKey("product_first")
    var product_first: String? = ""
    @ReportParamsKey("product_price")
    var product_price: Double? = 0.0
    @ReportParamsKey("product_type")
    var product_type: String? = ""
    @ReportParamsKey("product_shop_code")
    var product_shop_code: String? = ""
    @ReportParamsKey("product_shop_name")
    var product_shop_name: String? = ""
}
