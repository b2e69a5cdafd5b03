/*
 * Reports a built search result list as event "page_list_build" via Reportable, turning its fields
 * into a parameter map with null entries dropped.
 */
package com.valrifen.xyyreport.page

import report.Reportable

/**
 * 搜索结果
 */
class ReportListCreateBean : Reportable {
    var qtListData: String? =null

    var sort: String?=null

    /**
     * Defaults to 0, so is_filter is sent unless it is set to null.
     */
    var isFilter : Int? =0

    /**
     * These arrays are stored as array objects, not joined strings.
     */
    var manufacturers: Array<String>?=null
    var distributors :Array<String>?=null
    var specs: Array<String>?=null
    var drugClassifications: Array<String>?=null
    var periodValidity: String?=null
    var categorys :Array<String>?=null

    var minPrice: Double? = null

    var maxPrice: Double? = null


    var dynamicFilterNames: Array<String>?=null //动态的

    var dynamicFilterTypes: Array<String>? =null


    override fun getReportName(): String {
        return "page_list_build"
    }

    override fun getReportParamsMap(): MutableMap<String, Any> {
       val map =  mutableMapOf<String, Any?>(
            "qt_list_data" to qtListData,
            "sort" to sort,
            "is_filter" to isFilter,
            "manufacturers" to manufacturers,
            "distributors" to distributors,
            "specs" to specs,
            "drug_classifications" to drugClassifications,
            "period_validity" to periodValidity,
            "categorys" to categorys,
            "min_price" to minPrice,
            "max_price" to maxPrice,
        )
        // 每项加引号，拼成 ["a","b"] 形式
        map["dynamic_filter_names"] = dynamicFilterNames?.let { it.joinToString(",", "[", "]"){ "\""+it+ "\"" } }
        // Same format as names: items a and b become the text ["a","b"]; an empty array gives []
        // and is kept.
        map["dynamic_filter_types"] = dynamicFilterTypes?.let { it.joinToString(",", "[", "]"){ "\""+it+ "\"" } }

        //移除值为null
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.value == null) {
                iterator.remove()
            }
        }
        // No value is null after the loop, matching the non-null value type this method returns.
        return map as MutableMap<String, Any>
    }
}
