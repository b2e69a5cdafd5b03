/*
 * Adds a suppressed exception to a Throwable through reflection, looking up Throwable's
 * addSuppressed method once and calling it only if it was found. It also returns a
 * ThreadLocalRandomImpl as its AbstractRandom factory, and both methods can be overridden.
 */
package app.ranges

import arrays.ArrayUtils
import java.lang.reflect.Method
import app.suppress.AbstractRandom
import app.suppress.ThreadLocalRandomImpl

open class ThrowableSuppressor {
    private object SuppressMethodCache {

        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.find {
                it.name == "addSuppressed" && ArrayUtils.single(it.parameterTypes) == Throwable::class.java
            }

        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.find { it.name == "getSuppressed" }
    }

    /**
     * Add a suppressed exception safely
     */
    open fun addSuppressedSafe(cause: Throwable, exception: Throwable) {
        // If the lookup found no method, this call does nothing.
        SuppressMethodCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createFactory(): AbstractRandom = ThreadLocalRandomImpl()
}
