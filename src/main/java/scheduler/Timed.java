/*
 * Immutable holder that pairs a value with a time and its TimeUnit. Equality, hashing and toString
 * all combine the three fields.
 */
package scheduler;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.ObjectHelper;

public final class Timed<T> {
    final T value;
    final long time;
    final TimeUnit unit;

    public Timed(@NonNull T value, long time, @NonNull TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Only the unit is checked for null; hashCode and equals rely on it being present.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Timed) {
            Timed<?> ov = (Timed<?>) other;
            // Values compare with null-tolerant equality and the time with its unit as given, so 5
            // SECONDS and 5000 MILLISECONDS are not equal.
            return ObjectHelper.equals(value, ov.value) && time == ov.time && ObjectHelper.equals(unit, ov.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        Object value = this.value;
        // A null value contributes 0.
        int h = value != null ? value.hashCode() : 0;

        long time = this.time;
        // Folds the 64-bit time into an int, e.g. time 2^31 gives 2^31 ^ 1, which casts to
        // -2147483647.
        h = h * 31 + (int) (time ^ (time >>> 31));

        h = h * 31 + unit.hashCode();
        return h;
    }

    public long getTime() {
        return time;
    }

    @NonNull
    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
