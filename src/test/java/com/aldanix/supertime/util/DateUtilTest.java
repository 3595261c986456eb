/*
 * Checks DateUtil's conversion between picker date strings and epoch milliseconds, and its
 * whole-day period text, under a default time zone fixed by each test and restored afterwards.
 */
package com.aldanix.supertime.util;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class DateUtilTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void pickerDatesParseToLocalMidnightAndBack() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // 1772640000000 is 16:00 UTC on the previous day, which is local midnight at UTC+8.
        assertEquals(1772640000000L, DateUtil.DateToMillis("2026-03-05"));
        assertEquals(DateUtil.DateToMillis("2026-03-05"), DateUtil.DateToMillis("2026-3-5"));
        assertEquals("2026-03-05", DateUtil.MillisToDate(DateUtil.DateToMillis("2026-3-5")));
    }

    @Test
    public void periodCountsWholeDaysAcrossADaylightSavingChange() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // A clock change falls inside this span in Berlin, so it lasts 71 hours, yet "3" days is
        // expected.
        long period = DateUtil.DateToMillis("2026-03-31") - DateUtil.DateToMillis("2026-03-28");
        assertEquals("3", DateUtil.periodToString(period));
        assertEquals("0", DateUtil.periodToString(0));
    }
}
