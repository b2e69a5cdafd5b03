/*
 * Adds to the simple queue a requestFusion call that takes a mode and returns an int.
 */
package app.rxqueue;

public interface FusionQueue<T> extends SimpleQueue<T> {
    int requestFusion(int requestedMode);
}
