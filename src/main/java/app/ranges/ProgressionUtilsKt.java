/*
 * Finds the last value a stepped int or long progression actually reaches at or before its end
 * bound. It uses a modulo that never returns a negative remainder.
 */
package app.ranges;

import kotlin.PublishedApi;

public final class ProgressionUtilsKt {
    @PublishedApi
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                // Steps back from end by the misalignment. Example: start 0, end 10, step 3 gives
                // mod(10,3)=1 minus mod(0,3)=0, which is 1, so the result is 9 (0, 3, 6, 9).
                return end - differenceModulo(end, start, step);
            }
            return end;
        } else if (step < 0) {
            if (start > end) {
                // Mirror case with the step made positive. Example: start 10, end 0, step -3 gives
                // differenceModulo(10,0,3)=1, so the result is 1 (10, 7, 4, 1).
                return end + differenceModulo(start, end, -step);
            }
            return end;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    @PublishedApi
    public static final long getProgressionLastElement(long start, long end, long step) {
        if (step > 0) {
            if (start < end) {
                return end - differenceModulo(end, start, step);
            }
            return end;
        } else if (step < 0) {
            if (start > end) {
                return end + differenceModulo(start, end, -step);
            }
            return end;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * Gives (a - b) mod c in [0, c) without computing a - b directly; both terms lie in [0, c), so
     * their difference can't overflow.
     */
    private static final int differenceModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    private static final long differenceModulo(long a, long b, long c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    /**
     * Java's % keeps the dividend's sign, so a negative remainder is shifted up by b: -7 % 3 is
     * -1, which becomes 2.
     */
    private static final int mod(int a, int b) {
        int mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }

    private static final long mod(long a, long b) {
        long mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }
}
