/*
 * Checks that a fired reminder alarm posts a notification and sets itself again a week later,
 * until its reminder is gone from the database. The reminder is inserted through the DAO of the
 * account database opened by setUserDataBase and scheduled by RemindUtils.saveRemind. The alarm's
 * saved intent is then handed straight to AlarmClockReceiver.onReceive, as AlarmManager would
 * deliver it. The posted notification and the next alarm are then read back, and the next alarm's
 * intent is replayed after the row is deleted.
 */
package com.dravovan.norratix.patient.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.ui.activity.RehabilitationRemindActivity;
import com.dravovan.norratix.patient.util.RemindUtils;

import norraTix.RemindEntity;
import norraTix.RemindEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockReceiverTest {

    @Test
    public void firedAlarmNotifiesAndSetsNextWeeksUntilTheReminderIsGone() {
        Application app = RuntimeEnvironment.getApplication();
        // Selects the database the DAO below works on; the final step expects the receiver to read
        // that same database, since deleting the row there silences it.
        AppApplication.getInstance().setUserDataBase("13800000013");
        RemindEntityDao dao = AppApplication.getInstance().getDaoSession().getRemindEntityDao();
        // The empty day list makes saveRemind set a single alarm, so get(0) below is the only one
        // to deliver.
        RemindEntity remind = new RemindEntity(null, "吃药", "08:30", "", "2030-01-01 09:00");
        dao.insert(remind);
        RemindUtils.saveRemind(app, remind);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // Taken before delivery, so the next-week check below is a lower bound however long
        // onReceive takes.
        long fired = System.currentTimeMillis();
        new AlarmClockReceiver().onReceive(app, shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent());
        Notification notification = shadowOf(notifications).getNotification(1002);
        assertEquals("吃药", notification.tickerText);
        // contentView is a RemoteViews; apply inflates it into a real view so the name TextView
        // can be read.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("吃药", ((TextView) shown.findViewById(R.id.alarmNotificationName)).getText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RehabilitationRemindActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("吃药", open.getStringExtra("remindname"));

        List<ShadowAlarmManager.ScheduledAlarm> next = alarms.getScheduledAlarms();
        // The shadow keeps a fired alarm listed unless it is replaced, so one entry means the
        // week-later alarm took its place rather than being added beside it.
        assertEquals(1, next.size());
        assertTrue(next.get(0).triggerAtTime >= fired + RemindUtils.getDifferMillis(7));
        Intent nextWeek = shadowOf(next.get(0).operation).getSavedIntent();
        assertEquals("吃药", ((RemindEntity) nextWeek.getSerializableExtra("remind")).getRemindName());

        // Deleting the row and clearing earlier notifications makes a replay that posts nothing
        // prove the receiver checks the database before notifying.
        dao.delete(remind);
        notifications.cancelAll();
        new AlarmClockReceiver().onReceive(app, nextWeek);
        assertEquals(0, shadowOf(notifications).size());
    }
}
