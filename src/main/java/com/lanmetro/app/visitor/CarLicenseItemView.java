/*
 * One editable plate row: it inflates a layout with an option icon, a plate number field and a
 * replace checkbox. The parent calls setOption to pick a plus or minus icon. A tap on the icon
 * reports this row and its stored option to the registered listener, which decides whether to add
 * or remove. getCarLicenseInfo copies the field text and checkbox state into a fresh
 * CarLicenseInfo each time it is called.
 */
package com.lanmetro.app.visitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanmetro.R;

public class CarLicenseItemView extends FrameLayout{
	
	private ImageView option;
	private EditText licenseNum;
	private CheckBox costReplace;
	
	private final String YES = "1";
	private final String NO = "0";
	
	/**
	 * Stays null until setOption runs, so an earlier icon tap passes null to the listener.
	 */
	private Option optionType;
	
	public enum Option {
		ADD,
		DEL,
	}
	
	public interface OnItemOptionClickListener {
		void onItemOptionClick(CarLicenseItemView itemView, Option option);
	}
	
	private OnItemOptionClickListener onItemOptionClickListener;

	public CarLicenseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CarLicenseItemView(Context context) {
		super(context);
		init();
	}
	
	public CarLicenseItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// Inflated without a parent, then added as this frame's child; the lookups below search
		// inside it.
		View mainView = LayoutInflater.from(getContext()).inflate(R.layout.view_car_license_item, null);
		this.addView(mainView);
		
		option = (ImageView) mainView.findViewById(R.id.option);
		option.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onItemOptionClickListener != null) {
					onItemOptionClickListener.onItemOptionClick(CarLicenseItemView.this, optionType);
				}
			}
		});
		
		licenseNum = (EditText) mainView.findViewById(R.id.license_num);

		costReplace = (CheckBox) mainView.findViewById(R.id.cost_replace);
		// Replaces the default check mark, and the listener below swaps images so the picture
		// follows the checked state.
		costReplace.setButtonDrawable(R.drawable.nocheck);
		costReplace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					costReplace.setButtonDrawable(R.drawable.ischeck);
				}else{
					costReplace.setButtonDrawable(R.drawable.nocheck);
				}
			}
		});
	}
	
	public void setOption(Option opt) {
		optionType = opt;
		// opt must be non-null because equals is called on it.
		if (opt.equals(Option.ADD)) {
			option.setImageResource(R.drawable.hotel_search_night_plus);
		} else if (opt.equals(Option.DEL)) {
			option.setImageResource(R.drawable.hotel_search_night_minus);
		}
	}
	
	public CarLicenseInfo getCarLicenseInfo() {
		CarLicenseInfo info = new CarLicenseInfo();
		// Taken as typed, untrimmed, so it may be empty.
		info.no = licenseNum.getText().toString();
		
		// Checked becomes "1" and unchecked "0", the string form the request carries.
		if(costReplace.isChecked() == true){
			info.replace = YES;
		}else{
			info.replace = NO;
		}

		return info;
	}

	public void setOnItemOptionClickListener(OnItemOptionClickListener listener) {
		onItemOptionClickListener = listener;
	}
}
