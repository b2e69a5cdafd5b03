/*
 * Open base holding page and click fields, each tagged with a ReportParamsKey string;
 * PageListBuild inherits these properties and adds its own keys.
 */
package com.valrifen.bean.homesteady

import com.eltedex.report.annotation.ReportParamsKey

open class AppPageCmsExposure {
    @ReportParamsKey("rank")
    var rank :Int?= null

    /**
     * The backslash stops Kotlin from reading $url as a string template, so the key text is
     * literally $url.
     */
    @ReportParamsKey("\$url")
    var url :String? = ""

    @ReportParamsKey("\$title")
    var title :String? = ""

    @ReportParamsKey("\$referrer")
    var referrer :String? = ""

    @ReportParamsKey("jgspid")
    var jgspid :String? = ""

    /*
    * 页面类型
    * */
    @ReportParamsKey("page_type")
    var page_type :String? = ""

    @ReportParamsKey("page_id")
    var page_id :String? = ""

    @ReportParamsKey("page_name")
    var page_name :String? = ""



    @ReportParamsKey("click_name")
    var click_name :String? = ""

    @ReportParamsKey("click_link")
    var click_link :String? = ""



}
