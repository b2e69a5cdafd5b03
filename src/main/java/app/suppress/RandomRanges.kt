package app.suppress

/** Throws IllegalArgumentException unless [from] is below [until]. */
internal fun checkRangeBounds(from: Int, until: Int) {
    require(until > from) { "Random range is empty: [$from, $until)." }
}

/** The base-2 logarithm of a positive power of two. */
internal fun Int.log2(): Int = 31 - Integer.numberOfLeadingZeros(this)
