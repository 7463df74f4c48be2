/*
 * Checks that TestActivity first shows the loading text and, two seconds later, either its content
 * or the empty view with a retry button that brings the loading text back. Both outcomes are
 * accepted, and shown reduces whichever view is visible to one string.
 */
package com.dravovan.norratix.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /** What the screen shows: the empty view's text and button, or the content's text. */
    private static String shown(TestActivity activity) {
        View empty = activity.findViewById(R.id.empty_view);
        TextView content = (TextView) activity.findViewById(R.id.name);
        if (content.isShown()) {
            // Content and empty view visible together come back as both, which no assert accepts.
            return empty.isShown() ? "both" : content.getText().toString();
        }
        View button = activity.findViewById(R.id.views_list_mempty_button);
        return ((TextView) activity.findViewById(R.id.views_list_mempty_text)).getText() + (button.isShown() ? " [button]" : "");
    }

    @Test
    public void loadsThenShowsContentOrEmptyWithRetry() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        assertEquals("加载中…", shown(activity));
        // Advances the main looper's clock two seconds so that work posted for later runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String result = shown(activity);
        // A content result ends the test; only the empty outcome has a retry to check.
        if (result.equals("success")) {
            return;
        }
        assertEquals(activity.getString(R.string.views_list_empty) + " [button]", result);
        activity.findViewById(R.id.views_list_mempty_button).performClick();
        assertEquals("加载中…", shown(activity));
    }
}
