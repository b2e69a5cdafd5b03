/*
 * Pins the default time zone to Asia/Shanghai for each test and restores it afterwards. DateUtils'
 * formatting and parsing follow the default zone, so the fixed instant reads as 2024-03-05
 * 14:30:59 and day boundaries fall at Shanghai midnight.
 */
package com.valrifen.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/** Dates by the patterns the screens pass, read back from the backend's texts, and countdowns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateFormatTest {
    private static final long MARCH_5_2024_143059 = 1709620259000L; // 2024-03-05 14:30:59 in UTC+8
    /**
     * Holds the zone in force before the test, which tearDown puts back so that other test classes
     * keep their own.
     */
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void formatsByPattern() {
        assertEquals("2024-03-05", DateUtils.formatDate(MARCH_5_2024_143059));
        assertEquals("2024/03/05", DateUtils.formatSlashDate(MARCH_5_2024_143059));
        assertEquals("2024.03.05", DateUtils.formatDotDate(MARCH_5_2024_143059));
        assertEquals("2024-03-05 14:30:59", DateUtils.formatTimestamp(MARCH_5_2024_143059));
        // Only the month field, characters 5 to 7, is pinned.
        assertEquals("03", DateUtils.formatDateTime(MARCH_5_2024_143059).substring(5, 7));
        assertEquals("14:30", DateUtils.formatWithPattern(MARCH_5_2024_143059, "HH:mm"));
        // 3,723,000 ms is 3723 s, which is 1 h 2 min 3 s. 26 hours stay "26" because the hours do
        // not wrap at 24.
        assertEquals("01:02:03", DateUtils.formatDuration(3723000));
        assertEquals("26:00:00", DateUtils.formatDuration(26 * 3600000L));
    }

    @Test
    public void readsTheBackendsDateTexts() {
        assertEquals(MARCH_5_2024_143059, DateUtils.parseDateTimeToMillis("2024-03-05 14:30:59"));
        // Parsing to the minute drops the 59 seconds, that is 59,000 ms; text that cannot be
        // parsed yields 0.
        assertEquals(MARCH_5_2024_143059 - 59000, DateUtils.parseMinuteToMillis("2024-03-05 14:30:59"));
        assertEquals(0, DateUtils.parseMinuteToMillis("soon"));
    }

    @Test
    public void rangesAndDaysCountWholeDays() {
        // In leap-year 2024, January 1 to March 31 is 31 + 29 + 30 = 90 days, inside the limit;
        // April 1 makes 91.
        assertTrue(DateUtils.isWithinDays("2024-01-01", "2024-03-31", 90));
        assertFalse(DateUtils.isWithinDays("2024-01-01", "2024-04-01", 90));
        // Exactly one year later still counts; one day more does not.
        assertTrue(DateUtils.isWithinNextYear("2023-03-05", "2024-03-05"));
        assertFalse(DateUtils.isWithinNextYear("2023-03-05", "2024-03-06"));
        // Ten hours after 14:30:59 is 00:30:59 on March 6, the next calendar day; one hour later
        // is still March 5.
        assertTrue(DateUtils.isDayBefore(MARCH_5_2024_143059, MARCH_5_2024_143059 + 10 * 3600000L));
        assertFalse(DateUtils.isDayBefore(MARCH_5_2024_143059, MARCH_5_2024_143059 + 3600000L));
        // Three days plus 5 ms gives "3", so only whole days count.
        assertEquals("3", DateUtils.getDaysBetween(MARCH_5_2024_143059, MARCH_5_2024_143059 + 3 * 86400000L + 5));
    }

    @Test
    public void countdownsSplitIntoDaysHoursMinutesSeconds() {
        long left = 86400000L + 2 * 3600000L + 3 * 60000L + 4000L;
        assertArrayEquals(new int[]{1, 2, 3, 4}, DateUtils.getTimeDiffParts(1000, 1000 + left));
        // An end before the start gives zeros rather than negative parts.
        assertArrayEquals(new int[]{0, 0, 0, 0}, DateUtils.getTimeDiffParts(5000, 1000));
    }
}
