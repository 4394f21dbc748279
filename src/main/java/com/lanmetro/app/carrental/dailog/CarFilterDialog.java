/*
 * Wraps a dialog holding four filter panels (price, brand, gear and car type), each paired with a
 * tab header, an underline and an index. Each tab header carries its index in the view tag. A tap
 * broadcasts that index to all four panels, whose onShow decides what is displayed and
 * highlighted, and the constructor starts on the price tab. The OK button collects every panel's
 * current choice, hands the choices to the listener and dismisses the dialog; cancel only
 * dismisses it.
 */
package com.lanmetro.app.carrental.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;

import java.util.ArrayList;

public class CarFilterDialog {
	/**
	 * Tab indexes. Each is both the panel's bindTab index and its header's tag, so they must stay
	 * distinct.
	 */
	private final static int PRICE_INDEX = 0;
	private final static int BRAND_INDEX = 1;
	private final static int GEAR_INDEX = 2;
	private final static int TYPE_INDEX = 3;
	private Dialog dialog;
	private Context mContext;
	private OnDialogResultListener mListener;
	
	
	/**
	 * The context must be an Activity, since setDialogSize casts it to reach the window manager.
	 */
	public CarFilterDialog(Context context,
			OnDialogResultListener listener) {
		this.mContext = context;
		this.mListener = listener;
		dialog = new Dialog(context,R.style.dialog);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_car_condition, null);
		dialog.setContentView(contentView);
		initView(contentView);
		setDialogSize();
		// initView must run first, since this calls onShow on all four panels.
		notifyShowStateChanged(PRICE_INDEX);
	}
	
	/**
	 * Sizes the dialog to nine tenths of the default display in each direction. A 1080 by 1920
	 * display gives 972 by 1728, truncated to int.
	 */
	private void setDialogSize(){
		WindowManager m = ((Activity) mContext).getWindowManager();
		Window dialogWindow = dialog.getWindow();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow
				.getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialogWindow.setAttributes(p);
	}
	
	public void close(){
		// Dismisses only while showing, so a second call does nothing.
		if(dialog != null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	public void show(){
		if(dialog != null){
			dialog.show();
		}
	}
	
	private LinearLayout priceFilter, brandFilter, gearFileter, typeFilter;
	private ImageView priceLine, brandLine, gearLine, typeLine;
	private TextView priceTextView, brandTextView, gearTextView, typeTextView;
	private PriceView priceView;
	private BrandView brandView;
	private GearView gearView;
	private CarTypeView typeView;
	private Button okBtn,cancleBtn;
	
	private void initView(View parent){
		priceFilter = (LinearLayout)parent.findViewById(R.id.condition_by_price);
		brandFilter = (LinearLayout)parent.findViewById(R.id.condition_by_brand);
		gearFileter = (LinearLayout)parent.findViewById(R.id.condition_by_gear);
		typeFilter = (LinearLayout)parent.findViewById(R.id.condition_by_type);
    	priceLine = (ImageView)parent.findViewById(R.id.condition_by_price_line);
    	brandLine = (ImageView)parent.findViewById(R.id.condition_by_brand_line);
    	gearLine = (ImageView)parent.findViewById(R.id.condition_by_gear_line);
    	typeLine = (ImageView)parent.findViewById(R.id.condition_by_type_line);
    	priceTextView = (TextView)parent.findViewById(R.id.condition_by_price_text);
    	brandTextView = (TextView)parent.findViewById(R.id.condition_by_brand_text);
    	gearTextView = (TextView)parent.findViewById(R.id.condition_by_gear_text);
    	typeTextView = (TextView)parent.findViewById(R.id.condition_by_type_text);
    	okBtn = (Button)parent.findViewById(R.id.condition_ok_btn);
    	cancleBtn = (Button)parent.findViewById(R.id.condition_cancle_btn);
    	
    	priceView = (PriceView)parent.findViewById(R.id.price_view);
    	priceView.bindTab(PRICE_INDEX, priceTextView, priceLine);
    	priceFilter.setTag(PRICE_INDEX);
    	
    	brandView = (BrandView)parent.findViewById(R.id.band_view);
    	brandView.bindTab(BRAND_INDEX, brandTextView, brandLine);
    	brandFilter.setTag(BRAND_INDEX);
    	
    	gearView = (GearView)parent.findViewById(R.id.gear_view);
    	gearView.bindTab(GEAR_INDEX, gearTextView, gearLine);
    	gearFileter.setTag(GEAR_INDEX);
    	
    	typeView = (CarTypeView)parent.findViewById(R.id.type_view);
    	typeView.bindTab(TYPE_INDEX, typeTextView, typeLine);
    	typeFilter.setTag(TYPE_INDEX);
    	
    	priceFilter.setOnClickListener(filterClickListener);
    	brandFilter.setOnClickListener(filterClickListener);
    	gearFileter.setOnClickListener(filterClickListener);
    	typeFilter.setOnClickListener(filterClickListener);
    	
    	okBtn.setOnClickListener(clickListener);
    	cancleBtn.setOnClickListener(clickListener);
	}
	
	/**
	 * Reads the tab index stored by initView; a clicked view without an Integer tag would fail the
	 * cast.
	 */
	private View.OnClickListener filterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = (Integer)v.getTag();
			notifyShowStateChanged(index);
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Buttons are told apart by id. OK delivers the results before dismissing.
			if(id == okBtn.getId()) {
				getClose();
				close();
			} else if(id == cancleBtn.getId()) {
				close();
			}
		}
	};
	
	/**
	 * Gathers each panel's current selection. The brand panel's result exists only after its brand
	 * request has succeeded. The listener is skipped when null, but the reads happen regardless.
	 */
	public void getClose(){
		String price = priceView.getReturnData();
		ArrayList<String> gear = gearView.getReturnData();
		ArrayList<String> type = typeView.getReturnData();
		ArrayList<String> brand = brandView.getReturnData();
		if (mListener != null) {
			mListener.result(price,gear,type,brand);
		}
	}

	/**
	 * Every panel receives the same index, and each panel's controller reacts to it.
	 */
	protected void notifyShowStateChanged(int index) {
		priceView.onShow(index);
		brandView.onShow(index);
		gearView.onShow(index);
		typeView.onShow(index);
	}
	
	public interface OnDialogResultListener {
		public void result(String price,
				ArrayList<String> gear,ArrayList<String> type,ArrayList<String> brand);
	}

}
