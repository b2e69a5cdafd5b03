package app.util

/**
 * Lists made from single values or a few values.
 */
object ListUtils {
    /** A one-item list of the value, empty when it is null. */
    @JvmStatic
    fun <T> listOf(item: T?): List<T> = if (item == null) emptyList() else kotlin.collections.listOf(item)

    @JvmStatic
    fun <T> toList(item: T?): List<T> = listOf(item)

    @JvmStatic
    fun <T> asList(vararg items: T): List<T> = items.toList()
}
