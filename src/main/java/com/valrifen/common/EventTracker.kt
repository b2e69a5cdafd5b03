/*
 * Sends a named event through AppTracker, as a bare event when the property map is empty and as a
 * map event otherwise. The two functions behave the same, except that the second one defaults to
 * an empty map.
 */
package com.valrifen.common

import app.analytics.AppTracker

@Deprecated(message = "以后不用这个，改用极光埋点")
interface EventTracker {
    companion object {
        fun logEvent(eventName: String, contentMap: HashMap<String, out Any>) {
            if(contentMap.isEmpty()) {
                AppTracker.trackEvent(eventName)
                return
            }
            AppTracker.trackMapEvent(eventName, contentMap)
        }

        fun logEventIfNotEmpty(eventName: String, contentMap: HashMap<String, out Any> = hashMapOf()) {
            if (contentMap.isEmpty()) {
                AppTracker.trackEvent(eventName)
            } else {
                AppTracker.trackMapEvent(eventName, contentMap)
            }
        }
    }
}
