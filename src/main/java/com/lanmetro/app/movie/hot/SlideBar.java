/*
 * Draws a vertical bar split into equal segments, one per movie, with a slider that can be dragged
 * or moved by index. updateSildeBar turns the measured height and the movie list into barInfos,
 * which maps each index to a y range. Touches and the public index call both end in the private
 * updateSeleteByIndex, which moves the slider and shows or hides the title. It calls the listener
 * only for touch-driven changes. The list is applied at once when the bar is already measured;
 * otherwise the one-shot layout listener applies it.
 */
package com.lanmetro.app.movie.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.movie.info.HotMovieInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SlideBar extends FrameLayout {
	public interface OnSelectChangedListener {
		void selectChanged(int selectedIndex);
	}

	private class PointInfo {
		/**
		 * Segment bounds are pixels from the top of the bar; each segment's end equals the next
		 * one's start.
		 */
		public int start, end;
		public String title;
	}

	private Context mContext;
	private View mainView;
	private TextView title;
	private View slideView;
	private ImageView bar;
	@SuppressLint("UseSparseArrays") private HashMap<Integer, PointInfo> barInfos = new HashMap<Integer, PointInfo>();
	private OnSelectChangedListener listener;
	private ArrayList<HotMovieInfo> mInfos = new ArrayList<HotMovieInfo>();

	public void setMovieInfos(ArrayList<HotMovieInfo> infos) {
		mInfos.clear();
		mInfos.addAll(infos);
		// A zero height means no layout has happened yet; the global layout listener added in
		// initView builds the segments then.
		if (slideView.getMeasuredHeight() != 0) {
			updateSildeBar();
			updateSlideBarSelect(1, true);
		}
	}

	private int oldSelectIndex = 0;

	public SlideBar(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public SlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public SlideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public void setOnSelectChangedListener(OnSelectChangedListener l) {
		listener = l;
	}

	private void initView() {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.view_slidebar,
				this);
		slideView = mainView.findViewById(R.id.slide);
		bar = (ImageView) mainView.findViewById(R.id.bar);
		title = (TextView) mainView.findViewById(R.id.title);

		findViewById(R.id.line).setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_MOVE:
					// A move drags the slider to the finger; lifting or cancelling snaps it to the
					// middle of the segment under the finger.
					updateSlideBarSelect((int) event.getY(), false);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					updateSlideBarSelect((int) event.getY(), true);
					break;
				default:
					break;
				}
				return true;
			}
		});

		mainView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						updateSildeBar();
						// The listener removes itself, so segments are built from the first layout
						// only; later height changes don't rebuild them.
						mainView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	private void updateSeleteByIndex(Integer index, boolean leaved,
			int currentY, boolean fromPager) {
		PointInfo info = barInfos.get(index);

		// do update
		if (oldSelectIndex != index) {
			if (!fromPager) {
				listener.selectChanged(index);
			}
			oldSelectIndex = index;
		}

		if (fromPager) {
			title.setText("");
			title.setVisibility(View.INVISIBLE);
		} else {
			title.setText(info.title);
			title.setVisibility(View.VISIBLE);
		}

		title.removeCallbacks(runnable);
		if (leaved || fromPager) {
			int oldTranslateY = (int) slideView.getTranslationY();
			// The target is the segment's middle, e.g. 300 for a 200–400 segment; from a
			// translation of 100 the animation moves 200 px.
			int desTranslateY = (info.start + info.end) / 2;
			int toYDelta = desTranslateY - oldTranslateY;
			TranslateAnimation barAnim = new TranslateAnimation(0, 0, 0,
					toYDelta);
			barAnim.setDuration(200);
			barAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// TranslateAnimation leaves the view's translation unchanged, so the end
					// position is applied here before the animation is cleared.
					slideView.setTranslationY((info.start + info.end) / 2);
					slideView.clearAnimation();
				}
			});
			slideView.startAnimation(barAnim);

			// The title, shown only for touch changes, hides one second after this;
			// removeCallbacks above keeps only the latest hide pending.
			title.postDelayed(runnable, 1000);
		} else {
			slideView.setTranslationY(currentY);
			slideView.clearAnimation();
		}
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			title.setVisibility(View.INVISIBLE);
		}
	};

	protected void updateSildeBar() {
		int viewHeight = mainView.getMeasuredHeight();
		int size = mInfos.size();
		int barLength = 0;

		if (size != 0) {
			// Integer division means a 600 px bar with 3 movies gets segments 0–200, 200–400 and
			// 400–600; leftover pixels go unused.
			barLength = viewHeight / size;
		}

		barInfos.clear();
		for (int i = 0; i < size; i++) {
			PointInfo info = new PointInfo();
			info.start = i * barLength;
			info.end = (i + 1) * barLength;
			info.title = mInfos.get(i).name;
			barInfos.put(i, info);
		}

		// y = 1 falls in the first segment when that segment is at least 1 px long, so a rebuild
		// snaps to the first movie.
		updateSlideBarSelect(1, true);
	}

	protected void updateSlideBarSelect(int currentY, boolean leaved) {
		if (currentY < 0) {
			currentY = 0;
		}

		// Clamped so that the slider, with its own height, stays inside the bar.
		if (currentY > mainView.getMeasuredHeight() - slideView.getHeight()) {
			currentY = mainView.getMeasuredHeight() - slideView.getHeight();
		}

		// At a shared boundary, whichever matching segment comes first in HashMap order wins; a y
		// that is in no segment selects nothing.
		for (Integer index : barInfos.keySet()) {
			PointInfo info = barInfos.get(index);
			if (info.start <= currentY && info.end >= currentY) {
				updateSeleteByIndex(index, leaved, currentY, false);
				break;
			}
		}
	}

	public void updateSeleteByIndex(int index) {
		// currentY -1 goes unused here, because fromPager takes the animated branch.
		updateSeleteByIndex(index, true, -1, true);
	}
}
