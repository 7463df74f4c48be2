/*
 * Robolectric tests of the rehabilitation reminder list, its calendar fragment and the reminder
 * editor. Each test starts a TestServer and registers and logs in a patient. Helpers turn adapter
 * rows into strings, read local reminders from the DAO along with the count of scheduled alarms,
 * play touch gestures, tap a calendar cell, and save the editor opened by the last started intent.
 * After each change the tests compare the list, the calendar marks, the local rows and the alarms.
 */
package com.dravovan.norratix.patient.ui.fragment.remind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.AgendasEntity;
import com.dravovan.norratix.patient.ui.activity.RehabilitationRemindActivity;
import com.dravovan.norratix.patient.ui.activity.RemindEditActivity;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.calendar.KCalendar;
import com.dravovan.norratix.patient.ui.view.wheelview.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import norraTix.RemindEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** Add, edit and delete a reminder through the screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RehabilitationRemindTest {

    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        testServer = TestServer.start();
        testServer.registerAndLogin("13800000013", "abc123");
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    /** The list's rows: day headers as the day, reminders as "HH:mm title". */
    private static String rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Null items are skipped, so only day headers and reminders appear in the string.
            AgendasEntity row = (AgendasEntity) adapter.getItem(i);
            if (row != null) {
                // For an agendaTime such as "<day> 10:00:00", characters 11 to 15 are "10:00".
                rows.add(row.isGroup() ? row.getAgendaTime() : row.getAgendaTime().substring(11, 16) + " " + row.getTitle());
            }
        }
        return rows.toString();
    }

    /** The local reminders as "name time cycle createTime", and how many alarms are set. */
    private static String local(RehabilitationRemindActivity activity) {
        List<String> reminds = new ArrayList<>();
        for (RemindEntity r : AppApplication.getInstance().getDaoSession().getRemindEntityDao().loadAll()) {
            // Gives rows such as "吃药 09:55 一 <day> 10:00": name, alarm time, cycle and create
            // time.
            reminds.add(r.getRemindName() + " " + r.getTime() + " " + r.getCycle() + " " + r.getCreateTime());
        }
        // The alarm count comes from the shadow AlarmManager, which counts every reminder, not
        // just this screen's.
        return reminds + " alarms " + shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().size();
    }

    private static void touch(View view, float fromX, float toX, float y) {
        // Down at fromX, then five moves evenly spaced 10 ms apart, then up at 100 ms. From
        // width-20 to width-200 each move is 36 px.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        // Idling the main looper for a second runs the callbacks the gesture posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps day (yyyy-MM-dd) on the calendar's grid of the shown month. */
    private static void tapDay(KCalendar calendar, String day) {
        LocalDate first = LocalDate.of(calendar.getCalendarYear(), calendar.getCalendarMonth(), 1);
        // getValue()%7 puts Sunday at 0, so the grid starts on Sunday. If the 1st is a Wednesday
        // (3), the 10th is cell 3+9=12.
        int cell = first.getDayOfWeek().getValue() % 7 + (int) ChronoUnit.DAYS.between(first, LocalDate.parse(day));
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7;
        // Cell 12 gives column 5 and row 1, so x=5.5·w/7 and y=2.5·h/7. The extra row height skips
        // the row above the days.
        float y = (cell / 7 + 1.5f) * calendar.getHeight() / 7;
        // The same start and end point make a tap rather than a swipe.
        touch(calendar, x, x, y);
    }

    /**
     * Saves the editor opened by intent with the given title (and, when adding, time and Monday),
     * its remind switch tapped first when toggle is set.
     */
    private static void save(RehabilitationRemindActivity remind, String title, String agendaTime, boolean toggle)
            throws Exception {
        // The editor comes from the intent the reminder screen last started, so a click that opens
        // it must come first.
        RemindEditActivity edit = Robolectric.buildActivity(RemindEditActivity.class,
                shadowOf(remind).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_remind_name)).setText(title);
        if (toggle) {
            edit.findViewById(R.id.isRemindMe).performClick();
        }
        // Only when adding are the time text and cb_1 set, which gives the cycle "一".
        if (agendaTime != null) {
            ((TextView) edit.findViewById(R.id.tv_agendaTime)).setText(agendaTime);
            edit.findViewById(R.id.cb_1).performClick();
        }
        edit.findViewById(R.id.title_right_tv).performClick();
        // The editor finishes only after the server answers, so the wait also covers the save.
        TestServer.waitFor(edit::isFinishing);
    }

    @Test
    public void reminderAddedEditedAndDeletedShowsInListCalendarAndAlarms() throws Exception {
        RehabilitationRemindActivity remind = Robolectric.setupActivity(RehabilitationRemindActivity.class);
        ListView list = ((PullToRefreshListView) remind.findViewById(R.id.pullToRefreshlistView)).getRefreshableView();
        // Tomorrow, so the reminder lies in the future.
        String day = LocalDate.now().plusDays(1).toString();

        remind.findViewById(R.id.title_right_iv).performClick();
        save(remind, "吃药", day + " 10:00", false);
        TestServer.waitFor(() -> rows(list.getAdapter()).equals("[" + day + ", 10:00 吃药]"));
        // The alarm is set for 09:55, five minutes before the 10:00 reminder.
        assertEquals("[吃药 09:55 一 " + day + " 10:00] alarms 1", local(remind));

        remind.findViewById(R.id.date).performClick();
        // Idling commits the fragment switch before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CalendarFragment calendar = (CalendarFragment) remind.fm.findFragmentById(R.id.remind_fl);
        TestServer.waitFor(() -> calendar.markDates.contains(day));
        KCalendar grid = (KCalendar) calendar.getView().findViewById(R.id.calendar);
        tapDay(grid, day);
        if (!day.equals(calendar.getDate())) { // the day was on the next month's page
            tapDay(grid, day);
        }
        ListView dayList = (ListView) calendar.getView().findViewById(R.id.show_remind_list);
        assertEquals("[10:00 吃药]", rows(dayList.getAdapter()));

        remind.findViewById(R.id.list_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is where the reminder row sits in this list.
        list.performItemClick(list.getChildAt(2), 2, 2);
        // A null time means editing, so the time and cycle fields are left untouched.
        save(remind, "复查", null, false);
        TestServer.waitFor(() -> rows(dayList.getAdapter()).equals("[10:00 复查]"));
        TestServer.waitFor(() -> rows(list.getAdapter()).equals("[" + day + ", 10:00 复查]"));
        // After this edit the local cycle is empty, hence the double space, while the alarm stays.
        assertEquals("[复查 09:55  " + day + " 10:00] alarms 1", local(remind));

        // switched off, it keeps no alarm, and is saved off again when edited as it is shown
        list.performItemClick(list.getChildAt(2), 2, 2);
        save(remind, "复诊", null, true);
        TestServer.waitFor(() -> rows(list.getAdapter()).equals("[" + day + ", 10:00 复诊]"));
        // Switched off, the reminder has no local row and no alarm.
        assertEquals("[] alarms 0", local(remind));
        list.performItemClick(list.getChildAt(2), 2, 2);
        save(remind, "复查", null, false);
        TestServer.waitFor(() -> rows(list.getAdapter()).equals("[" + day + ", 10:00 复查]"));
        assertEquals("[] alarms 0", local(remind));

        float row = list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2f;
        // A leftward swipe of 180 px from near the right edge, then a tap at width-30 on that row,
        // deletes the reminder.
        touch(list, list.getWidth() - 20, list.getWidth() - 200, row);
        touch(list, list.getWidth() - 30, list.getWidth() - 30, row);
        TestServer.waitFor(() -> rows(list.getAdapter()).equals("[]") && calendar.markDates.isEmpty());
        assertEquals("[] alarms 0", local(remind));
    }

    @Test
    public void anUntouchedEditKeepsTheLoadedAlertTime() throws Exception {
        String day = LocalDate.now().plusDays(1).toString();
        // The patient id makes the inserted agenda belong to the logged-in user.
        String patient = AppApplication.getInstance().getUserEntity().getPatientId();
        // 提醒时间 一个小时
        testServer.server.getStore().insert("agendas", JsonParser.parseString("{title:'复诊取药',remark:'',agendaTime:'"
                + day + " 16:05:00',alertTime:'" + day + " 15:05:00',creatorId:'" + patient
                + "',shareds:[{userId:'" + patient + "',isAlert:true}]}").getAsJsonObject());
        RehabilitationRemindActivity remind = Robolectric.setupActivity(RehabilitationRemindActivity.class);
        ListView list = ((PullToRefreshListView) remind.findViewById(R.id.pullToRefreshlistView)).getRefreshableView();
        TestServer.waitFor(() -> rows(list.getAdapter()).equals("[" + day + ", 16:05 复诊取药]"));

        list.performItemClick(list.getChildAt(2), 2, 2);
        save(remind, "复诊取药", null, false);
        JsonObject agenda = testServer.server.getStore().list("agendas", a -> true).get(0);
        // The loaded alertTime, one hour before 16:05, is saved again unchanged.
        assertEquals(day + " 15:05:00", agenda.get("alertTime").getAsString());
        assertEquals("[复诊取药 15:05  " + day + " 16:05] alarms 1", local(remind));
    }

    @Test
    public void theDayWheelHasTheDaysOfTheShownMonth() throws Exception {
        // The day is the last of its month, so its index is the item count minus one.
        LocalDate day = TestServer.lastDayOfAMonthUnlikeThisOne(1);
        // as the calendar opens it for a day tapped twice
        RemindEditActivity edit = Robolectric.buildActivity(RemindEditActivity.class,
                new Intent().putExtra("data", day + " 10:00")).setup().get();
        edit.findViewById(R.id.ll_agendaTime).performClick();
        // The day wheel lives in the popup that tapping the time row opens.
        WheelView days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.day_wv);
        assertEquals(day.lengthOfMonth(), days.getAdapter().getItemsCount());
        // Wheel items count from 0, so day d is item d-1.
        assertEquals(day.getDayOfMonth() - 1, days.getCurrentItem());
    }
}
