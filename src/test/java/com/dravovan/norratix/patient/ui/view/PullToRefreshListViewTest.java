/*
 * Checks which pulls of a PullToRefreshListView reach its OnRefreshListener2, which has one
 * callback per direction. The view is built in code with the default mode, given three rows,
 * attached and laid out; then a series of drags exercises an ongoing refresh, the default mode, a
 * pull too short to count, Mode.BOTH and Mode.DISABLED. Each callback appends a word, so the final
 * string records exactly which pulls were delivered and in what order.
 */
package com.dravovan.norratix.patient.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * Sends a down, ten evenly spaced moves and an up at x = 100, e.g. from 50 to 400 the moves
     * land at 85, 120 and so on up to 400. The main looper is idled afterwards so posted callbacks
     * and scroll animations finish before the next gesture.
     */
    private static void drag(PullToRefreshListView view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullsDeliverRefreshAndLoadMoreAsModeAndStateAllow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Null attributes leave the default mode, which the later drags show pulls from the start
        // only.
        PullToRefreshListView view = new PullToRefreshListView(activity, null);
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        final StringBuilder heard = new StringBuilder();
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                heard.append("down ");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                heard.append("up ");
            }
        });
        // Attaching and idling lays the list out; drags on an unmeasured view would have no rows
        // to pull.
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        drag(view, 50, 400);
        drag(view, 50, 400); // still refreshing: ignored
        // Ends the first refresh so later pulls can start a new one.
        view.onRefreshComplete();
        drag(view, 400, 50); // default mode pulls from the start only
        drag(view, 50, 70); // too short to refresh
        view.setMode(PullToRefreshBase.Mode.BOTH);
        drag(view, 400, 50);
        view.onRefreshComplete();
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(view, 50, 400);
        // Only the first downward pull and the upward pull in BOTH mode are heard; each of the
        // other drags is expected to be ignored.
        assertEquals("down up ", heard.toString());
    }
}
