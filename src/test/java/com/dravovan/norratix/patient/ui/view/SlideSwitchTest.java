/*
 * Checks that SlideSwitch reports user taps to its SlideListener but stays quiet when its state is
 * set in code.
 */
package com.dravovan.norratix.patient.ui.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideSwitchTest {

    @Test
    public void tapReportsNewStateButSetStateStaysQuiet() {
        final StringBuilder heard = new StringBuilder();
        SlideSwitch slideSwitch = new SlideSwitch(RuntimeEnvironment.getApplication());
        slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                heard.append("open ");
            }

            @Override
            public void close() {
                heard.append("close ");
            }
        });
        slideSwitch.setState(true);
        assertEquals("", heard.toString());
        // Having been set open, the first tap closes and the second opens, which gives the order
        // close then open.
        slideSwitch.performClick();
        slideSwitch.performClick();
        assertEquals("close open ", heard.toString());
    }
}
