/*
 * Draws the 26 letters in equal rows over the view's height, and reports a letter whenever a press
 * or a drag enters a new row. mChoose holds the highlighted row, which touch handling and drawing
 * share; it goes back to -1 when the touch ends or is cancelled.
 */
package com.lanmetro.util.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的 A–Z 字母索引条，按下或滑过字母时回调该字母
 */
public class BladeView extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	private OnItemClickListener mOnItemClickListener;
	private int mChoose = -1;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The text fills 80% of a row or 80% of the width, whichever is smaller.
		mPaint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.BLACK : Color.DKGRAY);
			mPaint.setFakeBoldText(i == mChoose);
			// Centres each letter vertically in its row; ascent is negative.
			float y = itemHeight * i + itemHeight / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			invalidate();
			return true;
		}
		// Scales y to a row: on a view 520 px tall, y = 130 gives 6.5, which is row 6, "G".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Reports only on entering a new row, so moving within one letter does not repeat the
		// callback.
		if (index >= 0 && index < LETTERS.length && index != mChoose) {
			mChoose = index;
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(LETTERS[index]);
			}
			invalidate();
		}
		return true;
	}
}
