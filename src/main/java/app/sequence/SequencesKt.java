/*
 * The single-type import of kotlin.sequences.Sequence shadows this package's own Sequence
 * interface. Every Sequence parameter and return here is therefore Kotlin's type, and
 * app.sequence.Sequence values cannot be passed in.
 */
package app.sequence;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

import kotlin.BuilderInference;
import kotlin.SinceKotlin;
import kotlin.internal.LowPriorityInOverloadResolution;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method only forwards to kotlin.sequences.SequencesKt. With raw Sequence types, element types are not checked
 * at compile time.
 */
public final class SequencesKt {

    @SinceKotlin(version = "1.3")
    @NotNull
    public static Sequence sequence(@BuilderInference @NotNull kotlin.jvm.functions.Function2 block){
        // The block runs lazily, each time the returned sequence is iterated, and not when this
        // method is called.
        return kotlin.sequences.SequencesKt.sequence(block);
    }

    /** Returns this sequence as an [Iterable]. */
    @NotNull
    public static Iterable asIterable(@NotNull Sequence source) {
        return kotlin.sequences.SequencesKt.asIterable(source);
    }

    @NotNull
    public static Sequence asSequence(@NotNull Iterator source){
        // The result reads from the given iterator, so it can be iterated only once.
        return kotlin.sequences.SequencesKt.asSequence(source);
    }

    @NotNull
    public static Sequence constrainOnce(@NotNull Sequence source) {
        // A second iteration of the returned sequence throws IllegalStateException.
        return kotlin.sequences.SequencesKt.constrainOnce(source);
    }

    @NotNull
    public static Sequence drop(@NotNull Sequence source, int n) {
        // A negative n throws IllegalArgumentException. For example, elements a, b, c with n = 2
        // yield only c.
        return kotlin.sequences.SequencesKt.drop(source,n);
    }

    @NotNull
    public static Sequence emptySequence(){
        return kotlin.sequences.SequencesKt.emptySequence();
    }

    @NotNull
    public static Sequence filter(@NotNull Sequence source, @NotNull kotlin.jvm.functions.Function1 predicate) {
        // Like map and filterNot, the function runs during iteration, not here.
        return kotlin.sequences.SequencesKt.filter(source, predicate);
    }

    @NotNull
    public static Sequence flatten(@NotNull Sequence source){
        // Each element must itself be a Kotlin Sequence, and the result walks through them one
        // after another, lazily.
        return kotlin.sequences.SequencesKt.flatten(source);
    }

    @Nullable
    public static Object firstOrNull(@NotNull Sequence source){
        // Returns null both for an empty sequence and for one whose first element is null.
        return kotlin.sequences.SequencesKt.firstOrNull(source);
    }


    @LowPriorityInOverloadResolution
    @NotNull
    public static Sequence generateSequence(@Nullable Object seed,
                                     @NotNull kotlin.jvm.functions.Function1 nextFunction){
        // A null seed gives an empty sequence, and the sequence ends when nextFunction returns
        // null.
        return kotlin.sequences.SequencesKt.generateSequence(seed,nextFunction);
    }

    /**
     * The first seven arguments pass through untouched; mask and marker (Kotlin's default-argument
     * mask) are not read. No defaults are filled in here, so callers must supply every one.
     */
    public static String joinToString(Sequence source, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object marker){
        // A negative limit means no limit. For example, elements 1, 2, 3 with separator ", ",
        // prefix "[", postfix "]", limit 2 and truncated "..." give "[1, 2, ...]".
        return kotlin.sequences.SequencesKt.joinToString( source,  separator,  prefix,  postfix,  limit,  truncated,  transform);
    }


    @NotNull
    public static Sequence map(@NotNull Sequence source, @NotNull kotlin.jvm.functions.Function1 transform){
        return kotlin.sequences.SequencesKt.map(source, transform);
    }

    @NotNull
    public static Sequence filterNot(@NotNull Sequence source, @NotNull kotlin.jvm.functions.Function1 predicate){
        return kotlin.sequences.SequencesKt.filterNot(source, predicate);
    }

    @NotNull
    public static List toList(@NotNull Sequence source){
        // Iterates the whole source, so it never returns for an endless sequence such as a
        // generateSequence whose nextFunction never yields null.
        return kotlin.sequences.SequencesKt.toList(source);
    }
}
