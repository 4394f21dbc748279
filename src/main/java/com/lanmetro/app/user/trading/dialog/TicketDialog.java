/*
 * Wraps a Dialog that lists unused movie tickets with checkboxes and tracks which ticket numbers
 * are checked. setDataInfo keeps only tickets whose status equals the localized "unuse" string and
 * preselects all of them. Checkbox changes add or remove numbers in the adapter's chooseNums list,
 * which getChooseTicket returns directly. One click listener serves both buttons, so the caller
 * tells ok from cancel by view id and calls dismiss itself.
 */
package com.lanmetro.app.user.trading.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.user.trading.info.MovieDetailListInfo;

import java.util.ArrayList;

public class TicketDialog {

	private Context mContext;

	private Dialog ticketDialog;
	private Button cancel_btn;
	private Button ok_btn;
	private ListView ticketlist;
	private ChooseTicketAdapter adpter;

	/**
	 * The context must be an Activity, since it is cast to one to get the window manager; any
	 * other Context throws ClassCastException.
	 */
	public TicketDialog(Context context){
		this.mContext = context;
		// 对话框
		ticketDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.choose_ticket_dialog, null);
		ticketDialog.setContentView(view);
		ticketlist = (ListView) view.findViewById(R.id.ticketlist);
		ok_btn = (Button) view.findViewById(R.id.ok);
		cancel_btn = (Button) view.findViewById(R.id.cancel);
		adpter = new ChooseTicketAdapter();
		ticketlist.setAdapter(adpter);

		WindowManager m = ((Activity) context).getWindowManager();
		Window dialogWindow = ticketDialog.getWindow();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Sizes the dialog from the default display: for a 1080x1920 display the height is 960 and
		// the width 864.
		p.height = (int) (d.getHeight() * 0.5);
		p.width = (int) (d.getWidth() * 0.8);
		dialogWindow.setAttributes(p);
	}

	public void dismiss(){
		ticketDialog.dismiss();
	}

	public void setDataInfo(ArrayList<MovieDetailListInfo> ticketStatus) {
		adpter.setData(ticketStatus);
		adpter.notifyDataSetChanged();
	}

	/**
	 * The same listener is attached to both buttons; compare the clicked view's id with R.id.ok or
	 * R.id.cancel to tell them apart.
	 */
	public void setListener(android.view.View.OnClickListener l) {
		cancel_btn.setOnClickListener(l);
		ok_btn.setOnClickListener(l);
	}

	public void show(){
		ticketDialog.show();
	}

	/**
	 * Returns the adapter's live list, so later checkbox changes or a new setDataInfo call change
	 * what the caller holds.
	 */
	public ArrayList<String> getChooseTicket(){
		return adpter.chooseNums;
	}

	/**
	 * choose ticket list adapter
	 * 
	 */
	private class ChooseTicketAdapter extends BaseAdapter{
		
		/**
		 * Ticket numbers currently checked; the contains checks keep each number in it at most
		 * once.
		 */
		private ArrayList<String> chooseNums = new ArrayList<String>();
		
		private ArrayList<MovieDetailListInfo> infos = new ArrayList<MovieDetailListInfo>();

		public ChooseTicketAdapter(){

		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public MovieDetailListInfo getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			myHolder holder;
			if(v == null){
				holder = new myHolder();
				v = LayoutInflater.from(mContext).inflate(R.layout.choose_ticket_item, null);
				holder.choose = (CheckBox) v.findViewById(R.id.choose);
				holder.name = (TextView) v.findViewById(R.id.coupon_name);
				holder.no = (TextView) v.findViewById(R.id.coupon_no);
				holder.status = (TextView) v.findViewById(R.id.coupon_status);
				v.setTag(holder);
			}else
				holder = (myHolder) v.getTag();

			final MovieDetailListInfo info = infos.get(position);
			// Rows are labelled with a 1-based index, so position 0 shows as ticket 1.
			holder.name.setText(mContext.getString(R.string.movie_no, position+1));
			holder.no.setText(info.no);
			holder.status.setText(info.status);
			// The listener is replaced before setChecked so that the check below fires it with
			// this row's ticket; a recycled row's old listener would otherwise add or remove the
			// previous row's number.
			holder.choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					// Because state and list agree, the callback from setChecked in getView is a
					// no-op.
					if(arg1 && !chooseNums.contains(info.no))
						chooseNums.add(info.no);
					else if(!arg1 && chooseNums.contains(info.no))
						chooseNums.remove(info.no);
				}
			});
			holder.choose.setChecked(chooseNums.contains(info.no));
			return v;
		}
		
		/**
		 * Clears both lists, then keeps only tickets whose status equals the "unuse" string,
		 * preselecting each. A null list leaves the dialog empty, and a ticket with a null status
		 * throws NullPointerException. Two tickets with the same number become two rows sharing
		 * one selection entry.
		 */
		public void setData(ArrayList<MovieDetailListInfo> list) {
			infos.clear();
			chooseNums.clear();
			if (list != null) {
				for (MovieDetailListInfo ticket : list) {
					if (ticket.status.equals(mContext.getString(R.string.unuse))) {
						infos.add(ticket);
						if (!chooseNums.contains(ticket.no))
							chooseNums.add(ticket.no);
					}
				}
			}
		}
		
		private class myHolder{
			private TextView name,no,status;
			private CheckBox choose;
		}
	}

}
