/*
 * Lists cost options with a check image and marks the row whose name equals the selected key's
 * name. Each tap flips that row's own check image and reports the option through the click
 * callback. setKey changes which name is marked the next time rows are drawn.
 */
package com.lanmetro.app.carrental.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.carrental.info.CostInfo;

import java.util.List;

public class PriceOptionAdapter extends BaseAdapter{
	private Context context;
	private List<CostInfo> data;
	private LayoutInflater inflater;
    private ViewHolder holder;
    /**
     * Compared by name only, so any option sharing its name is shown checked.
     */
    private CostInfo selectkey;
    private PriceOnClick poc;
	public PriceOptionAdapter(Context context,List<CostInfo> data,CostInfo key,PriceOnClick poc) {
		this.context = context;
		this.data = data;
		this.selectkey = key;
		this.poc = poc;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int postion) {
		return this.data.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		// Rows are inflated anew on every call and convertView is ignored.
		View view = inflater.inflate(R.layout.adapter_price_option, null);
		holder = new ViewHolder();
		
		holder.option = (TextView)view.findViewById(R.id.price_option);
		holder.option.setTextColor(context.getResources().getColor(R.color.gray_dark));
		holder.option_checkbtn = (ImageView)view.findViewById(R.id.price_option_checkbox);
		holder.ischeck = false;
		
		holder.option.setText(this.data.get(postion).name.toString());
		if(this.data.get(postion).name.toString().equals(selectkey.name.toString())){
			holder.option_checkbtn.setBackgroundResource(R.drawable.ischeck);
			holder.ischeck = true;
		}
		// Every later getView call replaces the shared holder field, so the listener captures this
		// row's holder in a final local instead.
		final ViewHolder rowHolder = holder;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The toggle affects only this row; other rows keep their check images until they
				// are redrawn.
				rowHolder.ischeck = !rowHolder.ischeck;
				if(rowHolder.ischeck){
					rowHolder.option_checkbtn.setBackgroundResource(R.drawable.ischeck);
				}else{
					rowHolder.option_checkbtn.setBackgroundResource(R.drawable.nocheck);				
				}
				poc.click(data.get(postion));
			}
		});
		return view;
	}
	
	public void setKey(CostInfo key){
		this.selectkey = key;
	}
	
	class ViewHolder {
		TextView option;
		ImageView option_checkbtn;
		Boolean ischeck;
	}
	
	public interface PriceOnClick{
		public void click(CostInfo info);
	}
}
