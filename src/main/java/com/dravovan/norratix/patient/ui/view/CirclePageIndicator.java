/*
 * Draws one dot per ViewPager page and a solid dot that slides between them as the pager scrolls.
 * It becomes the pager's page change listener: each event records the current page and scroll
 * offset, triggers a redraw, and is passed on to an optional outer listener. The page count is
 * read from the pager's adapter on each measure and draw, so it stays zero until a pager with an
 * adapter is set.
 */
package com.dravovan.norratix.patient.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个空心圆，当前页的实心圆随滑动移动
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mGap;

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private float mPageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Converts dp sizes to pixels; at density 2, the radius is 6 and the gap is 12.
		mRadius = 3 * density;
		mGap = 6 * density;
		mPaintPage.setStyle(Paint.Style.FILL);
		// Unselected dots are translucent white; the current dot is opaque white.
		mPaintPage.setColor(Color.parseColor("#88FFFFFF"));
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(Color.WHITE);
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		// Setting the same pager again does nothing.
		if (mViewPager == viewPager) {
			return;
		}
		if (mViewPager != null) {
			// The old pager stops sending events here. Because this view takes over the pager's
			// single listener slot, other code should listen through setOnPageChangeListener.
			mViewPager.setOnPageChangeListener(null);
		}
		mViewPager = viewPager;
		mViewPager.setOnPageChangeListener(this);
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager viewPager, int page) {
		setViewPager(viewPager);
		setCurrentItem(page);
	}

	@Override
	public void setCurrentItem(int item) {
		// A pager must be set before this is called.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	private int getCount() {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		return mViewPager.getAdapter().getCount();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		// positionOffset runs from 0 to 1 as the pager moves from position toward position + 1.
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		mPageOffset = 0;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Dots plus gaps plus padding. For example, 3 pages at density 2 with no padding give 3*12
		// + 2*12 + 1 = 61 pixels wide and 13 high; the +1 covers the cast rounding down.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * mGap + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float step = 2 * mRadius + mGap;
		float total = count * 2 * mRadius + (count - 1) * mGap;
		// 居中
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + mRadius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, mRadius, mPaintPage);
		}
		// The solid dot moves between pages by the offset; for example, page 1 at offset 0.5 with
		// a step of 24 is drawn at left + 36, halfway to the third dot.
		canvas.drawCircle(left + (mCurrentPage + mPageOffset) * step, cy, mRadius, mPaintFill);
	}
}
