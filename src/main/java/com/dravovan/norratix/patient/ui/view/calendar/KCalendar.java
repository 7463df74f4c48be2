/*
 * Draws one month as a row of week names above a fixed 6 x 7 grid of days, all placed using
 * cellWidth and cellHeight. dayAt maps any cell to its date from calendarYear and calendarMonth,
 * and both onDraw and onTouchEvent use it, so the drawn dates and the reported dates always agree.
 * Background colors and marks are stored under the day's string, so they stay with their day when
 * the month changes, and they also show on the grey days of neighbouring months. showCalendar is
 * the single place where the month changes and the only caller of the date-changed listener.
 */
package com.dravovan.norratix.patient.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：一行星期标题（周日开头）和 6 行 × 7 列的日期格。
 * 格子里不属于本月的日期（上月末、下月初）显示为灰色，也可以点击。
 * 日期字符串统一为 yyyy-MM-dd。
 */
public class KCalendar extends View {

	/**
	 * Indexed by column, so column 0 must stay Sunday to match dayAt.
	 */
	private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
	private static final int ROWS = 6;
	private static final int COLS = 7;

	private static final int COLOR_DAY = Color.parseColor("#323232");
	private static final int COLOR_OTHER_MONTH = Color.parseColor("#B5B5B5");
	private static final int COLOR_WEEK = Color.parseColor("#888888");
	private static final int COLOR_MARK = Color.parseColor("#F5A623");

	public interface OnCalendarClickListener {
		/**
		 * row 0-5 and col 0-6 of the clicked cell in the date grid; dateFormat its day.
		 */
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		/**
		 * The calendar now shows month (1-12) of year.
		 */
		void onCalendarDateChanged(int year, int month);
	}

	/**
	 * Holds the month as 1-12, while Calendar counts months from 0, hence the +1 and -1 at each
	 * conversion.
	 */
	private int calendarYear;
	private int calendarMonth;

	/**
	 * Keys must match the strings that format produces; a key written any other way never matches
	 * a cell.
	 */
	private final Map<String, Integer> bgColors = new HashMap<String, Integer>();
	/**
	 * Each value is a drawable resource id, or 0 for the plain dot that drawMark draws.
	 */
	private final Map<String, Integer> marks = new HashMap<String, Integer>();

	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public KCalendar(Context context) {
		this(context, null);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
		Calendar today = Calendar.getInstance();
		calendarYear = today.get(Calendar.YEAR);
		// Starts on the current month without calling the date-changed listener, since no listener
		// can have been set yet.
		calendarMonth = today.get(Calendar.MONTH) + 1;
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	/**
	 * Shows month (1-12) of year and tells the date-changed listener.
	 */
	public void showCalendar(int year, int month) {
		// The month is not range-checked here. lastMonth and nextMonth stay within 1-12 by rolling
		// the year, and the listener fires even when the month shown does not change.
		calendarYear = year;
		calendarMonth = month;
		invalidate();
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(year, month);
		}
	}

	public void lastMonth() {
		if (calendarMonth == 1) {
			// January rolls back to December of the previous year.
			showCalendar(calendarYear - 1, 12);
		} else {
			showCalendar(calendarYear, calendarMonth - 1);
		}
	}

	public void nextMonth() {
		if (calendarMonth == 12) {
			showCalendar(calendarYear + 1, 1);
		} else {
			showCalendar(calendarYear, calendarMonth + 1);
		}
	}

	/**
	 * Fills the day's cell with color, e.g. the chosen day.
	 */
	public void setCalendarDayBgColor(String date, int color) {
		bgColors.put(date, color);
		invalidate();
	}

	public void removeAllBgColor() {
		bgColors.clear();
		invalidate();
	}

	/**
	 * Marks exactly these days, in place of the earlier marks, so a caller can hand in the full
	 * list again after its data changed. id is a drawable resource drawn under the day, 0 for a
	 * plain dot.
	 */
	public void addMarks(List<String> dates, int id) {
		marks.clear();
		for (String date : dates) {
			marks.put(date, id);
		}
		invalidate();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		onCalendarDateChangedListener = listener;
	}

