/*
 * Starts coroutines through their interceptor, so the first step runs on the context's dispatcher
 * with cancellable resumption. Both entry points pass any exception from starting to
 * resumeWithException, which fails the completion and then rethrows it to the caller.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutine.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Kotlin 协程拦截启动桥接。

/** 失败时同时通知完成体并向调用方抛出。 */
private fun resumeWithException(continuation: Continuation<*>, e: Throwable) {
    continuation.resumeWith(Result.failure(e))
    throw e
}

fun startCoroutineCancellable(receiver: Continuation<Unit>, completion: Continuation<*>) {
    runCatching {
        receiver.intercepted()
            .resumeCancellableWith(Result.success(Unit))
    }.onFailure {
        resumeWithException(completion, it)
    }
}

fun <R, T> startCoroutineWithCancellation(
    block: suspend (R) -> T,
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    runCatching {
        // Created unintercepted and then intercepted, so the first resume goes through the
        // dispatcher; onCancellation is handed to the cancellable resume.
        block.createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    }.onFailure {
        resumeWithException(completion, it)
    }
}
