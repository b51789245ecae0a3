/*
 * Converts dp to pixels.
 */
package com.LanmeNex.AliYunSmart.utils;

import android.content.Context;

/**
 * Unit conversions for layout code.
 */
public class UiUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 → 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
