/*
 * Puts a SwipeMenuListView inside PullToRefreshBase, which asks for it through
 * createRefreshableView, and passes the adapter and item-click listener on to it. The inner list
 * sends setEmptyView up to the outer view, and setEmptyViewInternal reaches the list's own
 * empty-view handling.
 */
package com.dravovan.norratix.patient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

/**
 * Pull-to-refresh around a SwipeMenuListView. Item positions count the pull header as row 0.
 */
public class PullToRefreshListView extends PullToRefreshBase<SwipeMenuListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        // Returns the inner subclass rather than a plain SwipeMenuListView, so empty-view calls
        // made on the list go through the outer view.
        return new InternalListView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    class InternalListView extends SwipeMenuListView implements EmptyViewMethodAccessor {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Hands the empty view to the outer PullToRefreshListView instead of keeping it on the
            // list.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Goes straight to the list's inherited setEmptyView and skips the override above, so
            // the call does not loop back to the outer view.
            super.setEmptyView(emptyView);
        }
    }
}
