/*
 * Wraps a list made by the subclass and drives pull-to-refresh from touch events.
 * onInterceptTouchEvent watches for a vertical move past the touch slop at one edge of the list.
 * Once startDragIfPulled sets mBeingDragged, it takes the gesture from the list. onTouchEvent then
 * calls pullTo, which sizes the header or footer row, and on lift calls release, which either
 * collapses the row or starts a refresh. While mRefreshing is set, touches are ignored until the
 * caller calls onRefreshComplete.
 */
package com.dravovan.norratix.patient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down at its top and loads more when pulled up at its end.
 * The list gets a header row and a footer row (so item positions start at 1) that grow with the
 * pull; released far enough, the listener is called and the row stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends ListView> extends FrameLayout {

    /**
     * Which pulls are allowed.
     */
    public enum Mode {
        /**
         * DISABLED permits neither pull, and only BOTH permits the pull from the end.
         */
        DISABLED, PULL_FROM_START, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends ListView> {

        /**
         * Pulled down at the top: reload.
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * Pulled up at the end: load more.
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The list moves half as far as the finger. */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private View mEmptyView;
    /**
     * Set from a successful release until onRefreshComplete, and blocks new pulls in that time.
     */
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mPullFromStart;
    /**
     * Y of the touch down, then moved to the point where the drag began.
     */
    private float mInitialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(android.R.id.list);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        // The rows are added with no data and are not selectable. mVisibleHeight starts at 0, so
        // both rows stay hidden until pulled.
        mRefreshableView.addHeaderView(mHeaderLayout, null, false);
        mRefreshableView.addFooterView(mFooterLayout, null, false);
    }

    /**
     * The list to wrap. It implements EmptyViewMethodAccessor, so that an empty view set on it
     * is placed in this layout.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends the refresh or load started by a pull and hides its header or footer row.
     */
    public final void onRefreshComplete() {
        // Both rows are reset whichever one was active, so the caller need not say which load
        // finished.
        mRefreshing = false;
        mHeaderLayout.reset();
        mHeaderLayout.setVisibleHeight(0);
        mFooterLayout.reset();
        mFooterLayout.setVisibleHeight(0);
    }

    /**
     * Shows newEmptyView in place of the list while the list's adapter is empty.
     */
    public void setEmptyView(View newEmptyView) {
        // Any earlier empty view is removed first, so only one is attached. The list is then told
        // through EmptyViewMethodAccessor, which the list from createRefreshableView must
        // implement or the cast fails.
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyView = newEmptyView;
        if (newEmptyView != null) {
            addView(newEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        ((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(newEmptyView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No interception while disabled or refreshing, so the list scrolls normally.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    startDragIfPulled(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // Once dragging starts, returning true takes the rest of the gesture from the list and
        // sends it to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch (e.g. an empty view): follow it from here.
                mInitialY = event.getY();
                mBeingDragged = false;
                // Claiming the down is what brings the moves that follow here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    startDragIfPulled(event.getY());
                }
                if (mBeingDragged) {
                    pullTo(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    release();
                }
                return true;
        }
        return false;
    }

    private void startDragIfPulled(float y) {
        float dy = y - mInitialY;
        // E.g. with a slop of 16 and a down at 100, a move to 110 does nothing, while a move to
        // 120 (dy 20) may start the drag.
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        // A downward move needs the list at its top; an upward move needs it at its end and a mode
        // that allows it. Any other move is left to the list.
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mPullFromStart = true;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mPullFromStart = false;
        } else {
            return;
        }
        mBeingDragged = true;
        // Restarting from here makes the row grow from 0 instead of jumping by the slop distance.
        mInitialY = y;
    }

    private void pullTo(float y) {
        LoadingLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
        // The distance past the drag start is divided by FRICTION, counted downward for the header
        // and upward for the footer. E.g. a 150px pull gives a 75px row; moving back past the
        // start gives a negative value, which setVisibleHeight clamps to 0.
        int distance = Math.round((mPullFromStart ? y - mInitialY : mInitialY - y) / FRICTION);
        layout.setVisibleHeight(distance);
        // Shows the release label once the row reaches the content height, e.g. 75 >= 60.
        layout.pull(layout.getVisibleHeight() >= layout.getContentSize());
        if (!mPullFromStart) {
            // Keep the growing footer in sight.
            mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
        }
    }

    private void release() {
        LoadingLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
        // A pull shorter than the content height collapses the row without refreshing or calling
        // the listener.
        if (layout.getVisibleHeight() < layout.getContentSize()) {
            layout.setVisibleHeight(0);
            return;
        }
        mRefreshing = true;
        // While refreshing, the row is pinned at exactly the content height, however far it was
        // pulled.
        layout.setVisibleHeight(layout.getContentSize());
        layout.refreshing();
        Log.d(Utils.LOG_TAG, mPullFromStart ? "refresh" : "load more");
        if (mOnRefreshListener != null) {
            if (mPullFromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private boolean isReadyForPullStart() {
        Adapter adapter = mRefreshableView.getAdapter();
        // No adapter, or no items, counts as being at both edges, so an empty list can still be
        // pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Position 0 is the header row. Its top must not be above the top padding, so the list
        // must be scrolled fully to the top.
        return mRefreshableView.getFirstVisiblePosition() == 0 && mRefreshableView.getChildCount() > 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    private boolean isReadyForPullEnd() {
        Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastChild = mRefreshableView.getChildCount() - 1;
        // getCount() - 1 is the footer row. It must be the last visible row and end inside the
        // bottom padding.
        return lastChild >= 0 && mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
                && mRefreshableView.getChildAt(lastChild).getBottom()
                <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}
