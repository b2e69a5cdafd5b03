/*
 * Adds to Sequence a drop(int n) operation that returns a Sequence.
 */
package app.sequence;

import org.jetbrains.annotations.NotNull;

public interface DropTakeSequence<T> extends Sequence<T> {
    @NotNull
    Sequence<T> drop(int n);
}
