/*
 * Shows a popup of filter groups, each drawn by MenuAdapter as a row of radio buttons built from
 * the list that setMenuInfos fills. The checked flags in itemList hold all selection state. A
 * button click rewrites the flags through recordNewData, getChooseData rebuilds selectedList from
 * them, updateResultView rebuilds the summary text, and doSth hands both to the ICallBack.
 * setCallBack must run before any click, because doSth calls the callback without a null check.
 */
package com.lanmetro.app.shopping;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.shopping.model.GroupSub;
import com.lanmetro.app.shopping.model.GroupSuper;
import com.lanmetro.app.shopping.model.MenuGroupSub;
import com.lanmetro.app.shopping.model.MenuGroupSuper;
import com.lanmetro.app.shopping.model.SelectedInfo;
import com.lanmetro.util.FlowRadioGroup;

import java.util.ArrayList;

/**
 * 商品分类筛选弹窗
 *
 * 按分组展示menu的筛选条件，通过ICallBack返回选择结果
 */
public class GoodsFilterPopWindow implements View.OnClickListener  {
	private BaseActivity mContext;
	private LayoutInflater inflater;

	private PopupWindow popupWindow;
	private ListView listView;
	private TextView resultView;
	private Button ensureBtn;
	private ImageView closeBtn;

	private MenuAdapter adapter;

	private ICallBack callBack;

	public interface ICallBack {
		public void postExec(String result,ArrayList<SelectedInfo> selectedList);
	}

    /**
     * Static, so every instance of this popup shares one list. It is cleared and refilled in
     * place, never replaced, so a list already handed to the callback sees later changes.
     */
    public  static ArrayList<SelectedInfo> selectedList = new ArrayList<SelectedInfo>();
	private ArrayList<MenuGroupSuper> itemList;
	private String selectedResult ="";				//初始化没有选择项 --不为null
	private SelectedInfo selectedInfo = new SelectedInfo();


	public GoodsFilterPopWindow(BaseActivity context) {
		this.mContext = context;
		itemList = new ArrayList<MenuGroupSuper>();
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.activity_view_4_goods_type_select, null);

		resultView = (TextView)conentView.findViewById(R.id.show_goods_selected_view);

		ensureBtn = (Button) conentView.findViewById(R.id.ensure_btn);
		ensureBtn.setOnClickListener(this);

		closeBtn = (ImageView) conentView.findViewById(R.id.close_view);
		closeBtn.setOnClickListener(this);
		/**
		 * 商品分类集合
		 */
		listView = (ListView) conentView.findViewById(R.id.goods_type_select_list);

		adapter = new MenuAdapter();
		listView.setAdapter(adapter);

