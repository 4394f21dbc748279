/*
 * Lets the user drag the first child down over a view below it while the scroll view is at the
 * top, then snaps the child fully open or closed on release. translating is the shared offset, in
 * pixels, applied as translationY. Its ceiling is the height of the view passed to
 * setTranslateBellow, which must be set before the first touch. Touches made after scrolling away
 * from the top, mostly horizontal moves and upward moves at zero offset all go to normal
 * ScrollView handling.
 */
package com.lanmetro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class PaddingScrollView extends ScrollView {

	private float currentY = 0;
	private float currentX = 0;
	private float downY = 0;
	private float downX = 0;

	/**
	 * Previous move's Y, so each move applies only the step since the last event.
	 */
	private float oldY = 0;
	private View bellowView = null;
	private int mMaxTranslateHeight = 0;
	/**
	 * Current child offset in pixels; 0 is closed, and mMaxTranslateHeight is fully open.
	 */
	private int translating = 0;
	
	public PaddingScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PaddingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PaddingScrollView(Context context) {
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Any scroll position other than the top bypasses the drag logic completely, including for
		// up events.
		if(getScrollY() != 0){
			return super.dispatchTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_DOWN) {
			currentY = ev.getY();
			oldY = currentY;
			downY = ev.getY();
			downX = ev.getX();
			// Read on each down event, so a size change of the lower view takes effect on the next
			// gesture; a null bellowView throws here.
			mMaxTranslateHeight = bellowView.getHeight();
		} else if (action == MotionEvent.ACTION_MOVE) {
			
			oldY = currentY;
			currentY = ev.getY();
			currentX = ev.getX();
			int deltaX = Math.abs((int) (currentX - downX));
			int deltaY = Math.abs((int) (currentY - downY));
			// 横向滑动交给父类处理
			if (deltaX > deltaY * 2) {
				return super.dispatchTouchEvent(ev);
			}
			
			// Upward step: at offset 0 the scroll view scrolls normally, otherwise the offset
			// shrinks and is clamped at 0.
			if (currentY - oldY < 0) {
				if(translating == 0) {
					
					return super.dispatchTouchEvent(ev);
				}else{
					translating += (int)(currentY - oldY);
					if(translating <  0) translating = 0;
					transLateView();
					return true;
				}
			} else {
				// Downward step: growth stops once the maximum is reached, but the last step can
				// overshoot; with a maximum of 300, an offset of 290 and a 20 px step, the offset
				// becomes 310.
				if(translating >= mMaxTranslateHeight){
					return true;
				}else{
					translating +=(int)(currentY - oldY);
					transLateView();
					return true;
				}
			}
		} else if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL 
				) {
			// 超过一半则展开到底部，否则收回
			if (translating >= mMaxTranslateHeight / 2) {
				// The animation adds the remaining distance on top of the current translationY;
				// with a maximum of 300 and an offset of 200, it moves 0 to 100, then the listener
				// fixes the offset at 300.
				if(translating != mMaxTranslateHeight) startDownTranslateAnimation(0,mMaxTranslateHeight - translating);
			} else {
				// The offset is reset to 0 at once, and the animation runs from the old offset to
				// 0 on top of it, so the child appears to slide back up.
				startUpTranslateAnimation(translating, 0);
				translating = 0;
				transLateView();
			}

			int deltaX = Math.abs((int) (currentX - downX));
			int deltaY = Math.abs((int) (currentY - downY));
			// A vertical drag over 10 px sends children a cancel instead of the up event, so the
			// release is not taken as a tap.
			if (deltaY > 10 && deltaX <= deltaY * 2) {
				MotionEvent cancelEvent = MotionEvent.obtain(ev);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancelEvent);
				return true;
			} else {
				return super.dispatchTouchEvent(ev);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Must be called before any touch reaches this view.
	 */
	public void setTranslateBellow(View view) {
		bellowView = view;
	}

	private void startDownTranslateAnimation(int from, int to) {
		TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, from, to);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				translating = mMaxTranslateHeight;
				transLateView();
				getChildAt(0).clearAnimation();
			}
		});
		getChildAt(0).startAnimation(translateAnimation);
	}
	
	private void startUpTranslateAnimation(int from, int to) {
		TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, from, to);
		translateAnimation.setDuration(200);
		getChildAt(0).startAnimation(translateAnimation);
	}
	
	private void transLateView() {
		getChildAt(0).setTranslationY(translating);

	}
}
