/*
 * Lays out a folder's items as a grid built by hand from nested LinearLayouts. setSubFuncList
 * stores the items and the click listener, and refreshGrid rebuilds every row and cell from them.
 * startRotateAnimation flips the grid into view. Callers must call refreshGrid after changing the
 * items, since neither setSubFuncList nor removeAllFuncInfos touches the views.
 */
package com.lanmetro.app.main.subfunc;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.main.mainfunc.FunctionInfo;
import com.lanmetro.app.main.mainfunc.MainFunctionView;

import java.util.ArrayList;

/**
 * The folder grid opened under the function rows: rows of four icon-and-label cells, the same
 * cells as MainFunctionView. Items are drawn only by refreshGrid.
 */
public class SubFunctionView extends LinearLayout {
	private static final int COLUMN_NUM = 4;
	private static final int ROTATE_DURATION = 300;
	private Context mContext;
	private MainFunctionView.OnItemClickListener mOnItemClickListener;
	private ArrayList<FunctionInfo> mFuncInfos = new ArrayList<FunctionInfo>();

	public SubFunctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOrientation(VERTICAL);
	}

	/**
	 * Replaces the items and the listener; the grid shows them after refreshGrid.
	 */
	public void setSubFuncList(ArrayList<FunctionInfo> infos, MainFunctionView.OnItemClickListener l) {
		mOnItemClickListener = l;
		mFuncInfos.clear();
		// A null list throws NullPointerException.
		mFuncInfos.addAll(infos);
	}

	public void removeAllFuncInfos() {
		mFuncInfos.clear();
	}

	/**
	 * Rebuilds the cells from the items; an empty list leaves the grid with no height.
	 */
	public void refreshGrid() {
		removeAllViews();
		LinearLayout row = null;
		int size = mFuncInfos.size();
		for (int i = 0; i < size; i++) {
			// A new row starts at every fourth item: items 0 to 3 fill the first row and item 4
			// opens the second.
			if (i % COLUMN_NUM == 0) {
				row = new LinearLayout(mContext);
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			FunctionInfo info = mFuncInfos.get(i);
			View item = LayoutInflater.from(mContext).inflate(R.layout.view_main_func_item, null);
			ImageView itemIcon = (ImageView) item.findViewById(R.id.icon);
			itemIcon.setImageDrawable(info.icon);
			TextView itemName = (TextView) item.findViewById(R.id.name);
			itemName.setText(info.name);
			// The tag carries the item so the click handler reads it from the tapped view.
			item.setTag(info);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick((FunctionInfo) v.getTag());
					}
				}
			});
			// Zero width with weight 1 splits each row's width evenly over its cells.
			row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Empty cells keep the last row's cells as wide as those above.
		if (row != null) {
			// Counts from size % 4 up to 4: six items give i = 2 and 3, two fillers; eight give 0
			// and the loop does not run.
			for (int i = size % COLUMN_NUM; i > 0 && i < COLUMN_NUM; i++) {
				row.addView(new View(mContext), new LayoutParams(0, 0, 1));
			}
		}
		requestLayout();
	}

	/**
	 * Turns the grid in about its horizontal axis, shown when one folder's items replace the
	 * other's.
	 */
	public void startRotateAnimation() {
		// Starts edge-on at -90 degrees about the horizontal axis and turns flat in 300 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotationX", -90f, 0f);
		animator.setDuration(ROTATE_DURATION);
		animator.start();
	}
}
