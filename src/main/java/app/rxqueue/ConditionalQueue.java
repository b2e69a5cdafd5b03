/*
 * Combines a fusion-capable queue with Disposable, so one object can be polled and disposed.
 */
package app.rxqueue;

public interface ConditionalQueue<T> extends FusionQueue<T>, io.reactivex.disposables.Disposable {
}
