/*
 * Draws a picker wheel of five rows, whose centre row is the current item, moved by drags, flings
 * and animated snapping. Touches go to a GestureDetector: drags call doScroll directly, while
 * flings start the Scroller, and computeScroll passes its movement to doScroll frame by frame.
 * scrollOffset holds the shift within a row; whenever it passes a whole row, doScroll moves
 * currentItem and takes that row off the offset. When motion stops, justify animates to the
 * nearest row and snapToItem clears what is left.
 */
package com.lanmetro.util.datatimepicker;

import java.util.LinkedList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Scroller;

/**
 * @Title: WheelView.java
 * @Description: 滑轮选择器，上下拖动或快速滑动切换当前项，中间一行为选中项
 */
public class WheelView extends View {

	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Length of the justify animation, in milliseconds.
	 */
	private static final int SCROLL_DURATION = 300;

	private WheelAdapter adapter;
	private int currentItem = 0;
	/**
	 * When true, indexes wrap past both ends in drawing, scrolling and setCurrentItem.
	 */
	private boolean isCyclic = false;

	private int textSize = 24;
	private int leftAndRightPadding = 0;
	/**
	 * Row height is textSize times this value; the defaults give 24 * 2.0 = 48 px.
	 */
	private float lineSpaceScale = 2.0f;
	private Drawable centerView;

	private TextPaint itemPaint;
	private TextPaint currentPaint;

