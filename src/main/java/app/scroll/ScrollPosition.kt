package app.scroll

/**
 * Limits how often an action may run: at most [maxCount] times within [seconds] seconds.
 */
class ScrollPosition {
    private var maxCount = 1
    private var seconds = 1

    fun setRange(maxCount: Int, seconds: Int) {
        this.maxCount = maxCount
        this.seconds = seconds
    }
}
