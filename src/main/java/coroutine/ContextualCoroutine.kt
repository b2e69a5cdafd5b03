@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Runs a suspend function with a receiver as a coroutine in the given context of its completion.
 */
internal class ContextualCoroutine<in T>(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: Function2<T, Continuation<Any?>, Any?>,
    private val receiver: T
) : ContinuationImpl(completion, context) {
    private var label = 0

    /**
     * Unlike the restricted variant, this keeps the completion's context, so intercepted() can
     * dispatch it.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow() // just rethrow exception is it fails
                block.invoke(receiver, this)
            }
            // Reached only when the block suspended; a third resume throws.
            1 -> {
                label = 2
                result.getOrThrow() // the result of the block if it had suspended
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
