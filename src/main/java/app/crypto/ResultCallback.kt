package app.crypto

/**
 * What the exposure tracker reports for a watched list: the adapter positions that came into view since
 * the last check.
 */
interface ResultCallback {
    fun onResult(exposedPositions: List<Int>)
}
