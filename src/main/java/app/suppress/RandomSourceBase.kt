package app.suppress

import java.util.Random

/**
 * A random source whose bits come from a [java.util.Random].
 */
abstract class RandomSourceBase : AbstractRandom() {
    abstract val random: Random

    /** The [bitCount] upper bits of the next Int, shifted down; 0 for a bit count of 0. */
    override fun nextBits(bitCount: Int): Int = random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextBits32(): Int = random.nextInt()
}