	/**
	 * The day shown in a grid cell: the first row starts on the Sunday on or before the 1st.
	 */
	private Calendar dayAt(int row, int col) {
		Calendar day = Calendar.getInstance();
		// clear() resets every field, including the time of day, so only the year, month and day
		// set next count.
		day.clear();
		day.set(calendarYear, calendarMonth - 1, 1);
		// Gives the number of cells before the 1st, because DAY_OF_WEEK runs from SUNDAY (1) to
		// SATURDAY (7); a month that starts on a Wednesday gives 3.
		int firstCol = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// Example: with firstCol 3, cell (0,0) adds -3 days and lands on the last Sunday of the
		// previous month, and cell (0,3) adds 0 and is the 1st. add carries over month and year
		// ends.
		day.add(Calendar.DAY_OF_MONTH, row * COLS + col - firstCol);
		return day;
	}

	private static String format(Calendar day) {
		// Locale.US keeps the digits ASCII, so the keys match callers' strings whatever the device
		// locale.
		return String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR),
				day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLS;
	}

	/** The week-name row and the six date rows share the height equally. */
	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) (ROWS + 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_UP:
				int col = (int) ((event.getX() - getPaddingLeft()) / cellWidth());
				// Subtracting 1 skips the week-name row. A tap there gives -1, which the range
				// check below ignores. Example: cellHeight 40 and y 90 give 2 - 1 = 1, the second
				// date row.
				int row = (int) ((event.getY() - getPaddingTop()) / cellHeight()) - 1;
				if (row >= 0 && row < ROWS && col >= 0 && col < COLS && onCalendarClickListener != null) {
					onCalendarClickListener.onCalendarClick(row, col, format(dayAt(row, col)));
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// 未限定高度时格子取宽度的 0.8 倍高
		int height = (int) (width / (float) COLS * 0.8f * (ROWS + 1)) + getPaddingTop() + getPaddingBottom();
		// Example: width 700 with no padding gives 100-pixel cells and 80-pixel rows, so 560 for
		// the seven rows; resolveSize keeps that unless the spec fixes or caps the height.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cw = cellWidth();
		float ch = cellHeight();
		float left = getPaddingLeft();
		float top = getPaddingTop();
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Moves the baseline so the text's ascent-to-descent box is centred on the y given; ascent
		// is negative, so the shift is usually positive.
		float baselineShift = -(fm.ascent + fm.descent) / 2;

		textPaint.setColor(COLOR_WEEK);
		for (int col = 0; col < COLS; col++) {
			canvas.drawText(WEEK_NAMES[col], left + (col + 0.5f) * cw, top + ch / 2 + baselineShift, textPaint);
		}

		// The background circle's radius is 42% of the smaller cell side, so the circle fits
		// inside the cell.
		float radius = Math.min(cw, ch) * 0.42f;
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				Calendar day = dayAt(row, col);
				String date = format(day);
				float cx = left + (col + 0.5f) * cw;
				float cy = top + (row + 1.5f) * ch;
				// Compares only the month and not the year; the grid spans about six weeks, so a
				// cell from another year never carries the shown month number.
				boolean inMonth = day.get(Calendar.MONTH) + 1 == calendarMonth;
				Integer bg = bgColors.get(date);
				if (bg != null) {
					fillPaint.setColor(bg);
					canvas.drawCircle(cx, cy, radius, fillPaint);
					// A day with a background always gets white text; the grey for other months
					// applies only to days without a background.
					textPaint.setColor(Color.WHITE);
				} else {
					textPaint.setColor(inMonth ? COLOR_DAY : COLOR_OTHER_MONTH);
				}
				canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy + baselineShift, textPaint);
				Integer mark = marks.get(date);
				if (mark != null) {
					// The mark sits 0.7 radius below the day's centre and is 0.15 radius in size,
					// inside the background circle.
					drawMark(canvas, mark, cx, cy + radius * 0.7f, radius * 0.15f);
				}
			}
		}
	}

	private void drawMark(Canvas canvas, int id, float cx, float cy, float r) {
		if (id != 0) {
			// The drawable is loaded again on every draw of each marked day.
			Drawable drawable = getResources().getDrawable(id);
			// Makes a square of side 2r, at least 2 pixels, centred on (cx, cy) and truncated to
			// whole pixels.
			int size = (int) Math.max(2, r * 2);
			drawable.setBounds((int) cx - size / 2, (int) cy - size / 2, (int) cx + size / 2, (int) cy + size / 2);
			drawable.draw(canvas);
		} else {
			fillPaint.setColor(COLOR_MARK);
			// The plain dot's radius is never below 2 pixels.
			canvas.drawCircle(cx, cy, Math.max(2, r), fillPaint);
		}
	}
}
