/*
 * Splits the current UTC day into hoursPerDay equal slots and returns the start and end of the
 * slot that contains inputDate. Slot boundaries are made by repeatedly adding a fixed millisecond
 * step to midnight UTC and written as "dd/MM/yyyy - hh:mm:ss a" strings. Each slot is then tested
 * against the input with strict comparisons. The result is an empty map when no slot matches or
 * parsing fails.
 */
package com.valranix.app.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Get_time_Slots {

    public HashMap<String, String> getTimeSlots(int hoursPerDay, String inputDate) {

        int millisecondsInADay = (int) TimeUnit.MILLISECONDS.convert(1, TimeUnit
                .DAYS);
        // With 24 slots the step is 3,600,000 ms. With 7 slots it is 12,342,857 ms, because the
        // remainder is dropped. A value of 0 throws ArithmeticException.
        int hour_diff = millisecondsInADay / hoursPerDay;

        List<HashMap<String, String>> lst_timeSlots = new ArrayList<>();
        HashMap<String, String> map_time = new HashMap<>();
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date startDay_Date = atStartOfDay(new Date());
        Date endOfDay = atEndOfDay(new Date());

        // The format and parse round trip drops the milliseconds, so the end of the day becomes
        // 23:59:59.000.
        String start_time = formatter.format(startDay_Date);
        String end_time = formatter.format(endOfDay);
        try {
            Calendar mStart_timeCalender = Calendar.getInstance();
            mStart_timeCalender.setTime(formatter.parse(start_time));
            Calendar mEnd_timeCalender = Calendar.getInstance();
            mEnd_timeCalender.setTime(formatter.parse(end_time));

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The loop adds slots while the start is before 23:59:59, so the last slot can run
            // past midnight. With 24 slots, the 24th starts at 23:00 and ends at 00:00 of the next
            // day.
            while (mStart_timeCalender.before(mEnd_timeCalender)) {
                HashMap<String, String> ml_time = new HashMap<>();
                ml_time.put("startTime", sdf.format(mStart_timeCalender
                        .getTime()));
                mStart_timeCalender.add(Calendar.MILLISECOND, hour_diff);
                ml_time.put("endTime", sdf.format(mStart_timeCalender
                        .getTime()));
                lst_timeSlots.add(ml_time);
            }

            // There is no break, so if several slots matched, the last one would win. Because the
            // comparisons are strict, an input of exactly 01:00:00 with 24 slots is the end of one
            // slot and the start of the next, matches neither, and leaves the map empty.
            for (int slot = 0; slot < lst_timeSlots.size(); slot++) {
                if (isTimeWith_in_Interval
                        (inputDate, lst_timeSlots.get(slot).get("endTime"), lst_timeSlots.get(slot).get("startTime"))) {
                    map_time = new HashMap<>();
                    map_time.put("startTime", lst_timeSlots.get(slot).get("startTime"));
                    map_time.put("endTime", lst_timeSlots.get(slot).get("endTime"));
                }
            }
        } catch (ParseException e) {
            Log.e("ParseExpInTimeSlots", "==>" + e.getMessage());
        }

        return map_time;
    }

    /**
     * Setting the zone after setTime makes the fields be recomputed in UTC, so the hour reset
     * gives midnight of the UTC day that contains the instant.
     */
    private Date atStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Gives 23:59:59.999 of the UTC day that contains the instant. Setting the zone before the
     * time gives the same UTC fields as in atStartOfDay.
     */
    private Date atEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    private boolean isTimeWith_in_Interval(String Input_time, String endTime, String startTime) {
        boolean isWithIn_interval = false;
        try {
            // All three strings are parsed with the same pattern in the device's default zone, so
            // inputDate must use the "dd/MM/yyyy - hh:mm:ss a" pattern. A parse failure yields
            // false.
            Date user_endTime = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a").parse(endTime);
            Date user_StartTime = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a").parse(startTime);
            Date user_inputTime = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a").parse(Input_time);
            // Both bounds are exclusive, so an input equal to startTime or endTime is outside the
            // slot.
            if (user_endTime.after(user_inputTime) && user_StartTime.before(user_inputTime)) {
                isWithIn_interval = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isWithIn_interval;
    }

}
