/*
 * Wraps an activity's content view and opens a right-hand menu by sliding the content to the left.
 * The menu frame is added first and the content after it, so the content draws on top and the menu
 * shows only where the content has moved away. mMenuShowing drives layout, touch and key handling,
 * and the shadow; only showSecondaryMenu and showContent change it, and both animate the content's
 * translationX. attachToActivity must run before the menu can open, because mContent stays null
 * until then.
 */
package com.lanmetro.util.slideMenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右侧滑出菜单：打开时界面内容向左滑开，露出右侧的菜单（secondary menu），
 * 内容在左边留出 behindOffset 宽的一条；点这条内容或按返回键收起菜单。
 * 只支持右侧菜单（mode 1）和 SLIDING_CONTENT 方式挂到界面上。
 */
public class SlidingMenu extends FrameLayout {

	private static final int DURATION = 250;

	private FrameLayout mMenuFrame;
	private View mContent;
	private Drawable mShadowDrawable;
	private int mShadowWidth;
	private int mBehindOffset;
	private boolean mMenuShowing = false;

	public SlidingMenu(Context context) {
		super(context);
		mMenuFrame = new FrameLayout(context);
		mMenuFrame.setVisibility(View.INVISIBLE);
		// Kept invisible while closed, which also stops it from receiving touches.
		addView(mMenuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 只有右侧菜单（RIGHT） */
	public void setMode(int mode) {
	}

	/** 不支持滑动手势打开，菜单由 showSecondaryMenu 打开 */
	public void setTouchModeAbove(int mode) {
	}

	/** 设置（替换）右侧菜单 */
	public void setSecondaryMenu(View menu) {
		// Replaces any earlier menu view.
		mMenuFrame.removeAllViews();
		mMenuFrame.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
		invalidate();
	}

	/** 菜单打开时内容仍露出的宽度 */
	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		requestLayout();
	}

	/** 把界面的内容视图放进菜单之上 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// Moves the activity's first content child under this view, so the activity must set its
		// layout before this call.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (content.getBackground() == null) {
			// 内容需不透明，否则滑动时会透出菜单
			Drawable windowBackground = activity.getWindow().getDecorView().getBackground();
			if (windowBackground != null && windowBackground.getConstantState() != null) {
				// A new drawable made from the constant state, so the content gets its own
				// instance of the window background.
				content.setBackground(windowBackground.getConstantState().newDrawable());
			}
		}
		mContent = content;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showSecondaryMenu() {
		if (mContent == null || mMenuShowing) {
			return;
		}
		mMenuShowing = true;
		mMenuFrame.setVisibility(View.VISIBLE);
		mContent.animate().cancel();
		// Slides the content left by the whole menu width: on a 1080 px view with behindOffset
		// 200, the content moves -880 and its left 200 px stay visible.
		mContent.animate().translationX(-getMenuWidth()).setDuration(DURATION).setUpdateListener(invalidateListener);
		// 取得焦点以便收到返回键
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/** 收起菜单 */
	private void showContent() {
		if (mContent == null || !mMenuShowing) {
			return;
		}
		mMenuShowing = false;
		setFocusableInTouchMode(false);
		mContent.animate().cancel();
		mContent.animate().translationX(0).setDuration(DURATION).setUpdateListener(invalidateListener)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						// Hides the frame only if the menu was not opened again during the closing
						// animation.
						if (!mMenuShowing) {
							mMenuFrame.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	private ValueAnimator.AnimatorUpdateListener invalidateListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// Redraws every frame so that dispatchDraw moves the shadow along with the content.
			invalidate();
		}
	};

	private int getMenuWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 菜单宽度为整宽减去露出的内容宽度
		int menuWidth = Math.max(0, getMeasuredWidth() - mBehindOffset);
		// The menu frame gets the width left after behindOffset, in place of what super measured
		// for it.
		mMenuFrame.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		int menuWidth = Math.max(0, width - mBehindOffset);
		// Anchored to the right edge: in the example above, 880 px wide starting at x = 200.
		mMenuFrame.layout(width - menuWidth, 0, width, height);
		if (mContent != null) {
			mContent.layout(0, 0, width, height);
			if (mMenuShowing) {
				// Applies the open position again after any layout, so after a size change the
				// menu stays open at the new width.
				mContent.setTranslationX(-menuWidth);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 阴影画在内容右边缘
		if (mContent != null && mShadowDrawable != null && mShadowWidth > 0
				&& mMenuFrame.getVisibility() == View.VISIBLE) {
			// The layout's right edge plus the translation is where the content now ends: 1080 -
			// 880 = 200 when open.
			int left = (int) (mContent.getRight() + mContent.getTranslationX());
			mShadowDrawable.setBounds(left, 0, left + mShadowWidth, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}

	/** 菜单打开时，露出的内容条不响应点击，点它收起菜单 */
	private boolean isInVisibleContent(MotionEvent ev) {
		return mMenuShowing && ev.getX() < mBehindOffset;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isInVisibleContent(ev)) {
			// Taking the event here sends it to onTouchEvent, so the visible strip of content
			// never gets it while the menu is open.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMenuShowing) {
			if (ev.getAction() == MotionEvent.ACTION_UP && ev.getX() < mBehindOffset) {
				showContent();
			}
			// While the menu is open, every touch that reaches this view is consumed; lifting the
			// finger inside the strip closes the menu.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the menu is open, Back is consumed on both down and up, and the menu closes on up.
		if (mMenuShowing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				showContent();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
