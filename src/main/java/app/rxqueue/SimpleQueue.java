/*
 * Minimal queue contract: offer takes a non-null value, while poll may return null and may throw.
 * It also has clear and isEmpty.
 */
package app.rxqueue;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface SimpleQueue<T> {
    void clear();
    boolean isEmpty();

    @Nullable
    T poll() throws Exception;

    boolean offer(@NonNull T value);
}
