package app.sequence;

import gg.w_2;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless singleton. The private constructor keeps INSTANCE the only instance.
 */
final class EmptySequence implements Sequence, DropTakeSequence {

    @NotNull
    public static final EmptySequence INSTANCE = new EmptySequence();

    private EmptySequence() {
    }

    @Override
    @NotNull
    public Iterator iterator() {
        return w_2.a;
    }

    @Override
    @NotNull
    public EmptySequence drop(int n) {
        return INSTANCE;
    }
}
