/*
 * Draws the items around the current item at itemHeight spacing, shifted by scrollingOffset. Drags
 * and flings from the GestureDetector and every Scroller step go through doScroll, which turns
 * each whole itemHeight of offset into a change of currentItem and keeps the remainder. When a
 * fling ends, or a finger lifts with no fling running, justify starts a short Scroller run that
 * carries the remainder to 0 or on to a full item. onScrollerFinished tells the two kinds of run
 * apart by the justifying flag.
 */
package com.dravovan.norratix.patient.ui.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel view: a vertical list of items that is dragged or flung and always comes to rest with
 * one item in the middle band, the current item. Every change of the current item, by the user or
 * by setCurrentItem, is reported to the changing listeners.
 */
public class WheelView extends View {

	/** Duration of the snap to the nearest item, in ms. */
	private static final int JUSTIFY_DURATION = 300;

	private static final int COLOR_CURRENT = Color.parseColor("#1A1A1A");
	private static final int COLOR_OTHER = Color.parseColor("#999999");
	private static final int COLOR_BAND = Color.parseColor("#2A8CE5");

	private WheelAdapter adapter;
	/**
	 * An index into the adapter, kept within 0..count-1 by setCurrentItem; setAdapter leaves it as
	 * it is.
	 */
	private int currentItem;
	/**
	 * The number of rows the measured height allows for; onDraw draws one extra row on each side,
	 * so items sliding in are already drawn.
	 */
	private int visibleItems = 5;
	private boolean isCyclic;
	private String label;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	/**
	 * Twice the text size: 18 sp at a scaledDensity of 2 gives 36-pixel text and 72-pixel rows.
	 */
	private final int itemHeight;

