/*
 * Holds an activity's content, mutable numeric type and type description.
 */
package com.valrifen.bean

data class ActivityInfo(val activityContent: String?, var activityType: Int, var activityTypeDesc: String?)
