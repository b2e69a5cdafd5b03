/*
 * Supplies random numbers from the calling thread's ThreadLocalRandom instead of a shared
 * generator.
 */
package app.random

import app.suppress.RandomSourceBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * 基于 ThreadLocalRandom 的随机数源
 */
class ThreadLocalRandomSource : RandomSourceBase() {
    
    override fun nextInt(fromInclusive: Int, untilExclusive: Int): Int {
        // This throws IllegalArgumentException when fromInclusive is not below untilExclusive.
        return ThreadLocalRandom.current().nextInt(fromInclusive, untilExclusive)
    }

    override val random: Random get() = ThreadLocalRandom.current()
}
