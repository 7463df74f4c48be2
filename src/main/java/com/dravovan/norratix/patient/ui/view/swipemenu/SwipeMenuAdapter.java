/*
 * Sits between the ListView and the caller's adapter. Every call is passed on unchanged except
 * getView, which wraps the caller's row in a SwipeMenuLayout. Menus are made once for each new
 * layout by the list's creator, and recycled layouts keep theirs. Positions and view types stay
 * the caller's own, so listeners receive positions in the caller's adapter.
 */
package com.dravovan.norratix.patient.ui.view.swipemenu;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter: each row is the adapter's row in a SwipeMenuLayout with the menu the
 * creator makes for the row's view type.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final ListAdapter mAdapter;
    private final SwipeMenuListView mListView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        mAdapter = adapter;
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            // Recycled rows have the same view type, so the same menu.
            layout = (SwipeMenuLayout) convertView;
            // Closes a row reused from another position, so it does not appear with its menu open.
            layout.close();
            // The old content view goes back to the caller's adapter for reuse; setContentView
            // skips the swap if the same view is returned.
            layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
        } else {
            SwipeMenu menu = new SwipeMenu(mAdapter.getItemViewType(position));
            // Without a creator the menu stays empty, the menu width is 0, and the row never
            // swipes.
            if (mListView.mMenuCreator != null) {
                mListView.mMenuCreator.create(menu);
            }
            layout = new SwipeMenuLayout(parent.getContext(), menu, mListView);
            layout.setContentView(mAdapter.getView(position, null, parent));
        }
        // Set on every bind because the same layout is reused for other positions; menu clicks and
        // swipe callbacks read it.
        layout.setPosition(position);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers register on the wrapped adapter, so its data-change notifications reach the
        // list directly.
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }
}
