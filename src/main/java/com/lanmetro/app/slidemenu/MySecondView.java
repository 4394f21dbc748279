/*
 * Inflates view_slide_second into this FrameLayout and makes its three row containers clickable,
 * each tap showing a short toast with that row's position. Every constructor stores the context
 * and then calls init, which looks up the child views, registers one shared listener on the three
 * rows and finally adds the inflated tree as this view's only child.
 */
package com.lanmetro.app.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;

public class MySecondView extends FrameLayout {

	private LinearLayout layoutOne;
	private LinearLayout layoutTwo;
	private LinearLayout layoutThree;
	/**
	 * Used both to inflate the layout and to build toasts; each constructor sets it before init,
	 * because init reads it.
	 */
	private Context mcontent;
	private ImageView imageOne;
	private ImageView imageTwo;
	private ImageView imageThree;
	private TextView textOne;
	private TextView textTwo;
	private TextView textThree;

	public MySecondView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		this.mcontent = context;
		init();
	}

	public MySecondView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mcontent = context;
		init();
	}

	public MySecondView(Context contex) {
		super(contex);
		this.mcontent = contex;
		init();
	}

	/**
	 * Inflating with a null parent drops the root's own layout attributes, so addView gives it
	 * this FrameLayout's default parameters instead.
	 */
	private void init() {
		View view = LayoutInflater.from(mcontent).inflate(
				R.layout.view_slide_second, null);
		layoutOne = (LinearLayout) view.findViewById(R.id.layoutOne);
		layoutTwo = (LinearLayout) view.findViewById(R.id.layoutTwo);
		layoutThree = (LinearLayout) view.findViewById(R.id.layoutThree);
		imageOne = (ImageView) view.findViewById(R.id.imageOne);
		imageTwo = (ImageView) view.findViewById(R.id.imageTwo);
		imageThree = (ImageView) view.findViewById(R.id.imageThree);
		textOne = (TextView) view.findViewById(R.id.titleOne);
		textTwo = (TextView) view.findViewById(R.id.titleTwo);
		textThree = (TextView) view.findViewById(R.id.titleThree);

		setListener();
		this.addView(view);
	}

	private void setListener() {
		layoutOne.setOnClickListener(listener);
		layoutTwo.setOnClickListener(listener);
		layoutThree.setOnClickListener(listener);
	}
	
	/**
	 * Field initializers run after super() and before the constructor body, so this listener
	 * already exists when init calls setListener.
	 */
	private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			int id = arg0.getId();
			// Only the three row layouts register this listener, so any other id falls to the
			// empty default branch.
			switch (id) {
			case R.id.layoutOne:
				Toast.makeText(mcontent, "第1个", Toast.LENGTH_SHORT).show();
				break;
			case R.id.layoutTwo:
				Toast.makeText(mcontent, "第2个", Toast.LENGTH_SHORT).show();
				break;
			case R.id.layoutThree:
				Toast.makeText(mcontent, "第3个", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
