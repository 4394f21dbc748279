/*
 * Lets the user pick a payment method from a list of Type entries passed in under "arrayList", and
 * hands the choice back to the caller. On start and after each tap, refreshView takes the entry
 * whose isDefault is "1" as the current code and name, then pushes the list to the adapter. A tap
 * first makes the tapped entry the only one marked "1". Both the back key and the title back arrow
 * return result code 90 with the chosen code, the name and the updated list, then finish.
 */
package com.lanmetro.app.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.shopping.adapter.PayWaySelectAdapter;
import com.lanmetro.app.shopping.model.Type;

import java.util.ArrayList;

/**
 * 选择付款方式页面*******
 *
 */
public class ChoosePayWayActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	private PayWaySelectAdapter adapter = new PayWaySelectAdapter(this);
	
	private ImageView back;
	private TextView title;
	private ListView payListView;
	
	/**支付方式数据******/
	private ArrayList<Type> infos = new ArrayList<Type>();

	/**得到的默认支付方式**/
	private String currentSelectedCode = "";
	private String currentSelectedName = "";
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The position is used directly as the list index, since findAllViews adds no header row
		// to this ListView.
		currentSelectedCode = infos.get(position).id;
		currentSelectedName = infos.get(position).name;
		Toast.makeText(this, currentSelectedName, Toast.LENGTH_SHORT).show();
		resetView(position);	
		refreshView();
	}
	
	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// would receive no data.
		setReturnData();
		super.onBackPressed();
	}
	
	/**
	 * Clears every isDefault to "0" and sets the tapped index to "1", so getDefalutData finds
	 * exactly one default.
	 */
	private void resetView(int id){
		for(int i = 0;i<infos.size();i++){
			infos.get(i).isDefault = "0";
		}
		infos.get(id).isDefault = "1";
	}

	@Override
	public void loginSuccess() {	
		
	}

	@Override
	public void logoutSuccess() {
		
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		case R.id.back:
			setReturnData();			
			break;
		default:
			break;
		}
	}
	
	private void setReturnData(){
		Intent nIntent = new Intent();
		nIntent.putExtra("getPayCode", currentSelectedCode);
		nIntent.putExtra("getPayName", currentSelectedName);
		nIntent.putParcelableArrayListExtra("arrayList",infos);
		ChoosePayWayActivity.this.setResult(90,nIntent);
		ChoosePayWayActivity.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_way_select);
		getIntentData();
		findAllViews();
		refreshView();
	}
	
	private void getIntentData(){
		// The caller must supply this extra; if it is absent, infos becomes null and the loops in
		// refreshView throw.
		infos = this.getIntent().getParcelableArrayListExtra("arrayList");
	}
	
	private void findAllViews(){
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		title =(TextView)findViewById(R.id.title);
		title.setText(R.string.goods_pay);
		title.getPaint().setFakeBoldText(true);
		
		payListView = (ListView) findViewById(R.id.pay_way_list);
		payListView.setOnItemClickListener(this);
		payListView.setAdapter(adapter);
	}
	
	/**刷新data and view*********/
	private void refreshView(){	
		getDefalutData();
		adapter.setData(infos);
		adapter.notifyDataSetChanged();
	}
	
	/**获取默认选择支付方式***/
	private void getDefalutData(){
		for(int i = 0;i<infos.size();i++){
			// Each entry's isDefault must be non-null. When several entries are "1" the last one
			// wins; when none is, the previous selection (empty at start) is kept.
			if(infos.get(i).isDefault.equals("1")){
				currentSelectedCode = infos.get(i).id;
				currentSelectedName = infos.get(i).name;
			}
		}
	}
}
