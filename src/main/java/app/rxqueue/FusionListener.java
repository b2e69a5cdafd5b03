/*
 * Combines a fusion-capable queue with a Reactive Streams Subscription in one type.
 */
package app.rxqueue;

public interface FusionListener<T> extends FusionQueue<T>, org.reactivestreams.Subscription {
}
