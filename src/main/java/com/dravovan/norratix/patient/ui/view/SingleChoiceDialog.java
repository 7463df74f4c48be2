/*
 * Shows a one-button dialog built from dialog_single_choice: a message, a button that dismisses by
 * default, and a slot for a caller's own view that setCustomizedView makes visible. Callers set
 * text and listeners through the setters or reach the views directly through the getters. The
 * message, button, slot and scroll views are all found once in the constructor, so the setters
 * work on those same instances.
 */
package com.dravovan.norratix.patient.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;

public class SingleChoiceDialog extends Dialog{

    private LayoutInflater mInflater;

    private TextView tx_content;
    private Button btn_choice2;

    private LinearLayout mCustomizedView;

    private View mSV;

    public TextView getTx_content() {
        return tx_content;
    }

    public Button getBtn_choice2() {
        return btn_choice2;
    }

    /**
     * Width is set after setContentView to 80% of the screen width, truncated, e.g. 1080 px gives
     * 864.
     */
    public SingleChoiceDialog(Context context, int theme) {
        super(context, theme);
        mInflater = LayoutInflater.from(context);
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.dialog_single_choice, null);
        tx_content = (TextView) view.findViewById(R.id.tx_content);
        btn_choice2 = (Button) view.findViewById(R.id.btn_choice2);
        mCustomizedView = (LinearLayout) view.findViewById(R.id.customized_view);
        mSV = view.findViewById(R.id.mScrollView);
        setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        WindowManager windowManager = getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (dm.widthPixels * 0.8);
        getWindow().setAttributes(p);
        init();
    }

    public SingleChoiceDialog(Context context) {
        this(context, R.style.dialog_warn);
    }

    private void init() {
        // A listener passed to setChoiceTwoListener replaces this one, so it must dismiss the
        // dialog itself if that is wanted.
        btn_choice2.setOnClickListener(dissmiss);
    }

    public void setTextViewContent(int content) {
        tx_content.setText(content);
    }

    public void setTextViewContent(String content) {
        tx_content.setText(content);
    }

    

    /**
     * -1 keeps the current label and a null listener keeps the current handler, e.g. (-1, l) only
     * swaps the handler.
     */
    public void setChoiceTwoListener(int title, View.OnClickListener listener) {
        if (title != -1) {
            btn_choice2.setText(title);
        }
        if (listener != null) {
            btn_choice2.setOnClickListener(listener);
        }
    }

    /**
     * Same as above, with null as the keep-label value.
     */
    public void setChoiceTwoListener(String title, View.OnClickListener listener) {
        if (title != null) {
            btn_choice2.setText(title);
        }
        if (listener != null) {
            btn_choice2.setOnClickListener(listener);
        }
    }

    /**
     * Gives the slot and its scroll view the same height in pixels, so the two stay the same size.
     */
    public void setCustomizedViewHeight(int height) {
    	ViewGroup.LayoutParams customizedParams = mCustomizedView.getLayoutParams();
    	customizedParams.height = height;
    	mCustomizedView.setLayoutParams(customizedParams);
    	ViewGroup.LayoutParams scrollParams = mSV.getLayoutParams();
    	scrollParams.height = height;
    	mSV.setLayoutParams(scrollParams);
    }
    
    /**
     * Each call appends another child; earlier views are not removed.
     */
    public void setCustomizedView(View v) {
    	mSV.setVisibility(View.VISIBLE);
    	mCustomizedView.setVisibility(View.VISIBLE);
        mCustomizedView.addView(v);
    }

    public View getCustomizedView() {
        return mCustomizedView;
    }
    
    private View.OnClickListener dissmiss = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Guarding on isShowing makes a click after dismissal a no-op.
			if (isShowing()) {
				dismiss();
			}
		}
	};
}
