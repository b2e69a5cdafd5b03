package app.ranges;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class DefaultHolder {
    @JvmField
    @NotNull
    public static final lg.a_2 DEFAULT = new ng.a_2();
}
