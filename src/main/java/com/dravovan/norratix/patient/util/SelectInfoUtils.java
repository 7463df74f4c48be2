/*
 * Helpers over a list of SelectInfo items whose select flags mark the chosen entry: one sets every
 * flag, and the others report the first selected item's title, id or index.
 */
package com.dravovan.norratix.patient.util;

import com.dravovan.norratix.patient.bean.SelectInfo;

import java.util.List;

public class SelectInfoUtils {
    /**
     * Passing false clears the whole selection, and passing true marks every item.
     */
    public static void changeAll(List<SelectInfo> objs, boolean state) {
        final int size = objs.size();
        for (int i = 0; i < size; i++) {
            final SelectInfo info = objs.get(i);
            info.select = state;
        }
    }

    public static String getSelect(List<SelectInfo> objs) {
        final int size = objs.size();
        for (int i = 0; i < size; i++) {
            final SelectInfo info = objs.get(i);
            // Only the first selected item is reached, so with several flags set the later ones
            // are ignored.
            if (info.select) {
                return info.title;
            }
        }
        // When no item is selected this returns null; getSelectPosition returns -1 instead.
        return null;
    }

    public static String getSelectId(List<SelectInfo> objs) {
        final int size = objs.size();
        for (int i = 0; i < size; i++) {
            final SelectInfo info = objs.get(i);
            if (info.select) {
                return info.id;
            }
        }
        return null;
    }

    public static int getSelectPosition(List<SelectInfo> objs) {
        final int size = objs.size();
        for (int i = 0; i < size; i++) {
            final SelectInfo info = objs.get(i);
            if (info.select) {
                return i;
            }
        }
        return -1;
    }
}
