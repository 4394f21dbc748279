/*
 * Shows a dialog with the number of free parking spaces out of a total, plus reserve and change
 * buttons. The constructor builds and sizes the dialog and wires both buttons to one listener.
 * setParkValue only stores the counts; show writes them into the text views right before
 * displaying, so counts set while the dialog is up appear on the next show. Reserve opens
 * ParkPerfectInformationActivity; change dismisses the dialog.
 */
package com.lanmetro.app.park.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.park.ParkPerfectInformationActivity;

public class FreeParkDiaLog {
	Context mContext;
	private Dialog freeParkDialog;
	private TextView park_free_num;// 车位可用数量
	private TextView park_sum_num;// 车位数量
	private int park_stall_sum = 0;
	private int park_stall_free = 0;
	private Button park_reserve_btn;
	private Button park_change_btn;

	public FreeParkDiaLog(Context context) {
		mContext = context;
		freeParkDialog = new Dialog(context, R.style.dialog);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_park_free, null);
		freeParkDialog.setContentView(contentView);
		// The context must be an Activity, since its window manager supplies the screen size.
		WindowManager manager = ((Activity) context).getWindowManager();
		Window dialogWindow = freeParkDialog.getWindow();
		Display d = manager.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Sizes are fractions of the display, truncated to int: on a 1080x1920 display the dialog
		// is 972 wide and 768 high.
		p.height = (int) (d.getHeight() * 0.40); // 高度设置为屏幕的0.4
		p.width = (int) (d.getWidth() * 0.90); // 宽度设置为屏幕的0.9
		dialogWindow.setAttributes(p);
		initView(contentView);
	}

	public void close() {
		freeParkDialog.dismiss();
	}

	public void setParkValue(int sum, int freenum) {
		park_stall_sum = sum;
		park_stall_free = freenum;
	}

	public void show() {
		// init
		setDefaultValue();
		freeParkDialog.show();
	}

	private void initView(View view) {
		park_free_num = (TextView) view.findViewById(R.id.park_free_num);
		park_sum_num = (TextView) view.findViewById(R.id.park_sum_num);
		park_reserve_btn = (Button) view.findViewById(R.id.park_reserve_btn);
		park_change_btn = (Button) view.findViewById(R.id.park_change_btn);
		Click click = new Click();
		park_reserve_btn.setOnClickListener(click);
		park_change_btn.setOnClickListener(click);
	}

	private void setDefaultValue() {
		park_free_num.setText(park_stall_free + "");
		park_sum_num.setText(park_stall_sum + "");
	}
	private class Click implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Buttons are told apart by id; the reserve branch leaves the dialog open behind the
			// new screen.
			if(v.getId()==park_reserve_btn.getId()){
				//reserve btn
				Intent intent=new Intent(mContext,ParkPerfectInformationActivity.class);
				mContext.startActivity(intent);
			}else if(v.getId()==park_change_btn.getId()){
				//change btn
				close();
			}
		}
	}
}
