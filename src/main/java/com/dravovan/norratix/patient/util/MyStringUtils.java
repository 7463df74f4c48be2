/*
 * Checks that a string has the form of a mobile phone number.
 */
package com.dravovan.norratix.patient.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串格式校验
 */
public class MyStringUtils {

    /**
     * 手机号：11位数字，1开头，第二位3-9
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Returns true when phone is a mainland mobile number, e.g. "13812345678". Null, empty or
     * any other form (spaces, a country prefix, ten or twelve digits) returns false.
     */
    public static boolean verifyPhone(String phone) {
        // The isEmpty check comes first, so null never reaches the matcher.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
