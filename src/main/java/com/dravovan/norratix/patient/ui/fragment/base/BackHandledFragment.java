/*
 * Lets a host activity that implements BackHandledInterface route back presses to the fragment
 * that started most recently. Subclasses decide in onBackPressed whether they use the press.
 */
package com.dravovan.norratix.patient.ui.fragment.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 可处理返回键的Fragment：启动时把自己告诉实现了 BackHandledInterface 的宿主，
 * 宿主在返回键时先调用 onBackPressed()。
 */
public abstract class BackHandledFragment extends Fragment {

	protected BackHandledInterface mBackHandledInterface;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host does not implement the interface, the field stays null and the fragment is
		// never registered.
		if (activity instanceof BackHandledInterface) {
			mBackHandledInterface = (BackHandledInterface) activity;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 告诉宿主当前是哪个Fragment
		if (mBackHandledInterface != null) {
			mBackHandledInterface.setSelectedFragment(this);
		}
	}

	/**
	 * Return true when the fragment consumed the back press, false to let the host handle it.
	 */
	public abstract boolean onBackPressed();
}
