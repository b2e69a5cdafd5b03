/*
 * Defines the receiver for a suspending sequence builder. Subclasses supply yieldValue and
 * yieldAllIterator, each of which takes a Continuation and returns either the COROUTINE_SUSPENDED
 * marker or a result. yieldAllSequence turns a Sequence into its iterator and delegates.
 * RestrictsSuspension limits suspension inside the builder to this class's members.
 */
package app.sequence;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.Iterator;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.SinceKotlin;
import kotlin.coroutines.RestrictsSuspension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(
        version = "1.3"
)
@RestrictsSuspension
public abstract class SequenceScope<T> {

    @Nullable
    public abstract Object yieldValue(T value, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object yieldAllIterator(@NotNull Iterator<? extends T> iterator, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    public final Object yieldAllSequence(@NotNull Sequence<? extends T> elements, @NotNull Continuation<? super Unit> continuation) {
        // elements.iterator() is called exactly once here, so a sequence that allows only one
        // iteration is used up by this call.
        @Nullable Object result = this.yieldAllIterator(elements.iterator(), continuation);
        // A result identical to IntrinsicsKt.getCOROUTINE_SUSPENDED() is passed back unchanged. Any other result is replaced by
        // Unit.INSTANCE.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
