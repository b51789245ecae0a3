package com.LanmeNex.AliYunSmart.utils;

import android.content.Context;

import com.LanmeNex.AliYunSmart.R;

/**
 * Turns a weekday list such as "1,3,7" (1 = Monday … 7 = Sunday) into day names.
 */
public class WeekUtil {

    private static final int[] DAY_NAMES = {
            R.string.week_1, R.string.week_2, R.string.week_3, R.string.week_4,
            R.string.week_5, R.string.week_6, R.string.week_7
    };

    /**
     * @return the names of the listed days, separated by spaces, in the list's order;
     * entries that are not 1..7 are skipped
     */
    public static String numToWeek(Context context, String days) {
        StringBuilder builder = new StringBuilder();
        if (days == null) {
            return "";
        }
        for (String day : days.split(",")) {
            int num;
            try {
                num = Integer.parseInt(day.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (num < 1 || num > 7) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(context.getResources().getString(DAY_NAMES[num - 1]));
        }
        return builder.toString();
    }
}
