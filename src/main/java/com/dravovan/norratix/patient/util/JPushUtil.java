/*
 * Checks whether a string may be used as a push alias or tag.
 */
package com.dravovan.norratix.patient.util;

import java.util.regex.Pattern;

/**
 * 极光推送工具
 */
public class JPushUtil {

    /**
     * 别名、标签的有效字符：字母、数字、下划线、汉字及 @!#$&*+=.|
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

    /**
     * 校验别名或标签是否可以设置给极光推送
     */
    public static boolean isValidTagAndAlias(String s) {
        // matches() needs the whole string to fit, and the + needs at least one character, so an
        // empty string fails.
        return TAG_ALIAS.matcher(s).matches();
    }
}
