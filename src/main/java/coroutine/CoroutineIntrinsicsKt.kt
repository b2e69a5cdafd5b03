/*
 * Builds a coroutine from a suspend function with a receiver that does not start until it is
 * resumed. Also lets any continuation be intercepted where possible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

@SinceKotlin("1.3")
public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // The completion first passes through the debug-probe hook, and every branch completes into
    // the continuation that hook returns.
    val probeCompletion = probeCoroutineCreated(completion)
    // Lambdas that already extend BaseContinuationImpl build their own state machine through
    // create. Any other function is wrapped, and either wrapper invokes it on the first resume and
    // returns its result on the second.
    return if (this is kotlin.coroutines.jvm.internal.BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        // without a context there is nothing to intercept, so a restricted continuation is enough
        val context = probeCompletion.context
        if (context === EmptyCoroutineContext)
            UninterceptedCoroutine(
                probeCompletion as Continuation<Any?>,
                this as Function2<R, Continuation<Any?>, Any?>,
                receiver
            )
        else
            ContextualCoroutine(
                probeCompletion as Continuation<Any?>,
                context,
                this as Function2<R, Continuation<Any?>, Any?>,
                receiver
            )
    }
}

/**
 * Only ContinuationImpl instances are intercepted; anything else is returned as is.
 */
@SinceKotlin("1.3")
public fun <T> Continuation<T>.intercepted(): Continuation<T> = (this as? ContinuationImpl)?.intercepted() ?: this
