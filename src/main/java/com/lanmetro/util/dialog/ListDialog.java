/*
 * Shows an AlertDialog listing one borderless radio button per GroupSub name, and hands each
 * change of the checked button to the subclass through clickCallBack. The buttons are built in
 * onCreate, so the list given to the constructor is read only once, when the dialog is first
 * created.
 */
package com.lanmetro.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanmetro.R;
import com.lanmetro.app.shopping.model.GroupSub;

import java.util.ArrayList;

/**
 * 抽象类  目的--<br>
 * 弹出一个对话框用于加载列表信息<br>
 * @tag ListDialog
 */
public abstract class ListDialog extends AlertDialog implements View.OnClickListener {
	private GridView gv;
	private RadioGroup group;
	private ArrayList<GroupSub> infos = new ArrayList<GroupSub>();

	protected ListDialog(Context context, ArrayList<GroupSub> infos) {
		super(context);
		this.infos.clear();
		// Keeps the caller's list itself rather than a copy, so items added to it before the
		// dialog is first shown still become buttons.
		this.infos = infos;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_4_menu);
		gv=(GridView)findViewById(R.id.shop_menu);
		group = (RadioGroup) findViewById(R.id.shop_menu_radio);
		initView();
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the view id RadioGroup holds for the checked button, not its
				// position in infos, and is -1 if the check is cleared.
				clickCallBack(checkedId);
			}
		});
	}

	private void initView() {
		RadioButton tempRBtn;
		for (int i = 0; i < infos.size(); i++) {
			tempRBtn = new RadioButton(getContext());
			tempRBtn.setButtonDrawable(null); // 消除RadioButton左侧的小圆点
			tempRBtn.setPadding(80, 10, 10, 10); // 消除RadioButton图标和文字的距离
			tempRBtn.setText(infos.get(i).name);
			tempRBtn.setButtonDrawable(android.R.color.transparent);
			tempRBtn.setTextSize(16);
			tempRBtn.setTextColor(Color.parseColor("#393939"));
			group.addView(tempRBtn, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public void setDialogSize(final int width, final int height) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		params.height = height;
		this.getWindow().setAttributes(params);
	}
	
	public abstract void clickCallBack(int checkedId);
}
