/*
 * Supplies an ExpandableListView to PullToRefreshBase and sends setEmptyView calls on that list
 * through the wrapper.
 */
package com.dravovan.norratix.patient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalExpandableListView(context, attrs);
    }

    /**
     * Non-static, so it can reach the enclosing wrapper, which createRefreshableView passes to it
     * implicitly.
     */
    class InternalExpandableListView extends ExpandableListView implements EmptyViewMethodAccessor {

        InternalExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Routes to the wrapper, which places the view in its own layout and then calls
            // setEmptyViewInternal.
            PullToRefreshExpandableListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Goes straight to ExpandableListView's own method, so the two overrides do not call
            // each other endlessly.
            super.setEmptyView(emptyView);
        }
    }
}
