package app.suppress

import java.util.Random

/**
 * A random source that keeps a separate [java.util.Random] for each thread.
 */
internal class ThreadLocalRandomImpl : RandomSourceBase() {
    /**
     * Each thread creates its own Random on first access, so threads never share one instance.
     */
    private class RandomStorage : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    private val storage: RandomStorage = RandomStorage()

    override val random: Random get() = storage.get()
}
