/*
 * Declares setters for a loading header's drawable, typeface and the labels shown while pulling,
 * refreshing, releasing and for the last update.
 */
package com.dravovan.norratix.patient.ui.view;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	public void setLoadingDrawable(Drawable imageDrawable);

	
	public void setTextTypeface(Typeface tf);

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	
	public void setReleaseLabel(CharSequence releaseLabel);


	
	public void setLastUpdatedLabel(CharSequence label);

}
