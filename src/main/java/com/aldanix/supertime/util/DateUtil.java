/*
 * Each method builds a fresh SimpleDateFormat in the default time zone with a fixed US locale. No
 * formatter state is shared between calls, and digits do not vary with the device language.
 */
package com.aldanix.supertime.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" text and as epoch milliseconds of that day's local midnight.
 */
public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    // 今天的日期
    public static String getSystemDate() {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /**
     * Local midnight of the day in milliseconds. Month and day may be unpadded, as the date
     * picker writes them ("2026-3-5").
     */
    public static long DateToMillis(String date) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            // Parse failures become unchecked, with the bad text as the message, so callers need
            // no try block.
            throw new IllegalArgumentException(date, e);
        }
    }

    public static String MillisToDate(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
    }

    /**
     * Whole days in a period between two local midnights. Rounded, since a daylight saving
     * change makes such a period an hour longer or shorter than whole days.
     */
    public static String periodToString(long millis) {
        // Example: ten days that span a spring-forward change last 860,400,000 ms. Divided by
        // 86,400,000 that gives 9.958, which rounds to 10.
        return String.valueOf(Math.round((double) millis / DAY));
    }
}
