package app.platform

import app.ranges.ThrowableSuppressor

/**
 * The platform helpers of this runtime.
 */
object PlatformSupport {
    @JvmField
    val current: ThrowableSuppressor = ThrowableSuppressor()
}
