/*
 * Inflates a progress bar, a message and a button into itself, and switches between them and a
 * bound content view. Callers bind the content view once, then call loading, empty or success as
 * data arrives. Without a bound view, only this view's own visibility changes.
 */
package com.dravovan.norratix.patient.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;

import java.lang.reflect.Method;

/**
 * Stands in for a content view while its data loads: loading() and empty() show this view
 * instead of the bound view, success() shows the bound view again. The empty state's button
 * calls the method named in buttonClick.
 */
public class MEmptyView extends LinearLayout {

    private final ProgressBar mProgress;
    private final TextView mText;
    private final Button mButton;
    private View mBoundView;

    public MEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // With attachToRoot set to true the inflated children are added straight to this layout,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.views_list_mempty, this, true);
        mProgress = (ProgressBar) findViewById(R.id.views_list_mempty_progress);
        mText = (TextView) findViewById(R.id.views_list_mempty_text);
        mButton = (Button) findViewById(R.id.views_list_mempty_button);
    }

    public void bindView(View view) {
        mBoundView = view;
    }

    /**
     * The button calls target's method of that name (no arguments, any visibility).
     */
    public void buttonClick(final Object target, final String methodName) {
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getDeclaredMethod looks only at methods declared on target's runtime class,
                    // so a method inherited from a superclass is not found. setAccessible lets a
                    // private method be called.
                    Method method = target.getClass().getDeclaredMethod(methodName);
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (Exception e) {
                    // Any failure to find or run the method is rethrown unchecked from inside the
                    // click handler.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public void loading() {
        show(true, R.string.views_list_loading);
    }

    public void empty() {
        show(false, R.string.views_list_empty);
    }

    public void success() {
        setVisibility(GONE);
        if (mBoundView != null) {
            mBoundView.setVisibility(VISIBLE);
        }
    }

    private void show(boolean loading, int text) {
        setVisibility(VISIBLE);
        if (mBoundView != null) {
            mBoundView.setVisibility(GONE);
        }
        // The spinner and the button are opposites: loading shows the spinner with no button, and
        // empty shows the button with no spinner.
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mText.setText(text);
        mButton.setVisibility(loading ? GONE : VISIBLE);
    }
}
