/*
 * A vertical drawer with a head view above a content view, docked at the bottom of a parent
 * RelativeLayout. It opens and closes by changing its bottomMargin: 0 is fully open and
 * -MAX_HEIGHT hides the content. Touches on the head go to a GestureDetector. A drag shifts the
 * margin directly, a tap toggles the drawer, and releasing mid-drag animates to the nearer end.
 * Each animation only moves the drawing; its end listener commits the final margin and
 * mTranslateY. setContentView must run before the first layout, because onLayout reads the content
 * height.
 */
package com.lanmetro.util.bottomdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BottomDrawer  extends LinearLayout {

	private View mContentView;
	private View mHeadView;
	
	
	public BottomDrawer(Context context) {
		super(context);
		init();
	}

	public BottomDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private float mScrollX;
	private boolean isScrolling = false;
	
	/**
	 * Drawer travel in pixels: 80 until the first layout, then the content view's measured height.
	 */
	private int MAX_HEIGHT = 80;
	
	/**
	 * 0 when closed and -MAX_HEIGHT when open; during a drag it is -bottomMargin - MAX_HEIGHT.
	 */
	private int mTranslateY = 0;
	public int getContentViewHeight() {
		return mContentView.getMeasuredHeight();
	}
	
	public int getHeaderHeight(){
		return mHeadView.getMeasuredHeight();
	}	
	
	
	GestureDetector mGesture = null;
	
	
	/**
	 * 设置content过拖抽屏
	 * @param contentView
	 * @param params
	 */
	public void setContentView(View contentView,  LinearLayout.LayoutParams params){
		mContentView = contentView;
		addView(mContentView, params);
	}
	
	/**
	 * 设置head回拖抽屏
	 * @param headView
	 * @param params
	 */
	public void setHeadView(View headView, LinearLayout.LayoutParams params){
		mHeadView = headView;
		addView(headView, params);
		headView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(MotionEvent.ACTION_UP == event.getAction()){
					if(isScrolling){
						// For example, with MAX_HEIGHT 80 and margin -60, mTranslateY is -20,
						// which is above -40, so the drawer closes by moving 20 down. With margin
						// -30, mTranslateY is -50, so it opens by moving 30 up.
						if(mTranslateY > -MAX_HEIGHT/2){
							
							startCloseTransLateAnimation(BottomDrawer.this, 0, 0-mTranslateY);
							
						}else{
							
							startOpenTransLateAnimation(BottomDrawer.this, 0,  -(mTranslateY+MAX_HEIGHT));
						}
					}
				}
				// The release is also passed to the detector so a tap without a drag still reaches
				// onSingleTapUp.
				return mGesture.onTouchEvent(event);
			}
		});
	}
	
	private void init(){
		this.setOrientation(LinearLayout.VERTICAL);
		
		mGesture = new GestureDetector(new GestureDetector.OnGestureListener() {
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Open is detected by comparing against the content height, which equals
				// MAX_HEIGHT after layout.
				if(mTranslateY  == 0-getContentViewHeight()){
					startCloseTransLateAnimation(BottomDrawer.this, 0, MAX_HEIGHT);
				}else{
					startOpenTransLateAnimation(BottomDrawer.this, 0, -MAX_HEIGHT);
				}
				
				return true;
			}
			
			@Override
			public void onShowPress(MotionEvent e) {
			}
			
			/**
			 * distanceY 正为向上滑动,, 负为向下滑动
			 */
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				
				isScrolling = true;
				mScrollX += distanceY;
				
				// The cast requires the parent to be a RelativeLayout.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) BottomDrawer.this.getLayoutParams();
				
				// A positive distanceY (an upward drag) raises the margin and lifts the drawer.
				layoutParams.bottomMargin = (int) (layoutParams.bottomMargin + distanceY);
				
				mTranslateY = -layoutParams.bottomMargin - MAX_HEIGHT;
				
				//回拖到最上面
				if(layoutParams.bottomMargin >= 0){ // 0
					//回到原位
					isScrolling = false;
					layoutParams.bottomMargin = 0;
					mTranslateY = 0 - MAX_HEIGHT;   
				}
				//拖到底部
				else if(layoutParams.bottomMargin <= -MAX_HEIGHT){  //-height
					isScrolling = false;
					layoutParams.bottomMargin = -MAX_HEIGHT;
					mTranslateY = 0;
				}  
				BottomDrawer.this.setLayoutParams(layoutParams);
				
				return false;
			}
			
			@Override
			public void onLongPress(MotionEvent e) {
			}
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				return false;
			}
			
			@Override
			public boolean onDown(MotionEvent e) {
				// Each new touch resets the drag state before any onScroll.
				mScrollX = 0;
				isScrolling = false;
				return true;
			}
		});
		
	}
	/**
	 * 设置距离底部的位置(移动抽屉)
	 */
	private void setDrawerBottomMargin( int pos){
		
		int drawHeight = getMeasuredHeight();
		// New params replace the old ones: full width, current measured height, aligned to the
		// parent bottom, with the given margin.
		RelativeLayout.LayoutParams head = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, drawHeight);
		head.bottomMargin = pos;
	 	head.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	 	this.setLayoutParams(head);
		
	}
	

	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Re-read on every layout so drag limits follow the content's size.
		MAX_HEIGHT = mContentView.getMeasuredHeight();
	} 
	
	/**
	 * 关闭时候的动画 
	 * @param view
	 * @param fromY
	 * @param toY
	 */
    protected void startCloseTransLateAnimation(final View view,  float  fromY, float toY) { 
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
		// After 200 ms the end listener turns the visual shift into a real margin; without it the
		// view would snap back.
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
				view.clearAnimation();
				// The closed state commits margin -MAX_HEIGHT, leaving only the head visible.
				setDrawerBottomMargin(0 - MAX_HEIGHT);
				mTranslateY = 0;
			}
		});
		
		view.startAnimation(translateAnimation);
	}
	
	/**
	 * 打开时候的动画 
	 * @param view
	 * @param fromY
	 * @param toY
	 */
    protected void startOpenTransLateAnimation(final View view,  float  fromY, int toY) { 
		
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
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
				view.clearAnimation();
				// Margin 0 shows the whole drawer.
				setDrawerBottomMargin(0);
				//需要移动的 抽屉内容的距离
				mTranslateY = 0 - MAX_HEIGHT;
			}
		});
		
		view.startAnimation(translateAnimation);
	}
 

}
