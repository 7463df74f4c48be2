/*
 * Gesture-password lock screen. LockPatternView reports each finished pattern, and the pattern is
 * checked against the application's LockPatternUtils. A match finishes the page. A mismatch shows
 * the wrong state and posts mClearPatternRunnable on mHandler with a one-second delay. Starting a
 * new pattern cancels that pending clear so it cannot wipe the fresh drawing, and onDestroy
 * removes it so it never runs after the page is gone.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.view.LockPatternView;

import java.util.List;

/**
 * 手势密码解锁：画出保存的手势密码（AppApplication 的 LockPatternUtils）才关闭本页；
 * 画错时提示并清除图案重画。解锁前返回键不能关闭本页，只把应用退到后台。
 */
public class UnlockGesturePasswordActivity extends V_BaseActivity {

	private LockPatternView mLockPatternView;
	private TextView mHeadTextView;

	/**
	 * A single shared instance is needed because removeCallbacks only cancels the exact Runnable
	 * object that was posted.
	 */
	private final Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock_gesture_password);
		setTitleName(R.string.gesturepwd_unlock_title);
		mHeadTextView = getView(R.id.gesturepwd_unlock_text);
		mLockPatternView = getView(R.id.gesturepwd_unlock_lockview);
		mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override
			public void onPatternStart() {
				mHandler.removeCallbacks(mClearPatternRunnable);
				mHeadTextView.setText(R.string.gesturepwd_unlock_hint);
				mHeadTextView.setTextColor(getResources().getColor(R.color.text_c323232));
			}

			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
				// Checked on every completed pattern. This page sets no attempt limit, so wrong
				// patterns can be retried without end.
				if (mApplication.getLockPatternUtils().checkPattern(pattern)) {
					finish();
				} else {
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					mHeadTextView.setText(R.string.gesturepwd_unlock_wrong);
					mHeadTextView.setTextColor(getResources().getColor(R.color.red));
					mHandler.postDelayed(mClearPatternRunnable, 1000);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 解锁页没有返回
		setLeftBackViewVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Passing true moves the whole task to the background even when this activity is not the
		// task root, and the lock page stays on top.
		moveTaskToBack(true);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mClearPatternRunnable);
		super.onDestroy();
	}
}