	/** How far the items are moved from rest, in pixels; positive moves them down. */
	private int scrollingOffset;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * The Scroller reports absolute positions from 0 in each run; this holds the last one so
	 * computeScroll passes only the step since then to doScroll.
	 */
	private int lastScrollerY;
	private boolean justifying;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(COLOR_BAND);
		bandPaint.setStrokeWidth(Math.max(1, density));
		itemHeight = (int) (textPaint.getTextSize() * 2);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets GestureDetector go on to report scrolls and flings.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous position minus the current one, so it is negated: a
				// finger moving down gives a positive delta and moves the items down.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollerY = 0;
				justifying = false;
				// Flings from 0 over a huge range, so only friction limits the fling; doScroll,
				// not the scroller, applies the wheel's ends.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				postInvalidate();
				return true;
			}
		});
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Drops any partial offset left from the previous adapter.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	/**
	 * Text drawn to the right of the current item, e.g. "年".
	 */
	public void setLabel(String newLabel) {
		label = newLabel;
		invalidate();
	}

	/**
	 * A cyclic wheel goes round from the last item to the first; otherwise it stops at the ends.
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item and tells the changing listeners. Out of range, a cyclic wheel
	 * wraps round and any other wheel ignores the call.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// The double modulo wraps negative indexes as well: with count 12, -1 gives 11 and 13
			// gives 1.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Listeners are called synchronously with the old and new index, before the redraw.
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Moves the items by delta pixels; each whole item passed through the middle band changes the
	 * current item. A non-cyclic wheel stops at its first and last item.
	 */
	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		// Integer division truncates toward zero, so only whole items count, in either direction.
		// Example: itemHeight 72 and offset 150 give passed 2, item 5 becomes 3 and 6 is left;
		// offset -80 gives passed -1, the item goes up by one and -8 is left.
		int passed = scrollingOffset / itemHeight;
		// Moving the items down brings earlier items into the band, so a positive offset lowers
		// the index.
		int pos = currentItem - passed;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// A non-cyclic wheel goes only as far as item 0; passed is reduced to match, so the
			// subtraction below keeps the remainder of that shorter move.
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			// At the last item passed becomes negative or zero, so the wheel moves exactly to
			// count - 1.
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= passed * itemHeight;
		setCurrentItem(pos);
		// Pulling past either end of a non-cyclic wheel leaves no offset, so the end item stays in
		// the band.
		if (!isCyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	/**
	 * Starts the snap that brings the nearest item into the middle band.
	 */
	private void justify() {
		int delta;
		// Rounds to the nearer resting place: more than half an item goes on to the next item,
		// otherwise back. Example: with itemHeight 72, offset 40 gives delta 32, so doScroll
		// passes one item and ends at 0, while offset 30 gives delta -30.
		if (scrollingOffset > itemHeight / 2) {
			delta = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2) {
			delta = -itemHeight - scrollingOffset;
		} else {
			delta = -scrollingOffset;
		}
		if (delta != 0) {
			lastScrollerY = 0;
			justifying = true;
			// The scroller's steps come back through computeScroll and doScroll, so the snap
			// updates currentItem and the listeners just as a drag does.
			scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
			postInvalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Called while drawing; posting another invalidate keeps the run going until the scroller
		// finishes.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollerY);
			lastScrollerY = y;
			if (scroller.isFinished()) {
				onScrollerFinished();
			} else {
				postInvalidate();
			}
		}
	}

	private void onScrollerFinished() {
		if (justifying) {
			justifying = false;
			// rounding may leave a pixel or two
			scrollingOffset = 0;
			invalidate();
		} else {
			// A finished fling is followed by a snap, and a finished snap stops here, so each
			// fling ends in exactly one snap.
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			// Still returns true when disabled or without an adapter, so the events do not reach
			// views behind the wheel.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch stops any fling or snap in progress; the remaining offset stays and is
			// snapped on release.
			scroller.forceFinished(true);
			justifying = false;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		gestureDetector.onTouchEvent(event);
		// Checked after gestureDetector, because this up may have just started a fling; in that
		// case onScrollerFinished snaps once the fling ends.
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter != null ? adapter.getMaximumLength() : -1;
		float charWidth = textPaint.measureText("0");
		// Leaves room for the longest item in widths of "0", plus one character on each side; 4
		// characters when the adapter gives no positive length.
		int width = (int) (charWidth * (maxLength > 0 ? maxLength : 4) + charWidth * 2);
		if (label != null) {
			// Twice the label's width leaves room for the label and the half-label gap that onDraw
			// puts before it.
			width += (int) textPaint.measureText(label) * 2;
		}
		int height = itemHeight * visibleItems;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float centerY = getHeight() / 2f;
		// The band is one item high and centred; the current item's text sits at centerY when the
		// offset is 0.
		float bandTop = centerY - itemHeight / 2f;
		float bandBottom = centerY + itemHeight / 2f;
		canvas.drawLine(0, bandTop, width, bandTop, bandPaint);
		canvas.drawLine(0, bandBottom, width, bandBottom, bandPaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float textCenterX = width / 2f;
		float labelWidth = label != null ? textPaint.measureText(label) : 0;
		if (label != null) {
			// Shifting the items left by half the label keeps the items and the label centred
			// together.
			textCenterX -= labelWidth / 2;
		}
		// baseline offset that centers the text on a line
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baselineShift = -(fm.ascent + fm.descent) / 2;
		// Example: 5 visible items give half 3, so i runs from -3 to 3 and seven rows are drawn,
		// including the ones entering from the edges during a scroll.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			// Only the row at i 0 gets the current color, even when the offset moves it partly out
			// of the band.
			textPaint.setColor(i == 0 ? COLOR_CURRENT : COLOR_OTHER);
			canvas.drawText(text, textCenterX, y + baselineShift, textPaint);
		}
		if (label != null) {
			textPaint.setColor(COLOR_CURRENT);
			float textWidth = textPaint.measureText(adapter.getItem(currentItem) != null ? adapter.getItem(currentItem) : "");
			// With center alignment the label is centred one label width past the current text's
			// right edge, so it follows the current item's width. It stays at centerY and does not
			// move with the offset.
			canvas.drawText(label, textCenterX + textWidth / 2 + labelWidth, centerY + baselineShift, textPaint);
		}
	}
}
