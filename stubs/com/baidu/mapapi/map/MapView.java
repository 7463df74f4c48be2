/*
 * Stand-in for the Baidu map SDK's MapView (a map renderer with its own servers, served by no
 * registry): a plain grey FrameLayout usable from a layout, holding one BaiduMap that keeps what
 * the screen sets.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing is drawn, so there are no zoom controls to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing is drawn, so there is nothing to release. */
    public void onDestroy() {
    }
}
