/*
 * Hashes a string with MD5 and writes the 16-byte digest as hex text. Each byte is split into two
 * 4-bit halves, and each half picks one character from the HEX table.
 */
package com.dravovan.norratix.patient.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具：密码在保存和提交前都经过它。
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Returns the MD5 digest of the UTF-8 bytes of str as 32 lower-case hex digits.
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask after the shift undoes sign extension: the byte 0xAB is -85 in Java,
                // -85 >> 4 is -6, and -6 & 0x0f is 10, which gives 'a'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5 and UTF-8, so these checked exceptions are rethrown
            // unchecked rather than passed to callers.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
