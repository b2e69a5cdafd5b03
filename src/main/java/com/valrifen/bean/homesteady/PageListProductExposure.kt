/*
 * Describes the page_list_product_exposure event as a standalone class: it redeclares the page
 * keys of AppPageCmsExposure instead of inheriting them, then adds result count, paging, component
 * and product keys. Of the three sub-module keys in PageListBuild, only sub_module_tab appears
 * here, and there are no click keys.
 */
package com.valrifen.bean.homesteady

import com.eltedex.report.annotation.ReportEventName
import com.eltedex.report.annotation.ReportParamsKey

/*
* 商品曝光
*
* */
@ReportEventName("page_list_product_exposure")
class PageListProductExposure  {

    @ReportParamsKey("rank")
    var rank: Int? = null

    /**
     * As in AppPageCmsExposure, the escaped dollar sign makes the key literally $url.
     */
    @ReportParamsKey("\$url")
    var url: String? = ""

    @ReportParamsKey("\$title")
    var title: String? = ""

    @ReportParamsKey("\$referrer")
    var referrer: String? = ""

    @ReportParamsKey("jgspid")
    var jgspid: String? = ""

    /*
    * 页面类型
    * */
    @ReportParamsKey("page_type")
    var page_type: String? = ""

    @ReportParamsKey("page_id")
    var page_id: String? = ""

    @ReportParamsKey("page_name")
    var page_name: String? = ""

    @ReportParamsKey("result_cnt")
    var result_cnt :Int ?=0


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

    /**
     * Typed Long, so ids beyond the Int range fit; it defaults to 0.
     */
    @ReportParamsKey("product_id")
    var product_id :Long ?=0 //商品ID

    @ReportParamsKey("product_name")
    var product_name :String? = "" //string	商品名

    @ReportParamsKey("product_first")
    var product_first :String? = ""

    @ReportParamsKey("product_price")
    var product_price :Double ?=0.toDouble() //number	商品价格

    @ReportParamsKey("product_type")
    var product_type :String? = "" //string	商品类型

    @ReportParamsKey("product_shop_code")
    var product_shop_code :String? = "" //string	商户编码

    @ReportParamsKey("product_shop_name")
    var product_shop_name :String? = "" //string	商户名




}
