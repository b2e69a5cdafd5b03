/*
 * Forwards page start and end calls and custom events to QtTrackAgent through static companion
 * methods that Java can call. The three-argument trackEvent first checks that global properties
 * exist. When QtTrackAgent reports none or an empty JSON object, it refills them from the stored
 * merchant, account and device IDs through XyyReportManager.setSignInfoWithNull. It then sends the
 * event and builds a readable log block for SpmLogUtil. The overload that takes a page name sends
 * straight to QtTrackAgent, with neither the global-property check nor the log.
 */
package com.valrifen.xyyreport

import android.content.Context
import com.quick.qt.analytics.QtTrackAgent

class EventReportManager {
    companion object {
        @JvmStatic
        fun onPageStart(viewName: String) {
            QtTrackAgent.onPageStart(viewName)
        }

        @JvmStatic
        fun onPageEnd(viewName: String) {
            QtTrackAgent.onPageEnd(viewName)
        }

        /**
         * 控件事件上报
         *
         * @param context
         * @param eventId 事件标志
         * @param eventParams 采样参数
         */
        @JvmStatic
        fun trackEvent(context: Context, eventId: String, eventParams: Map<String, Any?>) {
            try {
                // getGlobalProperties may be read twice here, and both null and the literal "{}"
                // count as missing. Sign info is only set when SpUtil returns non-null merchant
                // and account IDs, because setSignInfoWithNull does nothing otherwise.
                if (QtTrackAgent.getGlobalProperties(context) == null || "{}" == QtTrackAgent.getGlobalProperties(context)) {
                    XyyReportManager.setSignInfoWithNull(
                        context,
                        SpUtil.getMerchantId(context),
                        SpUtil.getAccountId(context),
                        SpUtil.getDeviceId_ggid(context)
                    )
                }
            } catch (e: Exception) {
                // A failure in the global-property refill is printed and swallowed, so the event
                // below is still sent.
                e.printStackTrace();
            }
            QtTrackAgent.onEventObject(context, eventId, eventParams);
            try {
                //SPM日志工具
                val logBuilder = StringBuilder().apply {
                    append("======")
                    append("\n")
                    append("eventId = $eventId")
                    append("\n")
                    // spm_cnt and scm_cnt are written first, right after the event ID, and the
                    // loop below skips them, so each key appears once. For example, {a=1,
                    // spm_cnt=x} logs "spm_cnt = x" before "a = 1".
                    if (eventParams.containsKey("spm_cnt")) {
                        append("spm_cnt = ")
                        append(eventParams["spm_cnt"])
                        append("\n")
                    }
                    if (eventParams.containsKey("scm_cnt")) {
                        append("scm_cnt = ")
                        append(eventParams["scm_cnt"])
                        append("\n")
                    }
                    for (entry in eventParams.entries) {
                        if ("spm_cnt" == entry.key || "scm_cnt" == entry.key) {
                            continue
                        }
                        append("${entry.key} = ${entry.value}")
                        append("\n")
                    }
                    append("==========================================").append("\n")
                }
                // Logging runs after the event is sent and in its own try, so a failure while
                // building the text cannot stop the report.
                SpmLogUtil.print(logBuilder.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 控件事件上报
         *
         * @param context
         * @param eventId 事件标志
         * @param eventParams 采样参数
         * @param pageName 事件所在页面名称
         */
        @JvmStatic
        fun trackEvent(
            context: Context,
            eventId: String,
            eventParams: Map<String, Any?>,
            pageName: String
        ) {
            // There is no global-property refill and no SPM log here; the page name is passed to
            // QtTrackAgent as given.
            QtTrackAgent.onEventObject(context, eventId, eventParams, pageName)
        }
    }
}
