package app.rxqueue;

/**
 * Declares nothing beyond the two interfaces it extends.
 */
public interface FusionListener<T> extends FusionQueue<T>, kh.c_2 {
}
