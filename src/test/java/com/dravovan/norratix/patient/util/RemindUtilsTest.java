/*
 * Checks the alarms that RemindUtils.saveRemind sets and delRemind cancels, reading them from the
 * shadow AlarmManager as a map from PendingIntent request code to trigger time. One reminder is
 * set two hours before now and one two hours after, so the code both for a time already past today
 * and for a time still to come is exercised. Deleting the first reminder must cancel only its own
 * alarms and leave the other reminder's alarm in place.
 */
package com.dravovan.norratix.patient.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;

import norraTix.RemindEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RemindUtilsTest {

    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    /** The alarms set, as request code -> time. */
    private static Map<Integer, Long> alarms(Application app) {
        // Alarms sharing a request code would collapse into one entry here, the last one listed.
        Map<Integer, Long> alarms = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            alarms.put(shadowOf(alarm.operation).getRequestCode(), alarm.triggerAtTime);
        }
        return alarms;
    }

    @Test
    public void alarmIsTheNextTimeOfThatClockTimeOnePerCycleDayAndIsCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        // Dividing by 60000 and multiplying back drops seconds and milliseconds, e.g. 10:37:42.5
        // becomes 10:37:00, so the expected time matches the HH:mm string saveRemind parses.
        long later = (now + 2 * HOUR) / 60000 * 60000;
        long earlier = (now - 2 * HOUR) / 60000 * 60000;

        // Reminder 7 lists two days and is expected to get two alarms; reminder 8 has an empty day
        // list and gets one.
        RemindUtils.saveRemind(app, new RemindEntity(7L, "a", hhmm.format(new Date(earlier)), "一,三", "c7"));
        RemindUtils.saveRemind(app, new RemindEntity(8L, "b", hhmm.format(new Date(later)), "", "c8"));
        Map<Integer, Long> expected = new TreeMap<>();
        expected.put(100049, earlier + DAY);     // passed: the same time tomorrow
        expected.put(100050, earlier + DAY);
        expected.put(100056, later);             // still to come today (or just after midnight)
        assertEquals(expected, alarms(app));

        // the next reminder's alarm stays
        RemindUtils.delRemind(app, "一,三", 7);
        expected.remove(100049);
        expected.remove(100050);
        assertEquals(expected, alarms(app));
    }
}
