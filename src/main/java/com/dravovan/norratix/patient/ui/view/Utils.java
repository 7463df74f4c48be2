/*
 * Holds the PullToRefresh log tag for this package and a deprecation-warning hook.
 */
package com.dravovan.norratix.patient.ui.view;

public class Utils {

    static final String LOG_TAG = "PullToRefresh";

    public static void warnDeprecation(String depreacted, String replacement) {
    }

}
