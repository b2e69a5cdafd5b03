package kotlinx.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal open class z_2(
    /**
     * Underlying cause.
     */
    @JvmField val a: Throwable,
    handled: Boolean = false
) {
    /**
     * Stored as an Int because AtomicIntegerFieldUpdater needs a volatile int field; 0 means not
     * handled and 1 means handled.
     */
    @Volatile
    private var _handled = if (handled) 1 else 0

    // Whether the cause has been marked as handled.
    fun a(): Boolean = _handled != 0

    // Marks the cause as handled; true only for the call that changed the flag.
    fun b(): Boolean = HANDLED_UPDATER.compareAndSet(this, 0, 1)

    override fun toString(): String = "${this::class.java.simpleName}[$a]"

    private companion object {
        @JvmStatic
        private val HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(z_2::class.java, "_handled")
    }
}
