/*
 * Holds list and search context that a product detail event can carry, such as rank, paging,
 * keyword, list position and component details, each tagged with its report key. It implements
 * Serializable, so it can be passed wherever a serializable object is required.
 */
package com.valrifen.bean.product_detail

import com.eltedex.report.annotation.ReportParamsKey

import java.io.Serializable

open class ReportPDExtendOuterBean : Serializable{
    /**
     * The only property that defaults to null; the other numbers start at 0 and the strings start
     * empty.
     */
    @ReportParamsKey("operation_rank")
    var operationRank: Int? = null
    @ReportParamsKey("sptype")
    var sptype: String? = ""
    @ReportParamsKey("jgspid")
    var jgspid: String? = ""
    @ReportParamsKey("sid")
    var sid: String? = ""

    @ReportParamsKey("result_cnt")// 结果数
    var resultCnt: Int? = 0

    /**
     * pageNo, pageSize and totalPage all start at 0, which cannot be told apart from a real zero.
     */
    @ReportParamsKey("page_no")
    var pageNo: Int? = 0
    @ReportParamsKey("page_size")
    var pageSize: Int? = 0
    @ReportParamsKey("total_page")
    var totalPage: Int? = 0

    @ReportParamsKey("rank")
    var rank: Int? = 0
    @ReportParamsKey("key_word")
    var keyWord: String? = ""
    @ReportParamsKey("list_position_type")
    var listPositionType: String? = ""
    @ReportParamsKey("list_position_typename")
    var listPositionTypename: String? = ""
    @ReportParamsKey("search_sort_strategy_id")
    var searchSortStrategyId: String? = ""
    @ReportParamsKey("operation_id")
    var operationId: String? = ""

    /**
     * These three properties use snake_case names that match their report keys, unlike the
     * camelCase properties above.
     */
    @ReportParamsKey("component_position")
    var component_position: String? = ""

    @ReportParamsKey("component_name")
    var component_name: String? = ""

    @ReportParamsKey("component_title")
    var component_title: String? = ""
}
