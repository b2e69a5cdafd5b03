package ue

import analytics.AnalyticsTracker
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Reports a bean as one analytics event named by the bean's class, with the bean's fields as its
 * properties.
 */
class ReportCenter private constructor() {

    companion object {
        private val center = ReportCenter()

        @JvmStatic
        fun instance(): ReportCenter = center
    }

    fun report(bean: Any) {
        AnalyticsTracker.instance.report(bean.javaClass.simpleName, JSONObject(Gson().toJson(bean)))
    }
}
