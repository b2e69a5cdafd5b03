package app.sequence;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * The only required member. Extensions such as drop live in DropTakeSequence.
 */
public interface Sequence<T> {

    /**
     * Returns an {@link Iterator} that returns the values from the sequence.
     */
    @NotNull
    Iterator<T> iterator();
}
