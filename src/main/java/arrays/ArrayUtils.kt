package arrays

object ArrayUtils {
    /**
     * The only element of [array], or null when it is empty or holds more than one.
     */
    @JvmStatic
    fun <T> single(array: Array<out T>): T? = if (array.size == 1) array[0] else null
}
