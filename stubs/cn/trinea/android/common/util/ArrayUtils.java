/*
 * Stand-in for the Trinea android-common ArrayUtils (not served by any registry).
 */
package cn.trinea.android.common.util;

public class ArrayUtils {

    /** True for null or a zero-length array. */
    public static <V> boolean isEmpty(V[] sourceArray) {
        return sourceArray == null || sourceArray.length == 0;
    }
}
