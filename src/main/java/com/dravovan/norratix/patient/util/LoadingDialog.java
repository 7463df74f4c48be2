/*
 * A Dialog that shows an animated progress image and an optional hint line. The theme constructor
 * inflates dialog_progress_layout, loads the load_progressdialog animation and applies the
 * cancelable flag. show and dismiss then start and clear that animation on the owning Activity's
 * UI thread, so the context must be an Activity. setProgressDialogJint hides the hint when the
 * text is empty.
 */
package com.dravovan.norratix.patient.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;

public class LoadingDialog extends Dialog {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private TextView tx_progress_hint;
	private ImageView iv_progress;
	private Animation loadAnim;

	public LoadingDialog(Context context) {
		super(context);
		mContext = context;
	}

	public LoadingDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	/**
	 * This is the only constructor that inflates the layout and loads the animation, so
	 * iv_progress and tx_progress_hint are assigned only here.
	 */
	public LoadingDialog(Context context, int theme,boolean isCancelable) {
		super(context, theme);
		mContext = context;
		WindowManager.LayoutParams p = getWindow().getAttributes();
		this.getWindow().setAttributes(p);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		View view = mInflater.inflate(R.layout.dialog_progress_layout, null);
		iv_progress = (ImageView) view.findViewById(R.id.iv_progress);
		tx_progress_hint = (TextView) view.findViewById(R.id.tx_progress_hint);
		//加载动画资源
		loadAnim = AnimationUtils.loadAnimation(context,R.anim.load_progressdialog);
		// Full window width and wrap-content height; the theme decides how the window itself is
		// placed.
		setContentView(view, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT));
		//是否可以取消
		setCancelable(isCancelable);
	}
	
	/**
	 * 设置显示的文档内容
	 * @param progressDialogHint
	 */
	public void setProgressDialogJint(String progressDialogHint){
        // TextUtils.isEmpty treats null and "" alike, so either one collapses the hint with GONE
        // and leaves only the image.
        if(TextUtils.isEmpty(progressDialogHint)){
        	tx_progress_hint.setVisibility(View.GONE);
        }else{
        	tx_progress_hint.setVisibility(View.VISIBLE);
        	tx_progress_hint.setText(progressDialogHint);
        }
	}

	@Override
	public void show() {
		super.show();
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(iv_progress != null){
					iv_progress.startAnimation(loadAnim);
				}
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(iv_progress != null){
					iv_progress.clearAnimation();
				}
			}
		});
	}
}
