package app.sequence;

import eg.w_2;

import ig.d_2;

import java.util.Iterator;

import coroutine.b_2;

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
    public abstract Object yieldValue(T value, @NotNull d_2<? super w_2> continuation);

    @Nullable
    public abstract Object yieldAllIterator(@NotNull Iterator<? extends T> iterator, @NotNull d_2<? super w_2> continuation);

    @Nullable
    public final Object yieldAllSequence(@NotNull Sequence<? extends T> elements, @NotNull d_2<? super w_2> continuation) {
        // The iterator is taken once from elements per call.
        @Nullable Object result = this.yieldAllIterator(elements.iterator(), continuation);
        // A result identical to b_2.c() is passed back unchanged. Any other result is replaced by
        // w_2.a.
        if (result == b_2.c()) {
            return result;
        }

        return w_2.a;
    }
}
