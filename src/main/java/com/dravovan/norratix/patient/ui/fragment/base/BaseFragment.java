/*
 * Base for fragments that defer loading. It keeps the host activity, the application instance and
 * a loading dialog, and turns ViewPager visibility changes into calls to lazyLoad, which each
 * subclass implements.
 */
package com.dravovan.norratix.patient.ui.fragment.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.util.LoadingDialog;

/**
 * Fragment基类，支持懒加载：
 * 子类在视图建好后置 isPrepared = true 并调用 lazyLoad()；ViewPager把页面切到前台时
 * （setUserVisibleHint）也会调用 lazyLoad()。子类在 lazyLoad 里检查
 * isPrepared、isVisible、mHasLoadedOnce 决定是否真正加载。
 */
public abstract class BaseFragment extends Fragment {

	protected Activity mActivity;
	protected AppApplication application;
	protected LoadingDialog loadingDialog;

	/** 页面当前对用户可见 */
	protected boolean isVisible;
	/** 视图已初始化完成 */
	protected boolean isPrepared;
	/** 数据已成功加载过 */
	protected boolean mHasLoadedOnce;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		application = AppApplication.getInstance();
		// A new dialog is made on each attach, bound to the current activity.
		loadingDialog = new LoadingDialog(activity, R.style.dialog, false);
	}

	/**
	 * ViewPager calls this when the page comes to or leaves the front; coming to the front asks
	 * the subclass to load.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Recorded before lazyLoad runs so the subclass sees the new visibility; leaving the front
		// updates the flag but does not call lazyLoad.
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	/**
	 * 懒加载：可能在视图建好之前被调用
	 */
	protected abstract void lazyLoad();
}
