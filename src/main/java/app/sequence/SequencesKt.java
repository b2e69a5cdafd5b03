package app.sequence;

import java.util.Iterator;
import java.util.List;

import kotlin.BuilderInference;
import kotlin.SinceKotlin;
import kotlin.internal.LowPriorityInOverloadResolution;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method only forwards to xg classes. With raw Sequence types, element types are not checked
 * at compile time.
 */
public final class SequencesKt extends xg.p_2 {

    @SinceKotlin(version = "1.3")
    @NotNull
    public static Sequence sequence(@BuilderInference @NotNull kotlin.jvm.functions.Function2 block){
        // The block is handed to xg.l_2.b unchanged.
        return xg.l_2.b(block);
    }

    /** Returns this sequence as an [Iterable]. */
    @NotNull
    public static Iterable asIterable(@NotNull Sequence source) {
        return xg.p_2.i(source);
    }

    @NotNull
    public static Sequence asSequence(@NotNull Iterator source){
        return xg.n_2.c(source);
    }

    @NotNull
    public static Sequence constrainOnce(@NotNull Sequence source) {
        return xg.n_2.d(source);
    }

    @NotNull
    public static Sequence drop(@NotNull Sequence source, int n) {
        return xg.p_2.j(source,n);
    }

    @NotNull
    public static Sequence emptySequence(){
        return xg.n_2.e();
    }

    @NotNull
    public static Sequence filter(@NotNull Sequence source, @NotNull kotlin.jvm.functions.Function1 predicate) {
        return xg.p_2.k(source, predicate);
    }

    @NotNull
    public static Sequence flatten(@NotNull Sequence source){
        return xg.n_2.f(source);
    }

    /**
     * May return null, as the annotation states.
     */
    @Nullable
    public static Object firstOrNull(@NotNull Sequence source){
        return xg.p_2.n(source);
    }


    /**
     * The seed may be null.
     */
    @LowPriorityInOverloadResolution
    @NotNull
    public static Sequence generateSequence(@Nullable Object seed,
                                     @NotNull kotlin.jvm.functions.Function1 nextFunction){
        return xg.n_2.h(seed,nextFunction);
    }

    /**
     * All nine arguments, including mask and marker, pass through untouched. No defaults are
     * filled in here, so callers must supply every one.
     */
    public static String joinToString(Sequence source, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object marker){
        return xg.p_2.q( source,  separator,  prefix,  postfix,  limit,  truncated,  transform,  mask,  marker);
    }


    @NotNull
    public static Sequence map(@NotNull Sequence source, @NotNull kotlin.jvm.functions.Function1 transform){
        return xg.p_2.r(source, transform);
    }

    @NotNull
    public static Sequence filterNot(@NotNull Sequence source, @NotNull kotlin.jvm.functions.Function1 predicate){
        return xg.p_2.s(source, predicate);
    }

    @NotNull
    public static List toList(@NotNull Sequence source){
        // Forwards to xg.p_2.t.
        return xg.p_2.t(source);
    }
}
