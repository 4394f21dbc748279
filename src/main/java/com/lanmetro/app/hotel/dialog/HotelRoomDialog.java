/*
 * Wraps a Dialog for one room's details: type name, image, price, a disabled grid of services and
 * an order button. The constructor inflates the layout and sizes the window to 90% of screen width
 * and 60% of height, casting the context to Activity. It then looks up the views and forwards
 * order taps to an OnOrderRoomClickListener when one is set. setRoomInfo writes only the type
 * text, from HotelInfo.name. ServiceAdapter renders each ServiceInfo as an icon-and-text cell.
 */
package com.lanmetro.app.hotel.dialog;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.hotel.info.HotelInfo;

import java.util.ArrayList;

public class HotelRoomDialog {
	
	private Context mContext;
	private Dialog roomDialog;
	private OnOrderRoomClickListener onOrderClickListener;
	private TextView roomType;
	private ImageView roomImg;
	private TextView roomPrice;
	private GridView roomService;
	private Button roomOrder;
		
	/**
	 * 构造函数，初始化房间显示布局
	 * @param context 上下文
	 */
	public HotelRoomDialog(Context context) {
		mContext = context;
		roomDialog = new Dialog(context, R.style.dialog);
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_hotel_room, null);
		roomDialog.setContentView(view);
		
		WindowManager m = ((Activity)context).getWindowManager();
        Window dialogWindow = roomDialog.getWindow();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高  
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值  
        // For a 1920 by 1080 display this gives a 1152-high, 972-wide window, fixed at
        // construction.
        p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6  
        p.width = (int) (d.getWidth() * 0.9); 
        dialogWindow.setAttributes(p);
        
        roomType = (TextView) view.findViewById(R.id.room_type);
        roomImg = (ImageView) view.findViewById(R.id.room_img);
        roomPrice = (TextView) view.findViewById(R.id.room_price);
        roomService = (GridView) view.findViewById(R.id.room_service);
        // The grid is disabled, so it only displays its cells.
        roomService.setEnabled(false);
        roomOrder = (Button) view.findViewById(R.id.room_order);
        roomOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The null check lets the button be tapped before a listener is set.
				if (null != onOrderClickListener) {
					onOrderClickListener.onOrderRoomClick();
				}
			}
		});
	}
	
	/**
	 * 关闭房间详情展现布局
	 */
	public void dismiss() {
		roomDialog.dismiss();
	}
	
	/**
	 * 房间预定点击事件监听器
	 * @param l 监听器
	 */
	public void setOnOrderClickListener(OnOrderRoomClickListener l) {
		onOrderClickListener = l;
	}
	
	/**
	 * 保存房间详情信息
	 * @param info 酒店信息
	 */
	public void setRoomInfo(HotelInfo info) {
		roomType.setText(info.name);
	}
	
	
	/**
	 * 接口实体，处理房间预定点击事件
	 */
	public interface OnOrderRoomClickListener {
		
		public void onOrderRoomClick();
		
	}

	/**
	 * 显示弹出框
	 */
	public void show() {
		roomDialog.show();
	}
	
	private void setRoomService(int serviceNum) {
		ArrayList<ServiceInfo> serviceInfos = new ArrayList<ServiceInfo>();
		ServiceAdapter adapter = new ServiceAdapter(mContext);
		adapter.setServiceInfos(serviceInfos);
		roomService.setAdapter(adapter);
	}
	
	/**
	 * Inflates a new cell on every getView call and ignores convertView. The icon comes from
	 * info.type used as a drawable resource id, and the text from info.content.
	 */
	private class ServiceAdapter extends BaseAdapter {
		
		ArrayList<ServiceInfo> mServiceInfos = new ArrayList<ServiceInfo>();
		private Context mContext;
		
		public ServiceAdapter (Context context) {
			mContext = context;
		}
		
		@Override
		public int getCount() {
			return mServiceInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mServiceInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_room_item, null);
			ServiceInfo info = mServiceInfos.get(position);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			icon.setImageResource(info.type);
			TextView content  = (TextView) view.findViewById(R.id.content);
			content.setText(info.content);
			return view;
		}
		
		/**
		 * Clears and refills the adapter's own list without notifying the grid.
		 */
		public void setServiceInfos(ArrayList<ServiceInfo> infos) {
			mServiceInfos.clear();
			mServiceInfos.addAll(infos);
		}
		
	}
	
	private class ServiceInfo {
		
		/**
		 * A drawable resource id, passed straight to setImageResource.
		 */
		public int type;
		public String content;
	}

}
