/*
 * Runs a suspend block right away on the calling thread until its first suspension, without
 * dispatching. startCoroutineUndispatched reports the result or failure to a completion
 * continuation, while runUndispatched completes a ScopeCoroutine owner and returns its result or
 * COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState

/** 在当前线程同步执行协程体。 */
fun <R, T> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
): Unit  {
    // Both resumes below go through this probe rather than completion.
    val probe = probeCoroutineCreated(completion)
    return runCatching {
        val context = completion.context
        // Installs the context's thread-local elements for the synchronous run; finally restores
        // them even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, probe)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }.getOrElse {
        probe.resumeWith(Result.failure(it))
        return
    }.let {
        // COROUTINE_SUSPENDED means the block resumes the probe itself later; any other value is
        // delivered now.
        if (it !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            probe.resumeWith(Result.success(it as T))
        }
    }
}

/**
 * 异常封装为 `CompletedExceptionally` 作为状态，交由 [ScopeCoroutine] 统一完成路径处理。
 */
internal fun <T, R> runUndispatched(
    owner: ScopeCoroutine<in T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val initial = runCatching { block.startCoroutineUninterceptedOrReturn(receiver, owner) }.getOrElse {
        CompletedExceptionally(it)
    }
    return if (initial === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = owner.makeCompletingOnce(initial)
        when {
            // While children are still running, the owner completes later, so the caller sees a
            // suspension.
            state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            state is CompletedExceptionally -> throw state.cause
            else -> state.unboxState()
        }
    }
}
