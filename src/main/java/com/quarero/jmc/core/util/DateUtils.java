/*
 * Builds the 14 consecutive days starting today, as yyyy-MM-dd strings in the GMT+8 time zone.
 */
package com.quarero.jmc.core.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class DateUtils {

    public static List<String> getDateRange() {
        List<String> list = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The formatter uses the calendar's zone, so each string names the GMT+8 day rather than
        // the device's local day.
        sdf.setTimeZone(calendar.getTimeZone());

        String today = sdf.format(calendar.getTime());
        list.add(today);

        for (int i = 0; i < 13; i++) {
            // Calendar.add rolls over month and year ends.
            calendar.add(Calendar.DATE, 1);
            String date = sdf.format(calendar.getTime());
            list.add(date);
        }

        return list;
    }
}
