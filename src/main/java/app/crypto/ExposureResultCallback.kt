package app.crypto

/**
 * Hears which list positions ExposureTracker newly found on screen.
 */
interface ExposureResultCallback {
    fun onResult(exposedPositions: List<Int>)
}
