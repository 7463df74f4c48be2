/*
 * Holds the settings for one menu button. SwipeMenuLayout reads the package-private getters once,
 * when it builds a row, so later changes to an item do not show on rows already built.
 */
package com.dravovan.norratix.patient.ui.view.swipemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a title on a background, of a given width in pixels.
 */
public class SwipeMenuItem {

    private String mTitle;
    /**
     * The default title size, passed to TextView.setTextSize.
     */
    private int mTitleSize = 14;
    private int mTitleColor = Color.WHITE;
    private Drawable mBackground;
    /**
     * Stays 0 unless set. A width of 0 adds nothing to the row's menu width, and a row whose items
     * are all 0 wide cannot be swiped.
     */
    private int mWidth;

    public SwipeMenuItem(Context context) {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * In sp.
     */
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    String getTitle() {
        return mTitle;
    }

    int getTitleSize() {
        return mTitleSize;
    }

    int getTitleColor() {
        return mTitleColor;
    }

    Drawable getBackground() {
        return mBackground;
    }

    int getWidth() {
        return mWidth;
    }
}
