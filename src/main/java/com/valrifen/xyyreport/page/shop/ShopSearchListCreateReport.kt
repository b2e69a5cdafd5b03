/*
 * Wraps a ReportListCreateBean as a Reportable. It keeps the bean's report name and copies its
 * parameters, but replaces the manufacturers, specs and categorys entries with cleaned arrays.
 */
package com.valrifen.xyyreport.page.shop

import com.valrifen.xyyreport.page.ReportListCreateBean

import report.Reportable

internal class ShopSearchListCreateReport(
    private val source: ReportListCreateBean,
    private val manufacturerNames: String?,
    private val specNames: String?,
    private val categoryIds: String?
) : Reportable {
    override fun getReportName(): String = source.reportName

    override fun getReportParamsMap(): Map<String, Any> {
        val params = source.reportParamsMap.toMutableMap()
        // Manufacturer names split on "*", and specs and categories split on ",". When a string
        // gives no values, the source bean's own array is used instead.
        putReportArray(params, "manufacturers", manufacturerNames.splitReportValues("*") ?: source.manufacturers)
        putReportArray(params, "specs", specNames.splitReportValues(",") ?: source.specs)
        putReportArray(params, "categorys", categoryIds.splitReportValues(",") ?: source.categorys)
        return params
    }

    private fun putReportArray(params: MutableMap<String, Any>, key: String, value: Array<String>?) {
        val cleanValue = value?.toReportArray()
        // When both the split string and the source array are null or blank, the key is removed
        // from the copy instead of being sent empty.
        if (cleanValue.isNullOrEmpty()) {
            params.remove(key)
        } else {
            params[key] = cleanValue
        }
    }
}
