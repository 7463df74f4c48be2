/*
 * Builds rectangle backgrounds in code with a radius for each corner, with or without a border,
 * and combines two drawables into one that switches on the pressed state. The stroked variant
 * first builds the plain shape and then adds the border, so both kinds handle corners the same
 * way. The results are ordinary drawables that a view can take as its background.
 */
package com.dravovan.norratix.patient.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码生成背景：圆角矩形和按下状态
 */
public class DrawableFactory {

    /**
     * A filled rectangle with a stroke. The radii go clockwise from the top left: top left, top
     * right, bottom right, bottom left.
     */
    public static GradientDrawable makeStrokeGradientDrawable(int fillColor, float topLeft, float topRight,
                                                              float bottomRight, float bottomLeft,
                                                              int strokeWidth, int strokeColor) {
        GradientDrawable drawable = makeNoStrokeGradientDrawable(fillColor, topLeft, topRight, bottomRight, bottomLeft);
        // The width is in pixels, so callers pass dp values through DensityUtil first to get the
        // same border on every screen.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * A filled rectangle without stroke, radii in the same order as makeStrokeGradientDrawable.
     */
    public static GradientDrawable makeNoStrokeGradientDrawable(int fillColor, float topLeft, float topRight,
                                                                float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A single solid colour is set here, so the drawable has no gradient even though it is a
        // GradientDrawable.
        drawable.setColor(fillColor);
        // Each corner takes an x and a y radius.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    /**
     * normal is shown by default, pressed while the view is pressed.
     */
    public static StateListDrawable makeStateListDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry goes in first because StateListDrawable uses the first entry whose
        // states match. The empty set matches every state, so if normal came first, pressed would
        // never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // An empty state set is the fallback that applies whenever the view is not pressed.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
