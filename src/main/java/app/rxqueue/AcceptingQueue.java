/*
 * A FlowableSubscriber that adds an accept method taking one item and returning a boolean.
 */
package app.rxqueue;

public interface AcceptingQueue<T> extends io.reactivex.FlowableSubscriber<T> {
    boolean accept(T item);
}
