/*
 * Abstract FragmentActivity base that gives each screen the shared public_title layout and tints
 * the status bar on KitKat and later. It also offers setters for the title bar's back icon, left
 * text, right image, right text, arrow and red dot. onCreate sets up the context, loading dialog
 * and "HUIKANGPATIENT" preferences, and registers the activity with the MyActivityManager
 * singleton. onStart then makes the back icon hide the keyboard and close the screen, and onResume
 * resets the notifier from HXSDKHelper. Subclasses choose the status bar color through
 * getStatusTitleColor.
 */
package com.dravovan.norratix.patient.ui.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.MyActivityManager;
import com.dravovan.norratix.patient.easemob.controller.HXSDKHelper;
import com.dravovan.norratix.patient.util.LoadingDialog;
import com.dravovan.norratix.patient.util.SystemBarTintManager;

public abstract class BaseActivity extends FragmentActivity {
	public Handler mHandler = new Handler();
	protected Activity mCtx;
	private ViewStub mViewStubLoading = null;
	private LinearLayout mLayoutLoading = null;
	private TextView mTxtLoadingText = null;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Window flags form a bit set: OR turns on only the translucent-status bit, and AND with
		// its complement clears only that bit, so other window flags are left as they were.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	protected LoadingDialog loadingDialog;
	/**
	 * Returns a color resource id for the status bar; onCreate treats 0 as "use
	 * R.color.title_blue".
	 */
	public abstract int getStatusTitleColor();
	protected SharedPreferences sharedPreferences;
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_title);
		// mCtx must be assigned before the loading dialog below, which is built with it.
		mCtx = this;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);// 状态栏
			tintManager.setStatusBarTintEnabled(true);// 打开状态栏
			if (getStatusTitleColor() == 0) {
				tintManager.setStatusBarTintResource(R.color.title_blue);
			} else {
				tintManager.setStatusBarTintResource(getStatusTitleColor());
			}// 设置状态栏颜色
		}

		loadingDialog = new LoadingDialog(mCtx, R.style.dialog, false) ;
		sharedPreferences = getSharedPreferences("HUIKANGPATIENT", MODE_PRIVATE);
		MyActivityManager.getInstance().AddExitAccountActivity(this);
	}

	public void setLeftBackViewVisibility(int visibility) {
		getView(R.id.iv_back).setVisibility(visibility);
	}

	/**
	 * title, right_img
	 */
	public void setRightImgViewOnClickListener(
			OnClickListener onClickListener, int img) {
		// -1 means "no image": the call then changes nothing, so the right image keeps its earlier
		// image, listener and visibility.
		if (-1 != img) {
			ImageView title_right_iv = (ImageView) getView(R.id.title_right_iv);
			title_right_iv.setImageResource(img);
			title_right_iv.setOnClickListener(onClickListener);
			title_right_iv.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * title, top_arrow
	 */
	public void setTopArrow(int img, int visibility) {
		ImageView top_arrow_iv = (ImageView) getView(R.id.top_arrow_iv);
		// Unlike the right image, -1 here keeps the current arrow image but still applies the
		// given visibility.
		if (-1 != img) {
			top_arrow_iv.setImageResource(img);
		}
		top_arrow_iv.setVisibility(visibility);
	}
	public void setRightJP_Red_Point(int visibility){
		View jp_red_point = getView(R.id.jp_red_point);
		jp_red_point.setVisibility(visibility);
	}
	/**
	 * 
	 * setRightTextViewOnClickListener(描述：{title, right_txt}).
	 * 
	 * @param onClickListener
	 * @param text
	 */
	public void setRightTextViewOnClickListener(
			OnClickListener onClickListener, String text) {
		// Null or empty text leaves the right text view untouched, including its listener and
		// visibility.
		if (!TextUtils.isEmpty(text)) {
			TextView title_right_tv = (TextView) getView(R.id.title_right_tv);
			title_right_tv.setText(text);
			title_right_tv.setOnClickListener(onClickListener);
			title_right_tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
	 * the caller's assignment rather than here; an id missing from the layout gives null.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int id) {
		return (T) findViewById(id);
	}

	public void setTitleLeftImageOnClickListener(OnClickListener listener) {
		// Any exception, such as a NullPointerException when the current layout has no iv_back, is
		// swallowed and the title stays as it was.
		try {
			ImageView ivBack = (ImageView) getView(R.id.iv_back);
			ivBack.setVisibility(View.VISIBLE);
			ivBack.setOnClickListener(listener);
		} catch (Exception e) {
		}
	}

	public void setTitleLeftTextOnClickListener(OnClickListener listener, String text) {
		try {
			TextView title_left_tv = (TextView) getView(R.id.title_left_tv);
			ImageView ivBack = (ImageView) getView(R.id.iv_back);
			// A null listener hides both the text and the back icon, leaving the left side empty;
			// otherwise the text takes the back icon's place.
			if (listener != null) {
				title_left_tv.setText(text);
				title_left_tv.setOnClickListener(listener);
				title_left_tv.setVisibility(View.VISIBLE);
				ivBack.setVisibility(View.GONE);
			} else {
				ivBack.setVisibility(View.GONE);
				title_left_tv.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	protected void onStart() {
		super.onStart();
		// Runs on every start, after onCreate, so it replaces any back-icon listener a subclass
		// set in onCreate.
		setTitleLeftImageOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides any open soft keyboard through the clicked view's window token before the
				// screen is closed.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});
	}

	public void setTitleName(String title) {
		TextView tx_top_title = (TextView) getView(R.id.tx_top_title);
		tx_top_title.setText(title);
	}
	public void setTitleName(int id) {
		TextView tx_top_title = (TextView) getView(R.id.tx_top_title);
		tx_top_title.setText(id);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time a screen comes back to the front.
		HXSDKHelper.getInstance().getNotifier().reset();
	}

}