	/** 当前项相对中心的偏移（像素），向下为正 */
	private float scrollOffset = 0;
	private boolean isScrolling = false;
	/**
	 * True while the Scroller runs a justify rather than a fling, so that computeScroll snaps
	 * instead of justifying again.
	 */
	private boolean isJustifying = false;
	/**
	 * The Scroller always starts at 0, so this is reset with every start and each delta is taken
	 * against it.
	 */
	private int lastScrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		setTEXT_SIZE(textSize);
	}

	/**
	 * 按屏幕宽度给出合适的字号（像素）
	 */
	public static int adjustFontSize(WindowManager windowManager) {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		// A twentieth of the screen width, and at least 12: a screen 1080 px wide gives 54.
		return Math.max(12, dm.widthPixels / 20);
	}

	public void setTEXT_SIZE(int size) {
		textSize = size;
		itemPaint.setTextSize(size);
		currentPaint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	public void setLeftAndRightPadding(int padding) {
		leftAndRightPadding = padding;
		requestLayout();
	}

	/** 行高与字号之比 */
	public void setLineSpaceScale(float scale) {
		lineSpaceScale = scale;
		requestLayout();
	}

	/** 画在选中行位置的背景（分隔线） */
	public void setCenterView(Drawable drawable) {
		centerView = drawable;
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Resets the position without telling listeners.
		currentItem = 0;
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Out-of-range indexes are ignored unless the wheel wraps: with 10 items, -3 becomes 7.
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = wrap(index);
		}
		// Stops any running fling or justify, so it cannot move the wheel off the item just set.
		scroller.forceFinished(true);
		scrollOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// At least 1 px, so the divisions in doScroll and snapToItem never divide by zero.
		return Math.max(1, (int) (textSize * lineSpaceScale));
	}

	private int wrap(int index) {
		int count = getItemsCount();
		// Java's remainder keeps the sign of the index, so a negative result is moved up once: -3
		// % 10 is -3, which becomes 7. The count must not be zero.
		index %= count;
		return index < 0 ? index + count : index;
	}

	private void changeCurrentItem(int index) {
		// Listeners hear only real changes, and receive the old and the new index.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width fits the widest item drawn with the selected-row paint, plus the side padding
		// on both sides.
		int textWidth = adapter == null ? 0 : adapter.getMaximumLength(currentPaint);
		int width = textWidth + 2 * leftAndRightPadding + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		if (centerView != null) {
			int top = (int) (centerY - itemHeight / 2f);
			centerView.setBounds(leftAndRightPadding, top, getWidth() - leftAndRightPadding, top + itemHeight);
			centerView.draw(canvas);
		}
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		float centerX = getWidth() / 2f;
		Paint.FontMetrics fm = currentPaint.getFontMetrics();
		// Ascent is negative, so this shift puts the middle of the text on the row centre.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		// Three rows on each side, so rows sliding in at the edges during a scroll are drawn too.
		int range = VISIBLE_ITEMS / 2 + 1;
		for (int i = -range; i <= range; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = wrap(index);
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			// The highlight paint goes to whichever row is within half a row of the centre, so the
			// highlight moves during a drag.
			boolean isCenter = Math.abs(y - centerY) < itemHeight / 2f;
			TextPaint paint = isCenter ? currentPaint : itemPaint;
			canvas.drawText(text, centerX, y + baselineShift, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are still consumed when the wheel is disabled or empty, so they do not reach
		// views beneath it.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// For a fling on ACTION_UP the detector returns true; any other release leaves the wheel
		// off a row, so justify snaps it.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A touch stops a running fling or justify, and the drag then continues from the
			// current offset.
			if (isScrolling) {
				scroller.forceFinished(true);
				isJustifying = false;
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the old position minus the new one, so dragging down gives a positive
			// delta.
			doScroll(-distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			lastScrollY = 0;
			isJustifying = false;
			// The fling starts at 0 with very wide bounds, so only friction ends it.
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
			invalidate();
			return true;
		}
	};

	private void startScrolling() {
		isScrolling = true;
	}

	/** 移动 delta 像素，跨过整行时改变当前项 */
	private void doScroll(float delta) {
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		scrollOffset += delta;
		// Truncates toward zero: with 48 px rows, an offset of 100 moves up 2 items and leaves an
		// offset of 4.
		int steps = (int) (scrollOffset / itemHeight);
		int index = currentItem - steps;
		if (isCyclic) {
			index = wrap(index);
		} else if (index < 0) {
			// The move stops at the first item; any offset beyond it is cleared below.
			steps = currentItem;
			index = 0;
		} else if (index >= count) {
			// Here steps is negative, and the move stops at the last item.
			steps = currentItem - count + 1;
			index = count - 1;
		}
		scrollOffset -= steps * itemHeight;
		if (!isCyclic) {
			// 两端不再继续滚出
			if (index == 0 && scrollOffset > 0 || index == count - 1 && scrollOffset < 0) {
				scrollOffset = 0;
			}
		}
		changeCurrentItem(index);
		invalidate();
	}

	/** 滚动停止后回到整行位置 */
	private void justify() {
		int itemHeight = getItemHeight();
		int target = 0;
		// Aims for the nearest row: with 48 px rows, an offset of 30 animates 18 px forward, and
		// an offset of 20 animates 20 px back.
		if (scrollOffset > itemHeight / 2f) {
			target = itemHeight;
		} else if (scrollOffset < -itemHeight / 2f) {
			target = -itemHeight;
		}
		int distance = Math.round(target - scrollOffset);
		if (distance == 0) {
			snapToItem();
			finishScrolling();
			invalidate();
			return;
		}
		isJustifying = true;
		lastScrollY = 0;
		// The movement reaches doScroll through computeScroll, which crosses the row boundary and
		// changes currentItem.
		scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
		invalidate();
	}

	/** 把剩余偏移归到最近的一行 */
	private void snapToItem() {
		// Rounds what is left to whole rows and clears it; this is usually under half a row and so
		// changes nothing.
		int steps = Math.round(scrollOffset / getItemHeight());
		scrollOffset = 0;
		if (steps != 0) {
			int index = currentItem - steps;
			if (isCyclic) {
				index = wrap(index);
			} else {
				index = Math.max(0, Math.min(getItemsCount() - 1, index));
			}
			changeCurrentItem(index);
		}
	}

	private void finishScrolling() {
		isScrolling = false;
	}

	@Override
	public void computeScroll() {
		if (scroller.isFinished()) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// The Scroller gives absolute positions, so only the change since the last frame is
			// applied.
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				invalidate();
				return;
			}
		}
		// When a justify ends, scrolling finishes; when a fling ends, it is followed by a justify.
		if (isJustifying) {
			isJustifying = false;
			snapToItem();
			finishScrolling();
			invalidate();
		} else {
			justify();
		}
	}
}
