/*
 * Converts density-independent pixels to whole screen pixels for the current display.
 */
package com.dravovan.norratix.patient.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * Corner radius in pixels for the rounded tab backgrounds built with DrawableFactory.
     */
    public static float radius = 5f;

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.25 gives
        // 22.5 + 0.5 = 23 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
