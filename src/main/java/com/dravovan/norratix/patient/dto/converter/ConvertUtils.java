/*
 * Null-safe emptiness checks for strings and maps used during conversion.
 */
package com.dravovan.norratix.patient.dto.converter;

import java.util.Map;

/**
 * 转换时用到的判空工具
 */
public class ConvertUtils {

    /**
     * null、空串或只含空白时为true
     */
    public static boolean isBlank(String str) {
        // trim() only strips chars up to U+0020, so "  " counts as blank but a full-width space
        // U+3000 does not.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
