/*
 * Holds one row's menu items and the adapter view type they were made for. SwipeMenuAdapter
 * creates one per new row, the creator adds the items, and SwipeMenuLayout turns them into
 * buttons.
 */
package com.dravovan.norratix.patient.ui.view.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of one row, filled by a SwipeMenuCreator for the row's view type.
 */
public class SwipeMenu {

    private final int mViewType;
    /**
     * SwipeMenuLayout reads this list only when it builds the row, so items added afterwards do
     * not show.
     */
    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    SwipeMenu(int viewType) {
        mViewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    /**
     * The adapter's view type of the row, so a creator can give rows of one type no menu.
     */
    public int getViewType() {
        return mViewType;
    }
}
