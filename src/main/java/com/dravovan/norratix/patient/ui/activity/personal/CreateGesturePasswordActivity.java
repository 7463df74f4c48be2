/*
 * Two-step state machine driven by LockPatternView callbacks: a null mFirstPattern means the user
 * is on the first draw, and a set one means this draw is the confirmation. A match saves the
 * pattern and closes the pages. A mismatch resets that state and shows the wrong pattern in red;
 * after 1000 ms, mClearPatternRunnable clears it through mHandler.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.MyActivityManager;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.GesturePwdEvent;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.view.LockPatternView;

import java.util.List;

/**
 * 设置手势密码：绘制两次，两次相同时保存（AppApplication 的 LockPatternUtils），发送 GesturePwdEvent
 * 并关闭引导页与本页；两次不同时提示并从第一次重新绘制。
 */
public class CreateGesturePasswordActivity extends V_BaseActivity {

	private LockPatternView mLockPatternView;
	private TextView mHeadTextView;
	/** 第一次绘制的图案，未绘制时为 null */
	private List<LockPatternView.Cell> mFirstPattern;

	/**
	 * Posted with a delay after a mismatch; removed when a new draw starts or the page is
	 * destroyed, so it never clears a fresh pattern.
	 */
	private final Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_gesture_password);
		setTitleName(R.string.gesturepwd_create_title);
		mHeadTextView = getView(R.id.gesturepwd_create_text);
		mLockPatternView = getView(R.id.gesturepwd_create_lockview);
		mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override
			public void onPatternStart() {
				// Cancels a pending clear so it cannot wipe the pattern being drawn now, and puts
				// back the normal text color after a mismatch.
				mHandler.removeCallbacks(mClearPatternRunnable);
				mHeadTextView.setTextColor(getResources().getColor(R.color.text_c323232));
			}

			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
				if (mFirstPattern == null) {
					// Keeps the list itself; the next draw is compared against it with
					// List.equals.
					mFirstPattern = pattern;
					mHeadTextView.setText(R.string.gesturepwd_create_confirm);
					mLockPatternView.clearPattern();
				} else if (mFirstPattern.equals(pattern)) {
					mApplication.getLockPatternUtils().saveLockPattern(pattern);
					ToastUtils.show(mCtx, getString(R.string.gesturepwd_create_done));
					EventBus.getDefault().post(new GesturePwdEvent());
					MyActivityManager.getInstance().finishAllActivity();
					finish();
				} else {
					// With the first pattern gone, the next draw starts over as a first draw.
					mFirstPattern = null;
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					mHeadTextView.setText(R.string.gesturepwd_create_mismatch);
					mHeadTextView.setTextColor(getResources().getColor(R.color.red));
					mHandler.postDelayed(mClearPatternRunnable, 1000);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mClearPatternRunnable);
		super.onDestroy();
	}
}
