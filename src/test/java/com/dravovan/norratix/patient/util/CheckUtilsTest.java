/*
 * Checks three input helpers: MD5Utils.MD5 returns a lowercase hex digest, verifyPhone accepts
 * only 11-digit numbers with the expected start, and Code checks typed text against the code of
 * the last picture it drew.
 */
package com.dravovan.norratix.patient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilsTest {

    @Test
    public void md5IsLowerCaseHexDigest() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.MD5("123456"));
    }

    @Test
    public void verifyPhoneTakesOnlyElevenDigitMobileNumbers() {
        assertTrue(MyStringUtils.verifyPhone("13812345678"));
        // A second digit of 2 is refused where 3 passes, so the prefix is checked and not only the
        // length.
        assertFalse(MyStringUtils.verifyPhone("12812345678"));
        assertFalse(MyStringUtils.verifyPhone("1381234567"));
        assertFalse(MyStringUtils.verifyPhone(""));
    }

    @Test
    public void codeChecksTheTypedCodeOfTheLastPicture() {
        Code code = Code.getInstance();
        // createBitmap comes first because getCode and verify work on the code of the last picture
        // drawn.
        assertTrue(code.createBitmap().getWidth() > 0);
        String shown = code.getCode();
        // The upper-cased code passes, so case is ignored; an extra character or empty input
        // fails.
        assertTrue(code.verify(shown.toUpperCase()));
        assertFalse(code.verify(shown + "x"));
        assertFalse(code.verify(""));
    }
}
