/*
 * Pins the DateUtils outputs that screens depend on: duration text, the first and last millisecond
 * of a day, the first instant of this month and of the same month a year earlier, and parsing and
 * formatting by pattern. The expected values are built with GregorianCalendar in the default time
 * zone, the same zone DateUtils is checked against.
 */
package com.garrelio.utils.date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void drivingTimeIsMinutesBelowAnHourAndHoursFromThere() {
        // 1800 s is 30 minutes, below an hour, so it shows as minutes with one decimal; 5400 s is
        // 1.5 hours, and only the number's start is checked.
        assertEquals("30.0MIN", DateUtils.formatDuration(1800));
        assertTrue(DateUtils.formatDuration(5400).startsWith("1.5"));
    }

    @Test
    public void dayBoundsAndTheYearWindowOfTheAnalysis() throws Exception {
        long t = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 30).getTimeInMillis();
        long day = new GregorianCalendar(2024, Calendar.MARCH, 5).getTimeInMillis();
        assertEquals(day, DateUtils.startOfDay(t));
        // The end of a day is one millisecond before the next midnight, so 5 March ends at 6 March
        // 00:00 minus 1 ms.
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 6).getTimeInMillis() - 1, DateUtils.endOfDay(t));

        Calendar now = Calendar.getInstance();
        Calendar month = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        assertEquals(month.getTimeInMillis(), DateUtils.currentYearMonth());
        month.add(Calendar.YEAR, -1);
        // Moving the expected month back one year gives the start of the analysis window.
        assertEquals(month.getTimeInMillis(), DateUtils.previousYearMonth());
    }

    @Test
    public void screenLabels() throws Exception {
        long t = DateUtils.parse2(DateUtils.MINUTE_PATTERN, "2024-03-05 14:30").getTime();
        assertEquals("2024年03月05日 14:30", DateUtils.format2(t, DateUtils.CHINESE_DATE_TIME_FORMAT));
        // DriverAnalysisYearFragment matches these against its own month labels ("3月")
        assertEquals("3月", DateUtils.formatTime(t, DateUtils.MONTH_FORMAT));
        assertEquals("03-05 14:30", DateUtils.format2(t, "MM-dd HH:mm"));
    }
}
