/*
 * Checks that the gesture-unlock screen finishes only when the drawn pattern matches the one saved
 * through AppApplication's LockPatternUtils. The draw method turns cell numbers into touch points
 * at cell centres and sends them as one gesture: DOWN, then MOVEs, then UP. The test draws a wrong
 * pattern, checks the error text and that the back key does not close the screen, then draws a
 * path that crosses the skipped middle cell.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.ui.view.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnlockGesturePasswordActivityTest {

    /** Draws through the centres of the cells (numbered 0-8 by rows) with one finger. */
    private static void draw(LockPatternView view, int... cells) {
        // Each cell is one third of the area inside the padding. For example, a 300 px wide view
        // with no padding has 100 px cells, so cell 5 (column 2, row 1) is touched at (250, 150).
        float cellWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * cellWidth;
            float y = view.getPaddingTop() + (cells[i] / 3 + 0.5f) * cellHeight;
            // All events share one timestamp. The first cell is a DOWN, every later cell is a
            // MOVE, and an UP follows at the last cell.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void unlocksWithTheSavedPatternOnly() {
        List<LockPatternView.Cell> saved = new ArrayList<>();
        for (int cell : new int[]{0, 1, 2, 4}) {
            // Cell.of takes a row and a column, so cell 4 becomes row 1, column 1.
            saved.add(LockPatternView.Cell.of(cell / 3, cell % 3));
        }
        AppApplication.getInstance().getLockPatternUtils().saveLockPattern(saved);
        UnlockGesturePasswordActivity unlock = Robolectric.setupActivity(UnlockGesturePasswordActivity.class);
        LockPatternView lockView = unlock.findViewById(R.id.gesturepwd_unlock_lockview);

        // Matches the saved pattern except for the last cell, 5 instead of 4.
        draw(lockView, 0, 1, 2, 5);
        assertEquals("手势密码错误，请重新绘制", ((TextView) unlock.findViewById(R.id.gesturepwd_unlock_text)).getText().toString());
        assertFalse(unlock.isFinishing());
        // The back key does not close the unlock screen.
        unlock.onBackPressed();
        assertFalse(unlock.isFinishing());

        // 0 to 2 passes over 1, which counts as drawn
        draw(lockView, 0, 2, 4);
        assertTrue(unlock.isFinishing());
    }
}
