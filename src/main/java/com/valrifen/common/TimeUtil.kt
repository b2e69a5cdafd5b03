package com.valrifen.common

/**
 * Times for the tracking parameters.
 */
object TimeUtil {
    /** The current time in milliseconds, as text. */
    @JvmStatic
    fun currentTime(): String = System.currentTimeMillis().toString()
}
