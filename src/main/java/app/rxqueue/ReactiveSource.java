/*
 * Anything that can hand out an RxJava Observable of its values.
 */
package app.rxqueue;

import io.reactivex.Observable;

public interface ReactiveSource<T> {
    Observable<T> getSource();
}
