/*
 * Holds one shared ThrowableSuppressor, exposed to Kotlin as a plain static field through
 * JvmField.
 */
package app.ranges;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class DefaultHolder {
    @JvmField
    @NotNull
    public static final ThrowableSuppressor DEFAULT = new ThrowableSuppressor();
}
