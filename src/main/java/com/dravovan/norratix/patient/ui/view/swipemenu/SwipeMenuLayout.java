/*
 * Places the content view at -mOffset and the menu strip directly after it, so a larger offset
 * slides the menu in from the right edge. The menu's width is the sum of its items' widths, fixed
 * when the row is built, and setOffset clamps the offset to 0..mMenuWidth. SwipeMenuListView
 * drives the offset while a finger swipes and then calls open or close. Button taps go back to the
 * list's onMenuItemClick with the item's index.
 */
package com.dravovan.norratix.patient.ui.view.swipemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of SwipeMenuListView: the adapter's row with its menu laid out just right of it. Swiping
 * shifts both left by the offset, up to the menu's width.
 */
class SwipeMenuLayout extends ViewGroup {

    private final SwipeMenu mMenu;
    private final LinearLayout mMenuView;
    /**
     * The sum of the item widths in pixels; 0 when the menu has no items.
     */
    private int mMenuWidth;
    private View mContentView;
    /**
     * 0 means closed; any other value means the menu is at least partly showing, which is how the
     * list finds the open row.
     */
    private int mOffset;
    private int mPosition;

    SwipeMenuLayout(Context context, SwipeMenu menu, final SwipeMenuListView listView) {
        super(context);
        mMenu = menu;
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView itemView = new TextView(context);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getTitle());
            itemView.setTextSize(item.getTitleSize());
            itemView.setTextColor(item.getTitleColor());
            itemView.setBackground(item.getBackground());
            // Copied into a final local so each listener reports its own button's index.
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            // Each button gets its item's fixed width and the row's full height.
            mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            mMenuWidth += item.getWidth();
        }
        addView(mMenuView);
        // ListView expects AbsListView.LayoutParams on its rows.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        // The same view came back from the adapter, so there is nothing to swap.
        if (contentView == mContentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        // Index 0 draws the content first, so the menu strip is drawn on top of it.
        addView(contentView, 0);
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    int getOffset() {
        return mOffset;
    }

    void setOffset(int offset) {
        // Example: with a menu width of 160, an offset of 200 becomes 160 and -30 becomes 0.
        mOffset = Math.max(0, Math.min(offset, mMenuWidth));
        layoutChildren();
        invalidate();
    }

    void open() {
        setOffset(mMenuWidth);
    }

    void close() {
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Requires setContentView to have run first, because mContentView is used here without a
        // null check.
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        // A positive fixed height in the row's layout params is used exactly; match_parent,
        // wrap_content or missing params measure the content at its natural height.
        int contentHeightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
        int height = mContentView.getMeasuredHeight();
        // The menu gets exactly its total width and the content's height, so the buttons fill the
        // row's height.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getWidth();
        int height = getHeight();
        // Called from both onLayout and setOffset, so an offset change moves the children without
        // a new layout pass. Example: width 720 and offset 160 put the content at -160..560 and
        // the menu at 560..720.
        mContentView.layout(-mOffset, 0, width - mOffset, height);
        mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuWidth, height);
    }
}
