/*
 * Computes milliseconds left until a target epoch timestamp, with non-positive targets and passed
 * times giving zero.
 */
package time.countdown

object CountdownUtils {

    /**
     * 剩余毫秒，不小于 0。
     */
    fun remainingMillis(raw: Long): Long {
        val target = normalizeTimestamp(raw)
        if (target <= 0L) return 0L
        // A target 1500 ms ahead of now gives 1500.
        return (target - System.currentTimeMillis()).coerceAtLeast(0L)
    }

    /** 时间戳是否为正。 */
    fun isPositive(raw: Long): Boolean {
        return raw > 0
    }

    /** 非正值归一为 0。 */
    fun normalizeTimestamp(raw: Long): Long {
        return if (raw <= 0L) 0L else raw
    }

}
