/*
 * Checks that TestAndroid4Activity's init button posts notification 0, with its ticker and with
 * the login screen as its tap target. A background thread then advances the progress, which goes
 * onto the notification through the main thread. Each poll inflates the custom content view to
 * read the shown percent and the bar.
 */
package com.dravovan.norratix.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.ui.activity.welcome.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestAndroid4ActivityTest {

    @Test
    public void updateShowsNotificationWhoseProgressTheDownloadThreadAdvances() throws Exception {
        TestAndroid4Activity activity = Robolectric.setupActivity(TestAndroid4Activity.class);
        activity.findViewById(R.id.init).performClick();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("新通知", notification.tickerText);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // the thread counts one percent a second; the handler puts it on the notification
        String[] text = new String[1];
        TestServer.waitFor(() -> {
            // Re-reads notification 0 on every poll, and applying its RemoteViews builds the view
            // the notification would show.
            View view = shadowOf(manager).getNotification(0).contentView.apply(activity, null);
            text[0] = ((TextView) view.findViewById(R.id.content_view_text1)).getText().toString();
            int progress = ((ProgressBar) view.findViewById(R.id.content_view_progress)).getProgress();
            // Text and bar must agree, such as 2% with progress 2, and reach at least 2, so more
            // than one update has landed.
            return text[0].equals(progress + "%") && progress >= 2;
        });
        // Updates reuse id 0, so exactly one notification exists.
        assertEquals(1, shadowOf(manager).size());
    }
}
