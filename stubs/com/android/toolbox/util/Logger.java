/*
 * Stand-in for the toolbox Logger (not served by any registry): writes through android.util.Log,
 * dropping messages whose level is below the one given to setOutputLevel (android.util.Log levels:
 * 2 VERBOSE, 3 DEBUG, 4 INFO, 5 WARN, 6 ERROR). Everything is written until a level is set.
 */
package com.android.toolbox.util;

import android.util.Log;

public class Logger {

    private static final String DEFAULT_TAG = "Logger";

    private static int outputLevel = Log.VERBOSE;

    public static void setOutputLevel(int level) {
        outputLevel = level;
    }

    public static void d(String tag, String msg) {
        if (outputLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (outputLevel <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        if (outputLevel <= Log.WARN) {
            Log.w(DEFAULT_TAG, msg);
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (outputLevel <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (outputLevel <= Log.ERROR) {
            Log.e(tag, msg, tr);
        }
    }
}
