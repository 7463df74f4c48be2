/*
 * Draws a rounded on/off switch whose knob slides between the left (off) end and the right (on)
 * end. A touch becomes either a tap, handled through performClick, or a drag once it moves past
 * the touch slop; a drag tracks mDragPosition and settles on whichever side holds the knob at
 * release. Both paths end in changeState, which calls the listener only when the state really
 * flips. onDraw reads mDragPosition during a drag and mIsOpen otherwise.
 */
package com.dravovan.norratix.patient.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dravovan.norratix.patient.R;

/**
 * 滑动开关：点一下切换，或把圆钮拖到另一边；用户改变状态时通知 SlideListener。
 * setState 只改显示，不通知。
 */
public class SlideSwitch extends View {

	public interface SlideListener {
		void open();

		void close();
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final int mColorOn;
	private final int mColorOff;
	private final int mTouchSlop;

	private boolean mIsOpen;
	private SlideListener mListener;

	/** 拖动中圆钮的位置，0 在左（关），1 在右（开）；不拖动时为 -1 */
	private float mDragPosition = -1;
	private float mDownX;
	private boolean mDragging;

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		mColorOn = getResources().getColor(R.color.green);
		mColorOff = getResources().getColor(R.color.gray);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	/**
	 * Shows the switch on or off without telling the listener.
	 */
	public void setState(boolean isOpen) {
		mIsOpen = isOpen;
		invalidate();
	}

	public void setSlideListener(SlideListener listener) {
		mListener = listener;
	}

	/**
	 * A tap toggles the switch and tells the listener.
	 */
	@Override
	public boolean performClick() {
		changeState(!mIsOpen);
		return super.performClick();
	}

	private void changeState(boolean isOpen) {
		// Computed before mIsOpen is overwritten, so a drag that ends on the side it started from
		// leaves changed false and fires no callback.
		boolean changed = isOpen != mIsOpen;
		mIsOpen = isOpen;
		invalidate();
		if (changed && mListener != null) {
			if (isOpen) {
				mListener.open();
			} else {
				mListener.close();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// The knob's centre can move w - h pixels, from h/2 to w - h/2. The floor of 1 keeps the
		// division below from dividing by zero when the view is square or taller than it is wide.
		// Example: 50 x 28 dp at density 2 gives 100 x 56, so travel is 44.
		float travel = Math.max(1, getWidth() - getHeight());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				mDragging = false;
				// Returning true on down claims the gesture, so the later move and up events
				// arrive here.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
					mDragging = true;
					// Once the finger has moved sideways past the slop, this stops the parent, for
					// example a scrolling list, from taking the rest of the gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (mDragging) {
					float start = mIsOpen ? 1 : 0;
					// The position is the starting end plus the finger's travel as a fraction of
					// travel, clamped to 0..1. Example: starting off, a drag of 22 pixels to the
					// right with travel 44 gives 0.5.
					mDragPosition = Math.max(0, Math.min(1, start + (event.getX() - mDownX) / travel));
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (mDragging) {
					// Exactly half way counts as open, the same 0.5 split that onDraw uses for the
					// track color.
					boolean open = mDragPosition >= 0.5f;
					mDragPosition = -1;
					mDragging = false;
					changeState(open);
				} else {
					// A press that never passed the slop is a tap; performClick toggles the state
					// and then runs any OnClickListener.
					performClick();
				}
				return true;
			// Cancel drops the drag without changing the state, so the next draw puts the knob
			// back at mIsOpen.
			case MotionEvent.ACTION_CANCEL:
				mDragPosition = -1;
				mDragging = false;
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 50 x 28 dp; resolveSize keeps that unless the parent's spec gives an exact size
		// or a smaller limit.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float position = mDragPosition >= 0 ? mDragPosition : (mIsOpen ? 1 : 0);
		// 轨道
		mPaint.setColor(position >= 0.5f ? mColorOn : mColorOff);
		mRect.set(0, 0, w, h);
		canvas.drawRoundRect(mRect, h / 2f, h / 2f, mPaint);
		// 圆钮
		float inset = h / 14f;
		// The knob is inset by h/14 from the track's edge on every side.
		float radius = h / 2f - inset;
		// The knob's centre runs from h/2 at position 0 to w - h/2 at position 1.
		float cx = h / 2f + position * (w - h);
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, h / 2f, radius, mPaint);
	}
}
