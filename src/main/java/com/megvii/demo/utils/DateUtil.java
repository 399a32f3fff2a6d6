/*
 * Formats epoch milliseconds with a pattern, in the default locale and time zone.
 */
package com.megvii.demo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String formatDate(long date, String format) {

        // A new formatter is made per call, because SimpleDateFormat instances are not
        // thread-safe.
        final SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(new Date(date));
    }
}
