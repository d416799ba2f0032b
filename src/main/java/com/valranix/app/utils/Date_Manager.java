/*
 * Converts timestamp strings in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' to Date objects, does
 * rough day, month and year arithmetic, and builds timestamp strings from time fetched over UDP
 * with NTP_UTC_Time. The day count from daysBetween is meant to feed monthBetween, whose result
 * feeds yearsBetween, so months are 30 days and years are 360 days. Parse failures are logged and
 * return null, and formatting failures return the string "0". Each NTP method waits on a socket
 * receive for up to its timeout, 2000 or 30000 ms, before it formats a result.
 */
package com.valranix.app.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Date_Manager {
    public int daysBetween(Date d1, Date d2) {

        // Integer division truncates toward zero: a 36-hour gap gives 1, and the result is
        // negative when d2 is earlier than d1. The divisor 86,400,000 fits in an int.
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    public int monthBetween(int dayCount) {
        // Uses fixed 30-day months, so 65 days gives 2 and 29 days gives 0.
        return dayCount / 30;
    }

    public int yearsBetween(int monthCount) {
        return monthCount / 12;
    }

    public Date getStartDate(String strDate) {

        Date mDate = null;
        try {
            String locFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            SimpleDateFormat input = new SimpleDateFormat(locFormat,
                    Locale.getDefault());
            input.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The 'Z' in the pattern is matched as literal text, so it is the UTC zone set just
            // above that makes "12:00:00.000Z" parse as noon UTC rather than noon local time.
            mDate = input.parse(strDate);

            TimeZone localZone = TimeZone.getDefault();
            SimpleDateFormat output = new SimpleDateFormat(
                    "dd/MM/yyyy - hh:mm:ss a", Locale.getDefault());
            output.setTimeZone(localZone);
        } catch (Exception e) {
            Log.e("DateParseExp==>", "//" + e.toString());
        }
        // Null when parsing failed, including on a string that does not match the pattern.
        return mDate;
    }

    public Date UTC_localDateConverter(String date) {
        Log.e("OurDate", date);
        Date date1 = null;
        try {
            String locFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            SimpleDateFormat input = new SimpleDateFormat(locFormat, Locale.getDefault());
            input.setTimeZone(TimeZone.getTimeZone("UTC"));
            date1 = input.parse(date);

            TimeZone localZone = TimeZone.getDefault();
            SimpleDateFormat output = new SimpleDateFormat(
                    "dd/MM/yyyy - hh:mm:ss a", Locale.getDefault());
            output.setTimeZone(localZone);

            String formattedStartDate = output.format(date1);
            Log.e("FinalDate", "-->" + formattedStartDate);

            // Parsing back with the same local-zone formatter gives the same instant, but the
            // milliseconds are lost because the output pattern stops at seconds.
            date1 = output.parse(formattedStartDate);
            Log.e("OurDate", "-->" + date1.getTime());
        } catch (Exception e) {
            Log.e("DateParseExp==>", "//" + e.toString());
            date1 = null;
        }

        return date1;
    }

    /**
     * The English locale keeps month and AM/PM text the same on every device language, and only
     * outputTimeZone decides the wall-clock fields.
     */
    public String _formatUTCDate(Date datetime, final String outputPattern,
                                 final TimeZone outputTimeZone) {
        final SimpleDateFormat sdformat = new SimpleDateFormat(outputPattern,
                Locale.ENGLISH);
        sdformat.setTimeZone(outputTimeZone);
        return sdformat.format(datetime);
    }


    /*************************************************************
     * Gets the real time from an NTP server
     ****************************************************************************/

    public String getCurrent_UTC_TIMESTAMP() {
        NTP_UTC_Time client = new NTP_UTC_Time();
        long now = 0;
        // requestTime returns false on any exception, including a timeout, so now stays 0.
        boolean ntpSuccess = client.requestTime("pool.ntp.org", 2000);
        if (ntpSuccess) {
            now = client.getNtpTime();
        }
        return get_UTC_Datetime_from_timestamp(now);
    }

    private String get_UTC_Datetime_from_timestamp(long timestamp) {
        try {
            final Calendar cal = Calendar.getInstance();
            final TimeZone timeZone = cal.getTimeZone();
            // Subtracts the device zone's current offset from the NTP milliseconds. At UTC+2 this
            // takes away 7,200,000 ms. The shifted instant is then formatted with the default
            // locale's pattern in the default zone.
            long rawTimestamp = timestamp
                    - timeZone.getOffset(System.currentTimeMillis());
            Date mDate = new Date(rawTimestamp);
            return new SimpleDateFormat().format(mDate);
        } catch (Exception e) {
            return "0";
        }

    }


    public String getUTCTime() {
        NTP_UTC_Time client = new NTP_UTC_Time();
        long now = 0;
        boolean ntpSuccess = client.requestTime("0.africa.pool.ntp.org",
                30000);
        if (ntpSuccess) {
            long nowAsPerDeviceTimeZone = client.getNtpTime();
            final Calendar cal = Calendar.getInstance();
            final TimeZone timeZone = cal.getTimeZone();
            // Applies the offset shift only on success, so a failed request formats the unshifted
            // value 0.
            now = nowAsPerDeviceTimeZone
                    - timeZone.getOffset(System.currentTimeMillis());

        }
        return get_UTC_Datetime_format(now);
    }

    private String get_UTC_Datetime_format(long timestamp) {

        try {
            String locFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            Date mDate = new Date(timestamp);
            // No zone is set, so the fields are printed in the device zone. Because of the earlier
            // shift they still show UTC wall-clock time: at UTC+2, 12:00 UTC minus 2 h is 10:00
            // UTC, which prints as 12:00 local with 'Z' appended.
            SimpleDateFormat inputFormat = new SimpleDateFormat(locFormat,
                    Locale.getDefault());
            return inputFormat.format(mDate);
        } catch (Exception e) {
            return "0";
        }

    }

}
