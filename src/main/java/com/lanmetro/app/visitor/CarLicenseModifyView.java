/*
 * A vertical list of plate rows. init adds a first row with the ADD option. Tapping its plus icon
 * appends a DEL row, and tapping a DEL row's minus icon removes that row. itemViews mirrors the
 * child rows in order, so getAllLicenseInfos returns one CarLicenseInfo per row.
 */
package com.lanmetro.app.visitor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CarLicenseModifyView extends LinearLayout{
	
	private ArrayList<CarLicenseItemView> itemViews = new ArrayList<CarLicenseItemView>();

	public CarLicenseModifyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CarLicenseModifyView(Context context) {
		super(context);
		init();
	}
	
	public CarLicenseModifyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		this.setOrientation(LinearLayout.VERTICAL);
		createItem(CarLicenseItemView.Option.ADD);
	}

	public void createNewItem() {
		createItem(CarLicenseItemView.Option.DEL);
	}
	
	private void createItem(CarLicenseItemView.Option opt) {
		CarLicenseItemView item = new CarLicenseItemView(getContext());
		item.setOption(opt);
		item.setOnItemOptionClickListener(new CarLicenseItemView.OnItemOptionClickListener() {
			
			@Override
			public void onItemOptionClick(CarLicenseItemView itemView, CarLicenseItemView.Option option) {
				if (option.equals(CarLicenseItemView.Option.DEL)) {
					removeItem(itemView);
				} else if (option.equals(CarLicenseItemView.Option.ADD)) {
					createNewItem();
				}
			}
		});
		this.addView(item);
		// Kept in step with addView so removal and collection see the same rows.
		itemViews.add(item);
	}
	
	private void removeItem(CarLicenseItemView view) {
		itemViews.remove(view);
		this.removeView(view);
	}
	
	public ArrayList<CarLicenseInfo> getAllLicenseInfos() {
		ArrayList<CarLicenseInfo> infos = new ArrayList<CarLicenseInfo>();
		// Yields at least one entry, because only DEL rows are ever removed and the first row is
		// ADD.
		for (CarLicenseItemView item : itemViews) {
			infos.add(item.getCarLicenseInfo());
		}
		return infos;
	}
}
