/*
 * Narrows poll by dropping its throws clause, so callers need not handle a checked exception.
 */
package app.rxqueue;

import io.reactivex.annotations.Nullable;

public interface NullablePollQueue<T> extends SimpleQueue<T> {
    @Override
    @Nullable
    T poll();
}
