/*
 * Test helper that polls a condition while draining Robolectric's paused main looper, so that
 * Volley callbacks posted there get to run.
 */
package com.dravovan.norratix.patient.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Volley answers on its network thread and delivers through the main looper, which Robolectric
 * keeps paused: run the looper until the answer has arrived.
 */
public final class VolleyWait {

    public static void until(BooleanSupplier done) {
        // The 15 s limit turns an answer that never comes into a failed assertion rather than a
        // hung test.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer delivered");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives Volley's network thread time to finish before the looper
                // is drained again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
