/*
 * Stand-in for the Trinea android-common StringUtils (not served by any registry).
 */
package cn.trinea.android.common.util;

public class StringUtils {

    /** True for null or a zero-length string. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
