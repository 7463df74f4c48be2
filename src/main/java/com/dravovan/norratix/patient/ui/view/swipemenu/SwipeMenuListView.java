/*
 * Handles each gesture in onInterceptTouchEvent and onTouchEvent using fields set on down: the row
 * under the finger, that row's offset at the time, and the start point. A down that lands away
 * from the open menu closes it and swallows the whole gesture. A move past the slop that is more
 * horizontal than vertical becomes a swipe, which cancels the list's own handling and moves the
 * row's offset. On up or cancel the swiped row snaps open or shut at half its menu width, and
 * anything else goes to the ListView as usual.
 */
package com.dravovan.norratix.patient.ui.view.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped left to show the menu the creator makes for them. A tap on
 * a menu item reports the row's adapter position and the item's index. A touch anywhere but on
 * the open menu closes it.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * Package-private so SwipeMenuAdapter can read it when it builds a row. Rows built before it
     * is set keep an empty menu, even when recycled.
     */
    SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private SwipeMenuLayout mTouchRow;
    private boolean mSwiping;
    /** The gesture only closed an open menu and goes nowhere else. */
    private boolean mSwallowing;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each adapter gets its own wrapper tied to this list; null passes through as null.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        // The row is closed before the listener runs, so a listener that looks at the row sees it
        // closed.
        row.close();
        if (mOnMenuItemClickListener != null) {
            // The position is the one stored by the adapter's last getView for this row.
            mOnMenuItemClickListener.onMenuItemClick(row.getPosition(), row.getMenu(), index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mSwallowing = false;
                mTouchRow = rowAt(ev.getX(), ev.getY());
                // Stored so that a swipe on a row that is already open continues from its current
                // offset rather than from 0.
                mDownOffset = mTouchRow == null ? 0 : mTouchRow.getOffset();
                SwipeMenuLayout openRow = openRow();
                // Closes the open row when the down is on another row or on the open row's visible
                // content. A down on the menu itself passes through so the button gets its click.
                // Example: width 720 and offset 160: x below 560 closes the row, and x at 600
                // reaches a button.
                if (openRow != null && (openRow != mTouchRow
                        || ev.getX() < openRow.getLeft() + openRow.getWidth() - openRow.getOffset())) {
                    openRow.close();
                    mSwallowing = true;
                    // Intercepting on down sends this event and the rest of the gesture to
                    // onTouchEvent, where mSwallowing consumes them so no item click or scroll
                    // follows.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Taking over here also takes the gesture away from a child that held it, such as
                // a button inside the row.
                if (startSwipeIfMoved(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Returns true for every event until up or cancel, so the ListView never sees this
        // gesture.
        if (mSwallowing) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowing = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mSwiping || startSwipeIfMoved(ev)) {
                    // The offset grows as the finger moves left. Example: down offset 0 and a
                    // finger moving from x 400 to 300 give offset 100, which setOffset then
                    // clamps.
                    mTouchRow.setOffset(mDownOffset + Math.round(mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Past half the menu's width it opens, else it closes.
                    if (mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2) {
                        // Example: a menu width of 160 halves to 80, so an offset of 81 opens the
                        // row and 80 closes it.
                        mTouchRow.open();
                    } else {
                        mTouchRow.close();
                    }
                    // onSwipeEnd fires after the row has snapped, on up and on cancel alike.
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchRow.getPosition());
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startSwipeIfMoved(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        // If there is no row under the down, or the row has no menu width, the gesture never
        // swipes and its moves go to normal scrolling.
        if (mTouchRow == null || mTouchRow.getMenuWidth() == 0) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // A swipe needs more than the slop sideways and more sideways than vertical movement; a
        // tie goes to the list. Example: with slop 16, dx -20 and dy 12 start a swipe, while dx
        // -20 and dy 25 do not.
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        mSwiping = true;
        if (getParent() != null) {
            // Keeps an outer parent from taking the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The list drops its own tap, press and scroll tracking of this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Calls the inherited onTouchEvent directly, so the cancel does not pass through this
        // class's own handling.
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onSwipeStart(mTouchRow.getPosition());
        }
        return true;
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition returns a list position; subtracting the first visible position turns it
        // into a child index.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    private SwipeMenuLayout openRow() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Returns the first attached row with any offset. Rows scrolled off are closed by the
            // adapter when they are reused.
            if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).getOffset() > 0) {
                return (SwipeMenuLayout) child;
            }
        }
        return null;
    }
}
