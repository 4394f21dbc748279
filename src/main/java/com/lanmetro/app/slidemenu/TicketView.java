/*
 * Frame view that hosts the coupon list. init inflates view_slide_ticket, finds the
 * ExpandableListView, removes its built-in group indicator and attaches a new TicketDatapter.
 * setTicketInfos passes data to the adapter and then asks the list to redraw.
 */
package com.lanmetro.app.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.lanmetro.R;

import java.util.ArrayList;

/**
 * 我的优惠券
 */
public class TicketView extends FrameLayout {
	
	private Context mContext;
	private ExpandableListView mTicketList;
	private TicketDatapter mTicketDatapter;
	
	public TicketView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TicketView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public TicketView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_slide_ticket, this);
		mTicketList = (ExpandableListView)view.findViewById(R.id.ticket_list);
		// The built-in arrow is removed because the adapter draws its own expand icon in each
		// header row.
		mTicketList.setGroupIndicator(null);
		mTicketDatapter = new TicketDatapter(mContext);
		mTicketList.setAdapter(mTicketDatapter);
	}

	/**
	 * Appends to the adapter's data rather than replacing it; the notify call is what makes the
	 * list redraw with the new groups.
	 */
	public void setTicketInfos(ArrayList<TicketInfo> ticketInfos) {
		mTicketDatapter.setTicketInfos(ticketInfos);
		mTicketDatapter.notifyDataSetChanged();
	}
	
}
