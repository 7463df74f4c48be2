/*
 * Adds a tap-to-clear icon to a text field. The constructor picks the icon and installs a text
 * watcher that shows it only while the field has text. onTouchEvent empties the field when a
 * finger lifts over the icon. Both paths read the right compound-drawable slot, where the icon
 * sits only while it is shown.
 */
package com.dravovan.norratix.patient.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dravovan.norratix.patient.R;

/**
 * An EditText with a clear button at its right end, shown while there is text. A tap on it
 * empties the field.
 */
public class ClearEditText extends EditText {

    private final Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A right drawable given in the layout is the button; else the default one.
        Drawable clear = getCompoundDrawables()[2];
        if (clear == null) {
            clear = context.getResources().getDrawable(R.drawable.views_list_clear, context.getTheme());
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they are set here to
        // its intrinsic size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        mClearDrawable = clear;
        // Text given in the layout is already present here, so the first state is taken from
        // length().
        setClearIconVisible(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // are.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            float x = event.getX();
            // The hit area runs from the right edge of the text area to the inner edge of the
            // right padding, which covers the icon plus its drawable padding.
            if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        // The event still goes to EditText, so the lift is also handled as a normal touch.
        return super.onTouchEvent(event);
    }
}
