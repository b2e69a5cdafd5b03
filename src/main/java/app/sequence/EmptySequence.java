/*
 * A single shared empty sequence whose iterator is Kotlin's EmptyIterator and whose drop returns
 * the same instance for any n.
 */
package app.sequence;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class EmptySequence implements Sequence, DropTakeSequence {

    @NotNull
    public static final EmptySequence INSTANCE = new EmptySequence();

    /**
     * Private so that INSTANCE is the only object.
     */
    private EmptySequence() {
    }

    @Override
    @NotNull
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    @NotNull
    public EmptySequence drop(int n) {
        return INSTANCE;
    }
}
