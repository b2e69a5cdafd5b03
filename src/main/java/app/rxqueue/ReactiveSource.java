package app.rxqueue;

import io.reactivex.l_2;

/**
 * Exposes the underlying reactive source through getSource.
 */
public interface ReactiveSource<T> {
    l_2<T> getSource();
}
