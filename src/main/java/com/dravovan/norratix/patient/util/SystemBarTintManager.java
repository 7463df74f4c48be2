/*
 * Draws a coloured strip behind a translucent status bar and shifts the window content down by the
 * height of the bar. The constructor adds the strip to the decor view and pads the content view.
 * The enable and resource setters then only change the strip's visibility and background.
 */
package com.dravovan.norratix.patient.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色：在透明状态栏下方的窗口顶部放一条与状态栏同高的色带，窗口内容（android.R.id.content）
 * 顶部留出同样的高度，标题栏从色带下方开始
 */
public class SystemBarTintManager {

    private View mStatusBarTintView;

    /**
     * The window should already have a translucent status bar (BaseActivity sets it first). The
     * tint stays hidden until setStatusBarTintEnabled(true); the content is kept below it either way.
     */
    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        // The strip is exactly as tall as the status bar, so it covers the bar and nothing below
        // it.
        int height = getStatusBarHeight(activity.getResources());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        // Gravity TOP pins the strip to the top of the decor view, above the content.
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        decorView.addView(mStatusBarTintView);
        // This sets all four paddings, so any left, right or bottom padding already on the content
        // view is reset to 0.
        activity.findViewById(android.R.id.content).setPadding(0, height, 0, 0);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * res is a colour or drawable resource id.
     */
    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and then the strip and the top
        // padding are both 0 px.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
