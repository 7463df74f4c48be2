/*
 * Runs a 3x3 gesture grid. onTouchEvent turns finger positions into cells with hitCell, and
 * addCell appends them to mPattern and marks them in mDrawn. onDraw paints the grid, the pattern
 * and a line to the finger. ACTION_DOWN clears the old pattern and ACTION_UP hands a copy to the
 * listener. The pattern then stays shown until clearPattern or the next touch, and setDisplayMode
 * only changes its colour.
 */
package com.dravovan.norratix.patient.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：手指按下后依次划过的格子连成图案，抬起时把图案交给 OnPatternListener。
 * 划过两个格子正中间的格子时，中间的格子也计入图案。
 */
public class LockPatternView extends View {

	/**
	 * 九宫格中的一格，行、列都为 0-2
	 */
	public static final class Cell {
		/**
		 * Each position has one shared instance, so Cell.of always returns the same object and
		 * cells compare by identity. Indexes outside 0-2 throw ArrayIndexOutOfBoundsException.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	/**
	 * 图案的显示方式：Correct 正常颜色，Wrong 错误颜色
	 */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		/** 手指按下，开始新的图案 */
		void onPatternStart();

		/** 手指抬起，图案画完（至少一格） */
		void onPatternDetected(List<Cell> pattern);
	}

	private static final int COLOR_NORMAL = 0xFFB5B5B5;
	private static final int COLOR_CORRECT = 0xFF2A8CE5;
	private static final int COLOR_WRONG = 0xFFE5484D;

	private final List<Cell> mPattern = new ArrayList<Cell>();
	/**
	 * mDrawn mirrors mPattern by position, so a cell is added at most once and later hits on it
	 * are skipped with a single lookup.
	 */
	private final boolean[][] mDrawn = new boolean[3][3];
	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener mOnPatternListener;
	private DisplayMode mDisplayMode = DisplayMode.Correct;
	private boolean mInProgress = false;
	/**
	 * Last finger position, updated on every touch event.
	 */
	private float mTouchX, mTouchY;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mCirclePaint.setStrokeWidth(2 * density);
		mPathPaint.setStrokeWidth(4 * density);
		mPathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		mDisplayMode = displayMode;
		invalidate();
	}

	/**
	 * 清除图案，回到正常显示
	 */
	public void clearPattern() {
		mPattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mDrawn[i][j] = false;
			}
		}
		// Resets the colour so a wrong pattern's colour does not carry over into the next attempt.
		mDisplayMode = DisplayMode.Correct;
		mInProgress = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 正方形：取宽、高中较小的一边
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
	}

	private float radius() {
		// The touch circle is 30% of the smaller cell side; e.g. 90x90 cells give a radius of 27,
		// so touches between circles hit nothing.
		return Math.min(cellWidth(), cellHeight()) * 0.3f;
	}

	/**
	 * 触点所在的格子（在格子的圆内），不在任何圆内时为 null
	 */
	private Cell hitCell(float x, float y) {
		float r = radius();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float dx = x - centerX(j);
				float dy = y - centerY(i);
				if (dx * dx + dy * dy <= r * r) {
					return Cell.of(i, j);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		if (!mPattern.isEmpty()) {
			// 跨过的正中间一格（同一行、列或对角线隔一格）先计入
			Cell last = mPattern.get(mPattern.size() - 1);
			int dRow = cell.getRow() - last.getRow();
			int dColumn = cell.getColumn() - last.getColumn();
			// When both differences are even, the move jumps two along a row, column or diagonal.
			// E.g. (0,0) to (2,2) adds (1,1) first, and (0,0) to (0,2) adds (0,1). A move from
			// (0,0) to (1,2) has no middle cell. In Java -2 % 2 is 0, so backward jumps work too.
			if (dRow % 2 == 0 && dColumn % 2 == 0) {
				int midRow = last.getRow() + dRow / 2;
				int midColumn = last.getColumn() + dColumn / 2;
				// A middle cell already in the pattern is passed over, not added twice.
				if (!mDrawn[midRow][midColumn]) {
					mDrawn[midRow][midColumn] = true;
					mPattern.add(Cell.of(midRow, midColumn));
				}
			}
		}
		mDrawn[cell.getRow()][cell.getColumn()] = true;
		mPattern.add(cell);
	}

	private void detectAndAdd(float x, float y) {
		Cell cell = hitCell(x, y);
		// Cells already drawn are ignored, so moving back over a cell adds nothing.
		if (cell != null && !mDrawn[cell.getRow()][cell.getColumn()]) {
			addCell(cell);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch always starts from an empty pattern, even while the last one is still
			// shown.
			clearPattern();
			mInProgress = true;
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternStart();
			}
			detectAndAdd(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// MotionEvent batches points between frames. Checking each of them catches cells that
			// a fast swipe crosses only briefly.
			for (int i = 0; i < event.getHistorySize(); i++) {
				detectAndAdd(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			detectAndAdd(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			mInProgress = false;
			if (!mPattern.isEmpty() && mOnPatternListener != null) {
				// The listener gets a copy, so a later clearPattern does not change the list it
				// received.
				mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		}
		mTouchX = event.getX();
		mTouchY = event.getY();
		invalidate();
		// Always true while enabled, so this view keeps getting the MOVE and UP events of the
		// gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = mDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		float r = radius();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mCirclePaint.setStyle(Paint.Style.STROKE);
				// Cells in the pattern take the mode's colour and get a filled dot a third of the
				// radius; the others stay grey outlines.
				mCirclePaint.setColor(mDrawn[i][j] ? color : COLOR_NORMAL);
				canvas.drawCircle(centerX(j), centerY(i), r, mCirclePaint);
				if (mDrawn[i][j]) {
					mCirclePaint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centerX(j), centerY(i), r / 3, mCirclePaint);
				}
			}
		}
		mPathPaint.setColor(color);
		for (int k = 1; k < mPattern.size(); k++) {
			Cell from = mPattern.get(k - 1);
			Cell to = mPattern.get(k);
			canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
					centerX(to.getColumn()), centerY(to.getRow()), mPathPaint);
		}
		if (mInProgress && !mPattern.isEmpty()) {
			// 最后一格到手指的线
			Cell last = mPattern.get(mPattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), mTouchX, mTouchY, mPathPaint);
		}
	}
}