		// Width -1 is MATCH_PARENT, so the popup spans the full width while its height follows the
		// content.
		popupWindow = new PopupWindow(conentView, -1, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(000000000));
	}

	public void setCallBack(ICallBack mCallBack){
		this.callBack = mCallBack;
	}

	public void doSth() {

		callBack.postExec(selectedResult, selectedList);
	}


	public void dissmiss() {
		popupWindow.dismiss();
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	//在parent下方显示
	public void showDropDown(View parent) {
		// Anchors below parent but shifted right by parent's own width. The focus and
		// outside-touch flags are set after showing, and update() applies them to the window
		// already on screen.
		popupWindow.showAsDropDown(parent, parent.getWidth(), 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void showAtLocation(View parent){
		popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	/**
	 * Adds one SelectedInfo per checked option, carrying the group id as typeId and the option id
	 * as selectedId. A group with nothing checked adds nothing, so with one checked option per
	 * group the list has one entry per group, in itemList order.
	 */
	private void getChooseData() {
		selectedList.clear();
		for(int n=0;n<itemList.size();n++){
			selectedInfo = new SelectedInfo();
			selectedInfo.typeId = itemList.get(n).id;
			Log.e("dbgx", "TYPE-ID="+selectedInfo.typeId);
			for (int m = 0; m < itemList.get(n).menuItems4Type.size(); m++) {
				if(itemList.get(n).menuItems4Type.get(m).checked){
					selectedInfo.selectedId = itemList.get(n).menuItems4Type.get(m).id;
					selectedList.add(selectedInfo);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Collects the selection before branching so either button reports the latest flags. Both
		// branches dismiss and then report, so closing also delivers the current selection.
		getChooseData();
		int id = v.getId();
		if (id == R.id.ensure_btn) {
			dissmiss();
			doSth();
		} else if (id == R.id.close_view) {
			dissmiss();
			doSth();
		}

	}

	/*
	 * 通过拼接的方式得到选择结果的字段
     *
     *  格式大致这样的     "消费时间:不限消费;消费地点:不限地点;消费金额:不限金额;团购标签:不限标签;"
	 */


	protected  void  updateResultView(){
		// Starts from empty and appends "type:" for each group, then "name;" for each checked
		// option. For example, Time with Any checked and Place with Near checked gives
		// "Time:Any;Place:Near;". A group with nothing checked adds only "type:".
		selectedResult ="";
		for (int i = 0; i < itemList.size(); i++) {
			MenuGroupSuper mTemp = new MenuGroupSuper();
		    mTemp = itemList.get(i);

			selectedResult += mTemp.type.toString() + ":" ;
			for (int j = 0; j < itemList.get(i).menuItems4Type.size(); j++) {
				MenuGroupSub sTemp = new MenuGroupSub();
				sTemp = itemList.get(i).menuItems4Type.get(j);

				if (sTemp.checked) {
					selectedResult += sTemp.name + ";" ;
				}
			}
		}
		resultView.setText(selectedResult);
	}

	/**
	 * Replaces any earlier content with fresh copies. type is filled from the group name, and
	 * recordNewData finds a group by that value, so a click updates every group that shares the
	 * name. Option 0 of each group starts checked, which gives every non-empty group a default
	 * choice.
	 */
	public void setMenuInfos(ArrayList<GroupSuper> menuList){
		itemList.clear();
         for (int i=0;i<menuList.size();i++){
			 MenuGroupSuper mTemp = new MenuGroupSuper();
             GroupSuper sTemp = new GroupSuper();

			 sTemp = menuList.get(i);
			 mTemp.id = sTemp.id;
			 mTemp.name = sTemp.name;
			 mTemp.type = sTemp.name;
			 mTemp.menuItems4Type = new ArrayList<MenuGroupSub>();
			 for (int j=0;j<menuList.get(i).menuItems.size();j++){
				 MenuGroupSub mInfo = new MenuGroupSub();
				 GroupSub sInfo = new GroupSub();
				 sInfo = menuList.get(i).menuItems.get(j);
				 mInfo.id = sInfo.id;
				 mInfo.name = sInfo.name;
				 Log.e("dbgx","+++++++Name==="+mInfo.name);
				 mInfo.type = mTemp.type;
				if (j==0){
					mInfo.checked =true;
				}

				 mTemp.menuItems4Type.add(mInfo);
			 }
			 itemList.add(mTemp);
		 }
		adapter.notifyDataSetChanged();
	}



	public class MenuAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public MenuGroupSuper getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			PopHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_goods_type_menu_item, null);
				holder = new PopHolder();
				holder.groupTitle = (TextView) convertView.findViewById(R.id.content);
				holder.radioGroup = (FlowRadioGroup) convertView.findViewById(R.id.pay_way);
				convertView.setTag(holder);
			} else {
				holder = (PopHolder) convertView.getTag();
			}

			// The buttons are rebuilt from the model on every bind, so a recycled row never keeps
			// another group's buttons or checks.
			addRadioButton(position, holder);

			holder.groupTitle.setText(itemList.get(position).name);
			// Runs on every bind, so the summary follows the flags after notifyDataSetChanged.
			updateResultView();

			return convertView;
		}


		//动态创建RadioButton
		private void addRadioButton(final int position, PopHolder holder) {
			holder.radioGroup.removeAllViews();
			for(int i=0; i<itemList.get(position).menuItems4Type.size(); i++){
				final RadioButton btn = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.menu_radiobutton, null);
				//用type作为tag标识所在分组
				btn.setTag(itemList.get(position).type);
				btn.setPadding(15, 15, 15, 15);
				btn.setText(itemList.get(position).menuItems4Type.get(i).name);
				// The option index doubles as the view id. Ids repeat across groups, so the type
				// tag is what tells the groups apart in the click handler.
				btn.setId(i);
				//恢复已记录的选中状态
				if(itemList.get(position).menuItems4Type.get(i).checked){
					btn.setChecked(true);
				}
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                       //id为选项下标，type为所在分组
						String id = String.valueOf(v.getId());
						String type = btn.getTag().toString();

						// The flags must change first, because selectedList and the summary are
						// rebuilt from them before the callback runs.
						recordNewData(id,type);
						getChooseData();
						updateResultView();
						doSth();
					}
				});

				// -2 is WRAP_CONTENT, so each button fills the width and wraps its height.
				holder.radioGroup.addView(btn, LayoutParams.MATCH_PARENT, -2);
			}
		}

		//用于保存checked 还原
		protected void recordNewData(String id,String type) {

             // Only the group whose type equals type is changed. Its item at index id
             // becomes checked and the siblings are unchecked. selectedList is emptied here; the
             // caller refills it.
             selectedList.clear();
			for (int i = 0; i < itemList.size(); i++) {
				if(type.equals(itemList.get(i).type)){
					for (int j = 0; j < itemList.get(i).menuItems4Type.size(); j++) {
						if (id.equals(String.valueOf(j))) {
							Log.v("dbgx","====>checked Name ="+itemList.get(i).menuItems4Type.get(j).name);
								itemList.get(i).menuItems4Type.get(j).checked = true;
						} else {
							itemList.get(i).menuItems4Type.get(j).checked = false;
						}
					}
				}

			}

		}

		public class PopHolder {
			private TextView groupTitle;
			private FlowRadioGroup radioGroup;
		}
	}
}
