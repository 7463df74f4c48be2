/*
 * Indicator bound to a ViewPager, optionally at a start page, that is itself a page-change
 * listener and accepts another.
 */
package com.dravovan.norratix.patient.ui.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	
	
	public void setViewPager(ViewPager viewPager);

	
	public void setViewPager(ViewPager viewPager, int page);
	
	
	public void setCurrentItem(int item);

	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	
	public void notifyDataSetChanged();

}
