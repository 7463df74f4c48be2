/*
 * Checks how KCalendar turns a touch into a date cell and how month changes reach its date
 * listener. Laid out at 700 by 700 px, the grid has seven 100 px columns, a week-name row at the
 * top and date rows below it. Taps go through dispatchTouchEvent as a down and an up at one point,
 * and each listener records what it hears as a string.
 */
package com.dravovan.norratix.patient.ui.view.calendar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KCalendarTest {

    @Test
    public void clickGivesTheCellsDateAndMonthsTurnOverTheYear() {
        KCalendar calendar = new KCalendar(RuntimeEnvironment.getApplication());
        // 7 columns and 1 week-name row + 6 date rows, 100 px each
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 700);
        final List<String> clicks = new ArrayList<>();
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                clicks.add(row + "," + col + " " + dateFormat);
            }
        });
        final List<String> months = new ArrayList<>();
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                months.add(year + "/" + month);
            }
        });

        // showCalendar itself reports 2024/3, the first month entry checked below.
        calendar.showCalendar(2024, 3); // 1 March 2024 is a Friday
        // x 550, y 150 is column 5 of the first date row: Friday 1 March. Column 0 of that row is
        // therefore Sunday 25 February, so weeks start on Sunday and leading cells hold the
        // previous month.
        tap(calendar, 550, 150);
        tap(calendar, 50, 150);
        // A tap in the week-name row yields no click, which is why only two entries are expected.
        tap(calendar, 50, 50); // week-name row
        assertEquals("[0,5 2024-03-01, 0,0 2024-02-25]", clicks.toString());

        calendar.showCalendar(2024, 1);
        // From January, lastMonth wraps to December 2023 and nextMonth returns to January 2024,
        // each reported; getCalendarMonth then gives 1 for January.
        calendar.lastMonth();
        calendar.nextMonth();
        assertEquals("[2024/3, 2024/1, 2023/12, 2024/1]", months.toString());
        assertEquals(1, calendar.getCalendarMonth());
    }

    /**
     * Down and up 50 ms apart at the same point, so the view sees a click with no movement.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
