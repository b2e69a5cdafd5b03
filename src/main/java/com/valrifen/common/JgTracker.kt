package com.valrifen.common

import android.content.Context
import com.valrifen.xyyreport.EventReportManager

/**
 * Sends the JG events built in JGTrackTopLevel into the app's event report.
 */
class JgTracker private constructor() {

    companion object {
        @JvmStatic
        val instance = JgTracker()
    }

    fun track(context: Context, eventName: String, properties: Map<String, Any>) {
        EventReportManager.trackEvent(context, eventName, properties)
    }

    /** The JG SDK that assigns a distinct id is not part of this build, so there is none. */
    fun distinctId(): String = ""
}
