/*
 * A two-button confirm Dialog built from dialog_normal, with a message view and an optional custom
 * area inside a scroll view. The constructor inflates the layout, sizes the window to 80% of the
 * screen width and gives both buttons a shared listener that dismisses the dialog. The setChoice
 * methods can relabel the buttons and replace those listeners. Adding a custom child makes both
 * the scroll view and the customized_view container visible.
 */
package com.dravovan.norratix.patient.util;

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

public class NormalDialog extends Dialog  {

	private LayoutInflater mInflater;

	private TextView tx_content;
	private Button btn_choice1, btn_choice2;
	private LinearLayout mCustomizedView;
	private View mSV;

	/**
	 * The shared default handler for both buttons. The isShowing guard makes a second click after
	 * dismissal a no-op.
	 */
	private android.view.View.OnClickListener dissmiss = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (isShowing()) {
				dismiss();
			}
		}
	};
	
	

	/**
	 * These getters expose the inner views so callers can restyle them beyond what the setters
	 * offer.
	 */
	public TextView getTx_content() {
		return tx_content;
	}
	
	public Button getBtn_choice1() {
		return btn_choice1;
	}

	public Button getBtn_choice2() {
		return btn_choice2;
	}

	public NormalDialog(Context context, int theme) {
		super(context, theme);
		mInflater = LayoutInflater.from(context);
		LinearLayout view = (LinearLayout)mInflater.inflate(R.layout.dialog_normal, null);
		tx_content = (TextView) view.findViewById(R.id.tx_content);
		btn_choice1 = (Button) view.findViewById(R.id.btn_choice1);
		btn_choice2 = (Button) view.findViewById(R.id.btn_choice2);
		mCustomizedView = (LinearLayout) view.findViewById(R.id.customized_view);
		mSV = view.findViewById(R.id.mScrollView);
		setContentView(view, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT));

		WindowManager windowManager = getWindow().getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Example: a 1080 px wide screen gives p.width = 864; the height stays whatever the window
		// already had.
		p.width = (int) (dm.widthPixels * 0.8);
		this.getWindow().setAttributes(p);
		// Must come after the findViewById calls, because init sets listeners on the buttons found
		// there.
		init();
	}
	
	public NormalDialog(Context context) {
		// Uses the dialog_warn theme by default.
		this(context, R.style.dialog_warn);
	}
	
	private void init(){
		btn_choice1.setOnClickListener(dissmiss);
		btn_choice2.setOnClickListener(dissmiss);
	}
	
	public void setTextViewContent(int content) {
		tx_content.setText(content);
	}
	
	public void setTextViewContent(String content) {
		tx_content.setText(content);
	}
	
//左边的按钮
	public void setChoiceOneButton(int title,View.OnClickListener listener) {
		// -1 keeps the button's current label; any other int is used as a string resource id.
		if(title != -1){
			btn_choice1.setText(title);
		}
		// A null listener keeps the dismiss default. A non-null one replaces it entirely, so it
		// must call dismiss itself if the dialog should close.
		if (listener != null) {
			btn_choice1.setOnClickListener(listener);
		}
	}

// 右边的button
	public void setChoiceTwoListener(int title,View.OnClickListener listener) {
		if(title != -1){
			btn_choice2.setText(title);
		}
		if (listener != null) {
			btn_choice2.setOnClickListener(listener);
		}
	}
	
//  右边的button
	public void setChoiceTwoListener(String title,View.OnClickListener listener) {
		// Null keeps the label, while an empty string clears it.
		if(title != null){
			btn_choice2.setText(title);
		}
		if (listener != null) {
			btn_choice2.setOnClickListener(listener);
		}
	}
//左边的按钮
		public void setChoiceOneButton(String title,View.OnClickListener listener) {
			if(title != null){
				btn_choice1.setText(title);
			}
			if (listener != null) {
				btn_choice1.setOnClickListener(listener);
			}
		}

	/**
	 * 设置自己定义的视图高度
	 * @param height
	 */
	public void setCustomizedViewHeight(int height) {
		// Both the container and its scroll view get the same height in pixels, so they stay the
		// same size.
		ViewGroup.LayoutParams customizedParams = mCustomizedView.getLayoutParams();
		customizedParams.height = height;
		mCustomizedView.setLayoutParams(customizedParams);
		
		ViewGroup.LayoutParams scrollParams = mSV.getLayoutParams();
		scrollParams.height = height;
		mSV.setLayoutParams(scrollParams);
	}
	
	/**
	 * 添加自定义的布局
	 * @param child
	 */
	public void setCustomizedView(View child) {
		// Each call appends another child, so calling twice shows both views stacked in the
		// container.
		mSV.setVisibility(View.VISIBLE);
		mCustomizedView.setVisibility(View.VISIBLE);
		mCustomizedView.addView(child);
	}
	
	/**
	 * Returns the container, not the last child added, so callers can inspect or remove its
	 * children.
	 */
	public View getCustomizedView() {
		return mCustomizedView;
	}
}
