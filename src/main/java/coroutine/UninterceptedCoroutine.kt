@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Runs a suspend function with a receiver as a coroutine whose completion has an empty context.
 */
internal class UninterceptedCoroutine<in T>(
    completion: Continuation<Any?>,
    private val block: Function2<T, Continuation<Any?>, Any?>,
    private val receiver: T
) : RestrictedContinuationImpl(completion) {
    /**
     * 0 before the block starts, 1 while it runs or is suspended, 2 once finished.
     */
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow() // just rethrow exception is it fails
                // If the block suspends, label stays 1, so the next resume returns its result as
                // this coroutine's result.
                block(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow() // the result of the block if it had suspended
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
