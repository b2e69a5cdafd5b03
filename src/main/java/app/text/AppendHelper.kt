/*
 * Appends one value to an Appendable, trying the transform first, then text or char appends, else
 * toString().
 */
package app.text

import java.io.IOException

internal object AppendHelper {
    @JvmStatic
    @Throws(IOException::class)
    fun <T> appendTo(appendable: Appendable, value: T, transform: ((T) -> CharSequence)?) {
        when {
            transform != null -> appendable.append(transform(value))
            // A null value takes this branch, and Appendable then writes the text null.
            value == null || value is CharSequence -> appendable.append(value as CharSequence?)
            value is Char -> appendable.append(value)
            else -> appendable.append(value.toString())
        }
    }
}
