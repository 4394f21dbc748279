/*
 * A titled group view whose body holds supplied child views with thin gray dividers between them;
 * tapping the title shows or hides the body. init inflates the layout into this frame and wires
 * the title click. setChildInfos then adds the views and opens the group. isExpand records the
 * current state, and changeExpand flips it through expandLayout or foldLayout. Both of those
 * update every body child and the title's arrow drawable.
 */
package com.lanmetro.app.office;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.util.LengthUtil;

import java.util.ArrayList;

public class ExpandableLinearLayout extends FrameLayout {
	private Context mContext;
	
	private TextView title;
	private LinearLayout content;
	
	/**
	 * Copy of the list last passed to setChildInfos; its size bounds the loop in addChildView.
	 */
	private ArrayList<View> childs = new ArrayList<View>();
	
	/**
	 * Read at click time, so calling setExpandEnable(false) after construction stops toggling even
	 * though the listener stays attached.
	 */
	private boolean expandEnable = true;
	
	private boolean isExpand = false;
	
	public ExpandableLinearLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ExpandableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public ExpandableLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * Body children are not removed here, so a second call appends its views after the earlier
	 * ones, then shows them all.
	 */
	public void setChildInfos(ArrayList<View> infos){
		childs.clear();
		childs.addAll(infos);
		
		addChildView(infos);
		
		expandLayout();
	}
	
	public void setExpandEnable(boolean enable){
		expandEnable = enable;
	}
	
	public void setTitle(String titleStr){
		title.setText(titleStr);
		title.getPaint().setFakeBoldText(true);
	}
	
	/**
	 * Adds a divider only between neighbours, never after the last view. For three views the body
	 * gets child, divider, child, divider, child, which is five children. Each view gets a 3dp
	 * margin on every side, and each divider is 0.5dp tall.
	 */
	private void addChildView(ArrayList<View> infos){
		int size = childs.size();
		for(int i = 0; i < size; i ++){
			View child = infos.get(i);
			LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			childParams.topMargin = LengthUtil.dip2px(mContext, 3);
			childParams.bottomMargin = LengthUtil.dip2px(mContext, 3);
			childParams.leftMargin = LengthUtil.dip2px(mContext, 3);
			childParams.rightMargin = LengthUtil.dip2px(mContext, 3);
			content.addView(child, childParams);
			
			if(i != size - 1){
				View div = new View(mContext);
				LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LengthUtil.dip2px(mContext, 0.5f));
				div.setBackgroundColor(mContext.getResources().getColor(R.color.gray_1f));
				content.addView(div, divParams);
			}
		}
	}
	
	/**
	 * Shows every body child, dividers included; the open arrow is drawn only while toggling is
	 * enabled.
	 */
	private void expandLayout(){
		int count = content.getChildCount();
		for(int i = 0 ; i < count; i ++){
			content.getChildAt(i).setVisibility(VISIBLE);
		}
		if(expandEnable){
			title.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.slide_ticket_expand_on), null);
		}
		isExpand = true;
	}
	
	/**
	 * Hides every body child and always sets the closed arrow.
	 */
	private void foldLayout(){
		int count = content.getChildCount();
		for(int i = 0 ; i < count; i ++){
			content.getChildAt(i).setVisibility(GONE);
		}
		title.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.slide_ticket_expand_off), null);
		isExpand = false;
	}
	
	private void init(){
		// Passing this as the root attaches the inflated layout directly inside this frame.
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.view_expandable_linear, this);
		
		title = (TextView) mainView.findViewById(R.id.title);
		content = (LinearLayout) mainView.findViewById(R.id.content);
		
		// Field initialisers run before the constructor calls init, so this is always true here
		// and the listener is always attached; the inner check handles later disabling.
		if(expandEnable == true){
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(expandEnable){
						changeExpand();
					}
				}
			});
		}
	}

	protected void changeExpand() {
		if(isExpand){
			foldLayout();
		}else{
			expandLayout();
		}
	}
}
