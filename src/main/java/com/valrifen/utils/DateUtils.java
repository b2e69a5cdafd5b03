package com.valrifen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.common.support.ServerTimeSync;

/**
 * Dates and countdowns: formats epoch millis by the patterns the screens show, reads the backend's
 * date texts ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd") and counts down against
 * the server clock (ServerTimeSync). Countdowns are int[]{days, hours, minutes, seconds}.
 */
public class DateUtils {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String formatWithPattern(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** 2024-03-05 */
    public static String formatDate(long millis) {
        return formatWithPattern(millis, "yyyy-MM-dd");
    }

    /** 2024/03/05 */
    public static String formatSlashDate(long millis) {
        return formatWithPattern(millis, "yyyy/MM/dd");
    }

    /** 2024.03.05 */
    public static String formatDotDate(long millis) {
        return formatWithPattern(millis, "yyyy.MM.dd");
    }

    /** 2024-03-05 14:30:00 */
    public static String formatTimestamp(long millis) {
        return formatWithPattern(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** 2024-03-05 14:30:00: month at 5-7, day 8-10, hour 11-13, minute 14-16. */
    public static String formatDateTime(long millis) {
        return formatWithPattern(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** A duration as hours:minutes:seconds, e.g. 3723000 gives "01:02:03"; hours may pass 24. */
    public static String formatDuration(long millis) {
        long total = Math.max(0, millis) / SECOND;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60);
    }

    /** The date the given number of months before today, as yyyy-MM-dd. */
    public static String getExactlyMonthsAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return formatDate(calendar.getTimeInMillis());
    }

    /** Epoch millis of a "yyyy-MM-dd HH:mm:ss" text, 0 when it can't be read. */
    public static long parseDateTimeToMillis(String text) {
        return parse(text, "yyyy-MM-dd HH:mm:ss");
    }

    /** Epoch millis of a "yyyy-MM-dd HH:mm" text (seconds ignored), 0 when it can't be read. */
    public static long parseMinuteToMillis(String text) {
        return parse(text, "yyyy-MM-dd HH:mm");
    }

    /** Whole days from one time to a later one, as text: "3". */
    public static String getDaysBetween(long from, long to) {
        return String.valueOf((to - from) / DAY);
    }

    /** Whole hours from one time to a later one. */
    public static long getHoursBetween(long from, long to) {
        return (to - from) / HOUR;
    }

    /** Whether the calendar day of date lies before the calendar day of reference. */
    public static boolean isDayBefore(long date, long reference) {
        return startOfDay(date) < startOfDay(reference);
    }

    /** Whether end lies no more than the given number of days after start (both dates as text). */
    public static boolean isWithinDays(String start, String end, int days) {
        long startMillis = parse(start);
        long endMillis = parse(end);
        return endMillis - startMillis <= days * DAY;
    }

    /** Whether end lies no more than one year after start (both dates as text). */
    public static boolean isWithinNextYear(String start, String end) {
        Calendar limit = Calendar.getInstance();
        limit.setTimeInMillis(parse(start));
        limit.add(Calendar.YEAR, 1);
        return parse(end) <= limit.getTimeInMillis();
    }

    /** The parts of end - now; all zero once end has passed. */
    public static int[] getTimeDiffParts(long now, long end) {
        return toParts(end - now);
    }

    /** The server's current time, fetched now; 0 when it can't be had. Blocks: call off the main thread. */
    public static long getNetworkTime() {
        ServerTimeSync sync = ServerTimeSync.getInstance();
        sync.runSync();
        long time = sync.currentElapsedTime();
        return time > 0 ? time : 0;
    }

    /** Whether the time in text is still ahead of the server's time, fetched now. Blocks. */
    public static boolean isAfterNetworkTime(String text) {
        return parse(text) > networkNow();
    }

    /** Time left until the time in text by the server's time, fetched now. Blocks. */
    public static int[] getCountdownFromNetworkString(String text) {
        return toParts(parse(text) - networkNow());
    }

    /** Whether the time in text is still ahead of the server clock. */
    public static boolean isAfterServerTime(String text) {
        return parse(text) > ServerTimeSync.getInstance().currentTime();
    }

    /** Time left until the time in text by the server clock. */
    public static int[] getCountdownFromString(String text) {
        return toParts(parse(text) - ServerTimeSync.getInstance().currentTime());
    }

    /** Time left until end (epoch millis) by the server clock. */
    public static int[] getCountdownFromServerTime(long end) {
        return toParts(end - ServerTimeSync.getInstance().currentTime());
    }

    /** Millis left until the time in text by the server clock, 0 once it has passed. */
    public static long getDiffFromServerTime(String text) {
        return Math.max(0, parse(text) - ServerTimeSync.getInstance().currentTime());
    }

    private static long networkNow() {
        long now = getNetworkTime();
        return now > 0 ? now : System.currentTimeMillis();
    }

    private static int[] toParts(long millis) {
        if (millis <= 0) {
            return new int[]{0, 0, 0, 0};
        }
        return new int[]{(int) (millis / DAY), (int) (millis % DAY / HOUR), (int) (millis % HOUR / MINUTE),
                (int) (millis % MINUTE / SECOND)};
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Reads a date text by the first of the backend's patterns that fits; 0 when none does. */
    private static long parse(String text) {
        for (String pattern : PARSE_PATTERNS) {
            long millis = parse(text, pattern);
            if (millis != 0) {
                return millis;
            }
        }
        return 0;
    }

    private static long parse(String text, String pattern) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
