/*
 * Checks that SwipeMenuListView opens a row's menu on a leftward swipe and reports a tap on a menu
 * item with its row and item index. It also checks that a tap elsewhere while a menu is open only
 * closes that menu instead of clicking a row. The SwipeMenuCreator gives every row two 60 px
 * items, and both listeners append to one string, so the string records the order of row clicks
 * and menu clicks.
 */
package com.dravovan.norratix.patient.ui.view.swipemenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    /**
     * Moves horizontally at height y: a down at fromX, five even moves to toX, then an up. A
     * second of main-looper time follows so any open or close animation ends before the next
     * gesture. With equal fromX and toX it is a tap.
     */
    private static void touch(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipedRowReportsTheTappedMenuItem() {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        SwipeMenuListView list = new SwipeMenuListView(activity, null);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                for (String title : new String[]{"top", "delete"}) {
                    SwipeMenuItem item = new SwipeMenuItem(activity);
                    item.setTitle(title);
                    item.setWidth(60);
                    menu.addMenuItem(item);
                }
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        final StringBuilder heard = new StringBuilder();
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                heard.append("menu ").append(position).append(':').append(index).append(' ');
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                heard.append("row ").append(position).append(' ');
            }
        });
        // Attaching and idling lays out the rows so their widths and positions can be read.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        int width = list.getWidth();
        // Vertical centres of rows 1 and 0, used as the y of each gesture.
        float row1 = list.getChildAt(1).getTop() + list.getChildAt(1).getHeight() / 2f;
        float row0 = list.getChildAt(0).getHeight() / 2f;

        // A 180 px leftward drag that starts 20 px from the right edge.
        touch(list, width - 20, width - 200, row1); // opens row 1's menu
        touch(list, 10, 10, row0); // a tap elsewhere only closes it
        // With no menu open, this tap is an ordinary item click and gives "row 0".
        touch(list, 10, 10, row0);
        touch(list, width - 20, width - 200, row1);
        // The menu takes the rightmost 120 px, so 30 px from the edge falls in the second 60 px
        // item, index 1.
        touch(list, width - 30, width - 30, row1); // second item
        // Only the second tap on row 0 and the tap on the reopened menu are heard: position 1,
        // index 1.
        assertEquals("row 0 menu 1:1 ", heard.toString());
    }
}
