/*
 * Turns a given CoroutineContext into a CoroutineScope; closing it cancels that context's Job and
 * so its coroutines.
 */
package app.viewmodel

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * 协程作用域
 */
class CoroutineScopeHolder(private val context: CoroutineContext) : Closeable,
    CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        coroutineContext.cancel()
    }
}
