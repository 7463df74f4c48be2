/*
 * Stand-in for the Baidu navigation SDK's StringUtils (served by no registry).
 */
package com.baidu.navisdk.util.common;

public class StringUtils {

    /** True for null or a zero-length string. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
