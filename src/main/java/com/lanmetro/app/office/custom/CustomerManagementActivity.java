/*
 * Shows customers in two lists, VIP and ordinary, each backed by its own adapter that onCreate
 * fills with fixed sample CustomerInfo records. findView must run first, because it creates the
 * adapters that the two sample-data methods write into. One item listener serves both lists, so a
 * tap in either list opens GuestDetailActivity with that customer's name, contact and tel as
 * string extras. The back icon closes the screen.
 */
package com.lanmetro.app.office.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.office.adapter.OrdinaryCustomAdapter;
import com.lanmetro.app.office.adapter.VIPCustomAdapter;
import com.lanmetro.app.office.info.CustomerInfo;

import java.util.ArrayList;

/**
 * 类描述：客户管理
 * 
 */
public class CustomerManagementActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	private ImageView search;
	private TextView vipCustomer;
	private TextView ordinaryCustomer;
	private ListView vipList;
	private ListView ordinaryList;
	private OrdinaryCustomAdapter ordinaryAdapter;
	private VIPCustomAdapter vipAdapter;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Rows in both lists open the detail screen with the tapped customer's name, contact and tel.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The cast assumes both adapters return CustomerInfo from getItem; any other item type
			// would throw ClassCastException here.
			CustomerInfo info = (CustomerInfo) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			// These keys must match the ones GuestDetailActivity reads: name, contactor and tel.
			intent.putExtra("name", info.name);
			intent.putExtra("contactor", info.contactor);
			intent.putExtra("tel", info.tel);
			intent.setClass(CustomerManagementActivity.this,
					GuestDetailActivity.class);
			startActivity(intent);
		}
	};

	private void findView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		search = (ImageView) findViewById(R.id.icon);

		title.setText(R.string.custom_management_title);
		title.getPaint().setFakeBoldText(true); // 设置加粗效果
		search.setImageDrawable(getResources().getDrawable(
				R.drawable.customer_search));
		// vip_title and ordinary_title each contain a view with id title, so the lookup is scoped
		// to each container; a plain findViewById(R.id.title) could not tell the two headers apart
		// from each other or from the page title.
		vipCustomer = (TextView) findViewById(R.id.vip_title).findViewById(
				R.id.title);
		ordinaryCustomer = (TextView) findViewById(R.id.ordinary_title)
				.findViewById(R.id.title);
		vipCustomer.setText(R.string.custom_management_VIP);
		ordinaryCustomer.setText(R.string.custom_management_ordinary);
		vipList = (ListView) findViewById(R.id.vip_list);
		ordinaryList = (ListView) findViewById(R.id.ordinary_list);
		// The adapters are attached here and get their data later, from setVipExampleData and
		// setOrdinaryExampleData.
		vipAdapter = new VIPCustomAdapter(this);
		vipList.setAdapter(vipAdapter);
		ordinaryAdapter = new OrdinaryCustomAdapter(this);
		ordinaryList.setAdapter(ordinaryAdapter);

		back.setOnClickListener(clickListener);
		search.setOnClickListener(clickListener);
		vipList.setOnItemClickListener(itemClickListener);
		ordinaryList.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Builds five sample records and hands the list to the ordinary adapter through its setVipList
	 * method; the contact and tel strings already carry their label text, so rows show them as
	 * stored.
	 */
	private void setOrdinaryExampleData() {
		ArrayList<CustomerInfo> infos = new ArrayList<CustomerInfo>();
		CustomerInfo info = new CustomerInfo();
		info.image = getResources().getDrawable(R.drawable.oa_test_three);
		info.name = "广州922研究所";
		info.contactor = "联系人:赵甲";
		info.tel = "电话:1380000000";
		infos.add(info);
		// Each record is a new CustomerInfo assigned to the same variable; reusing one object
		// would make every row show the last values written.
		info = new CustomerInfo();
		info.image = getResources().getDrawable(R.drawable.oa_test_four);
		info.name = "郑州梦想风力发电厂";
		info.contactor = "联系人:钱乙";
		info.tel = "电话:022-00000001";
		infos.add(info);
		info = new CustomerInfo();
		info.image = getResources().getDrawable(R.drawable.oa_test_five);
		info.name = "南京中天国际集团";
		info.contactor = "联系人:孙丙";
		info.tel = "电话:025-00000002";
		infos.add(info);
		info = new CustomerInfo();
		info.image = getResources().getDrawable(R.drawable.oa_test_six);
		info.name = "无锡飞机制造厂";
		info.contactor = "联系人:周丁";
		info.tel = "电话:0510-00000003";
		infos.add(info);
		info = new CustomerInfo();
		info.image = getResources().getDrawable(R.drawable.oa_test_seven);
		info.name = "南京目标农场";
		info.contactor = "联系人:吴戊";
		info.tel = "电话:025-00000004";
		infos.add(info);
		ordinaryAdapter.setVipList(infos);
	}

	/**
	 * Follows the same pattern as the ordinary data, with two records, handed to the VIP adapter.
	 */
	private void setVipExampleData() {
		ArrayList<CustomerInfo> infos = new ArrayList<CustomerInfo>();
		CustomerInfo info = new CustomerInfo();
		info.image = getResources().getDrawable(R.drawable.oa_test_one);
		info.name = "中兴通讯股份有限公司";
		info.contactor = "联系人:郑己";
		info.tel = "电话:025-00000005";
		infos.add(info);
		info = new CustomerInfo();
		info.image = getResources().getDrawable(R.drawable.oa_test_two);
		info.name = "上海天天制药股份有限公司";
		info.contactor = "联系人:冯庚";
		info.tel = "电话:021-00000006";
		infos.add(info);
		vipAdapter.setVipList(infos);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_customer_management);
		findView();
		// The two sample-data calls touch separate adapters, so their order between each other
		// does not matter.
		setVipExampleData();
		setOrdinaryExampleData();
	}

	private void requestData() {

	}

	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
}
