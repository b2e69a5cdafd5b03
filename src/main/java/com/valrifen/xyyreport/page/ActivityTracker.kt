package com.valrifen.xyyreport.page

import report.Reportable

/**
 * A sub-module click that also sends the address it opens (the same action_sub_module_click event
 * as ActionSubModuleClickWithUrlBean, with click_url).
 */
class ActivityTracker : Reportable {
    private var url: String? = null

    fun setUrl(url: String?) {
        this.url = url
    }

    override fun getReportName(): String = "action_sub_module_click"

    override fun getReportParamsMap(): MutableMap<String, Any> =
        url?.let { mutableMapOf<String, Any>("click_url" to it) } ?: mutableMapOf()
}
