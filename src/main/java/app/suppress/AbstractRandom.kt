package app.suppress

import app.platform.PlatformSupport
import java.io.Serializable

/**
 * A random number generator whose values are built from the bits supplied by [nextBits] and [nextBits32].
 */
@SinceKotlin("1.3")
abstract class AbstractRandom {

    /**
     * Returns an `Int` number whose [bitCount] lowest bits are random.
     */
    abstract fun nextBits(bitCount: Int): Int

    /** Returns an `Int` number composed of 32 random bits. */
    abstract fun nextBits32(): Int

    /** Returns a random number from [from] (inclusive) until [until] (exclusive). */
    open fun nextInt(from: Int, until: Int): Int {
        checkRangeBounds(from, until)

        val n = until - from

        // A non-positive n means the span overflowed Int. Int.MIN_VALUE is the exception: it spans
        // exactly 2^31 values, a power of two.
        if (n > 0 || n == Int.MIN_VALUE) {
            // n and -n keeps only the lowest set bit, so it equals n only for powers of two, e.g.
            // 8 and -8 = 8.
            if ((n and -n) == n) {
                // power of two: take exactly the needed number of bits
                val bitCount = n.log2()
                val v = nextBits(bitCount)
                return from + v
            } else {
                // reject values that would bias the modulo
                while (true) {
                    // ushr(1) drops the sign, giving a non-negative 31-bit value.
                    val bits = nextBits32().ushr(1)
                    val v = bits % n
                    // Overflows to negative only when bits lies in the final partial block above
                    // the last multiple of n. Those values would favour small results.
                    if (bits - v + (n - 1) >= 0) {
                        return from + v
                    }
                }
            }
        } else {
            // The span is wider than Int. Full 32-bit draws land in range more than half the time,
            // so retries are few.
            while (true) {
                val v = nextBits32()
                if (v in from until until)
                    return v
            }
        }
    }

    /**
     * The default generator, which delegates to the platform implementation.
     */
    companion object Default : AbstractRandom(), Serializable {

        /**
         * Resolved once, on first use of Default. All three overrides delegate here, so the
         * platform nextInt replaces the one above.
         */
        private val platformImpl: AbstractRandom = PlatformSupport.current.createFactory()

        override fun nextBits(bitCount: Int): Int = platformImpl.nextBits(bitCount)

        override fun nextBits32(): Int = platformImpl.nextBits32()

        override fun nextInt(from: Int, until: Int): Int = platformImpl.nextInt(from, until)

        /**
         * Resolves back to the Default instance during deserialization.
         */
        private object SerializedRandom : Serializable {
            private const val serialVersionUID = 0L
            // Keeps Default a singleton across deserialization.
            private fun readResolve(): Any = Default
        }

        /** Replaces the Default instance being serialized with [SerializedRandom]. */
        private fun writeReplace(): Any = SerializedRandom
    }
}
