/*
 * Draws and handles a month grid by hand. mShowMonth, held at day 1, picks the month that onDraw
 * lays out and the arrow methods move, while mSelect holds the chosen day. onDraw and onTouchEvent
 * share one cell scheme: width / 7 by height / 7, with the first row for weekday names. A change
 * to one must be matched in the other.
 */
package com.lanmetro.app.meetting.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanmetro.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month grid of CalendarDialog: a row of weekday names over six weeks, Sunday first. A tap on a
 * day of the shown month selects it; the month arrows of the dialog page through the months.
 * Today is selected at first.
 */
public class CalendarView extends View {

	private static final String[] WEEK_DAYS = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int ROWS = 7;// weekday names and six weeks
	private static final int COLUMNS = 7;

	/** First day of the shown month. */
	private Calendar mShowMonth = Calendar.getInstance();
	private Calendar mSelect = Calendar.getInstance();
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both calendars start at today 00:00, so a day selected by a tap also lands at 00:00.
		clearTime(mSelect);
		mShowMonth.setTime(mSelect.getTime());
		mShowMonth.set(Calendar.DAY_OF_MONTH, 1);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		mSelectPaint.setColor(getResources().getColor(R.color.orange));
	}

	private static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Shows the month before and returns its "yyyy年MM月".
	 */
	public String clickPrevMonth() {
		// Adding a month to day 1 never needs clamping, unlike adding one to January 31.
		mShowMonth.add(Calendar.MONTH, -1);
		invalidate();
		return getYearAndmonth();
	}

	/**
	 * Shows the month after and returns its "yyyy年MM月".
	 */
	public String clickNextMonth() {
		mShowMonth.add(Calendar.MONTH, 1);
		invalidate();
		return getYearAndmonth();
	}

	/**
	 * The shown month, e.g. "2015年06月".
	 */
	public String getYearAndmonth() {
		return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(mShowMonth.getTime());
	}

	/**
	 * The selected day at 00:00; it may lie in another month than the shown one.
	 */
	public Date getSelectDate() {
		return mSelect.getTime();
	}

	/** Column of the first day of the shown month, 0 for Sunday. */
	private int firstColumn() {
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so a month starting on Monday gives 1.
		return mShowMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellW = getWidth() / (float) COLUMNS;
		float cellH = getHeight() / (float) ROWS;
		// The ascent is negative, so subtracting half of ascent plus descent centres the text on
		// the given y.
		float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;

		mTextPaint.setColor(getResources().getColor(R.color.gray_9f));
		for (int i = 0; i < COLUMNS; i++) {
			canvas.drawText(WEEK_DAYS[i], cellW * (i + 0.5f), cellH / 2 - textOffset, mTextPaint);
		}

		// The circle is drawn only while the selected day's month is on show.
		boolean selectShown = mSelect.get(Calendar.YEAR) == mShowMonth.get(Calendar.YEAR)
				&& mSelect.get(Calendar.MONTH) == mShowMonth.get(Calendar.MONTH);
		int days = mShowMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		int first = firstColumn();
		for (int day = 1; day <= days; day++) {
			int cell = first + day - 1;
			float cx = cellW * (cell % COLUMNS + 0.5f);
			// Weeks start at row 1 below the names; the last cell is at most 6 + 31 - 1 = 36,
			// which lands in week 5, the last of the six.
			float cy = cellH * (cell / COLUMNS + 1.5f);
			if (selectShown && mSelect.get(Calendar.DAY_OF_MONTH) == day) {
				canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.45f, mSelectPaint);
				mTextPaint.setColor(getResources().getColor(R.color.white));
			} else {
				mTextPaint.setColor(getResources().getColor(R.color.black));
			}
			canvas.drawText(String.valueOf(day), cx, cy - textOffset, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming the down event is what delivers the matching up event here.
			return true;
		case MotionEvent.ACTION_UP:
			int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
			int row = (int) (event.getY() / (getHeight() / (float) ROWS)) - 1;
			// Reverses the drawing: with first = 1, a tap in week row 0, column 3 gives day 0 * 7
			// + 3 - 1 + 1 = 3.
			int day = row * COLUMNS + column - firstColumn() + 1;
			// The weekday row and the cells before the 1st or after the last day select nothing.
			if (row >= 0 && column < COLUMNS && day >= 1
					&& day <= mShowMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				// Copying the shown month first carries its year and month, then the tapped day is
				// set.
				mSelect.setTime(mShowMonth.getTime());
				mSelect.set(Calendar.DAY_OF_MONTH, day);
				invalidate();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
