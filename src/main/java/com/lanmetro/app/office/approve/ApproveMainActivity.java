/*
 * Shows the approval home screen, where four tabs (my applications, my approvals, sent to me,
 * copied to me) share one list and one ApproveAdapter, and a fifth button opens
 * CreateApplyActivity. A tab click paints that tab green and the others gray through
 * updateBackground, then refills the adapter with that tab's fixed sample rows. Tapping a row
 * hands its fields to CheckApplyActivity as intent extras. Applications returned from
 * CreateApplyActivity are kept in created and appended to the my-apply rows each time that tab is
 * built.
 */
package com.lanmetro.app.office.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.office.adapter.ApproveAdapter;
import com.lanmetro.app.office.info.ApproveInfo;

import java.util.ArrayList;

public class ApproveMainActivity extends BaseActivity{

    private ImageView back = null;
    private TextView title = null;
    private View myApply = null;
    private View myApprove = null;
    private View toMe = null;
    private View ccToMe = null;
    private ListView content = null;
    private TextView newApprove = null;
    /**
     * Built in initAllViewFunc and shared by every tab; each request method swaps its whole
     * contents.
     */
    private ApproveAdapter adapter = null;
    /**
     * Applications made on CreateApplyActivity, listed after the samples of the my-apply tab.
     */
    private ArrayList<ApproveInfo> created = new ArrayList<ApproveInfo>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approve_main);
		// Views must be found before initAllViewFunc wires them, and the adapter must exist before
		// setTestData fills it, so this order is required.
		findAllViews();
		initAllViewFunc();
		setTestData();
	}

    private void findAllViews() {
        back = (ImageView)findViewById(R.id.back);
        title = (TextView)findViewById(R.id.title);
        myApply = findViewById(R.id.my_apply);
        myApprove = findViewById(R.id.my_approve);
        toMe = findViewById(R.id.to_me);
        ccToMe = findViewById(R.id.cc_to_me);
        content = (ListView)findViewById(R.id.content);
        newApprove = (TextView)findViewById(R.id.new_approve);
    }

    private void initAllViewFunc() {
        back.setOnClickListener(clickListener);
        title.setText(R.string.approve_main_title);
        title.getPaint().setFakeBoldText(true);
        
        myApply.setOnClickListener(clickListener);
        myApprove.setOnClickListener(clickListener);
        toMe.setOnClickListener(clickListener);
        ccToMe.setOnClickListener(clickListener);
        newApprove.setOnClickListener(clickListener);
        
        adapter = new ApproveAdapter(this);
        // The adapter is attached while empty. Rows appear once a request method fills it and
        // calls notifyDataSetChanged.
        content.setAdapter(adapter);
		// A row opens the detail screen with the fields of its item.
		content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position. No header view is added here, so it indexes the
				// current tab's rows in the adapter directly.
				ApproveInfo info = (ApproveInfo) adapter.getItem(arg2);
				Intent intent = new Intent();
				// These four keys are the ones CheckApplyActivity reads back in setViewValue.
				intent.putExtra("title", info.title);
				intent.putExtra("type", info.type);
				intent.putExtra("approver", info.approver);
				intent.putExtra("status", info.status);
				intent.setClass(getApplicationContext(), CheckApplyActivity.class);
				startActivity(intent);
			}
		});
    }

	private void requestData() {

	}
    
    /**
     * Opens on the my-apply tab, matching what a click on that tab does.
     */
    private void setTestData() {
        updateBackground(R.id.my_apply);
        requestMyApply();
    }
    
    /**
     * One listener serves the back arrow, the four tabs and the new-application button, told apart
     * by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Only views given this listener reach here; the default branch ignores any other id.
            int id = v.getId();
            switch (id) {
                case R.id.back:
                    finish();
                    break;
                case R.id.my_apply:
                    updateBackground(id);
                    requestMyApply();
                    break;
                case R.id.my_approve:
                    updateBackground(id);
                    requestMyApprove();
                    break;
                case R.id.to_me:
                    updateBackground(id);
                    requestToMe();
                    break;
                case R.id.cc_to_me:
                    updateBackground(id);
                    requestCcToMe();
                    break;
                case R.id.new_approve:
                    gotoCreateApprove();
                    break;
                default:
                    break;
            }
        }
    };

    protected void gotoCreateApprove() {
        Intent intent = new Intent();
        intent.setClass(getApplication(), CreateApplyActivity.class);
        // Request code 0 is the only code used, and onActivityResult does not check it.
        startActivityForResult(intent, 0);
    }

    /**
     * A new application from CreateApplyActivity joins the my-apply tab, which is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled creation returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            // Only title, approver and status come back; type is left unset on the new row.
            ApproveInfo info = new ApproveInfo();
            info.title = data.getStringExtra("title");
            info.approver = data.getStringExtra("approver");
            info.status = data.getStringExtra("status");
            // created is a field of this activity instance, so it survives tab switches but starts
            // empty each time the activity is created.
            created.add(info);
            updateBackground(R.id.my_apply);
            requestMyApply();
        }
    }

    /**
     * Every tab is reset to gray_dark first, so exactly one ends green. An id that is not a tab
     * leaves all four gray.
     */
    protected void updateBackground(int id) {
        myApply.setBackgroundResource(R.color.gray_dark);
        myApprove.setBackgroundResource(R.color.gray_dark);
        toMe.setBackgroundResource(R.color.gray_dark);
        ccToMe.setBackgroundResource(R.color.gray_dark);
        switch (id) {
            case R.id.my_apply:
                myApply.setBackgroundResource(R.color.green);
                break;
            case R.id.my_approve:
                myApprove.setBackgroundResource(R.color.green);
                break;
            case R.id.to_me:
                toMe.setBackgroundResource(R.color.green);
                break;
            case R.id.cc_to_me:
                ccToMe.setBackgroundResource(R.color.green);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the list with two fixed sample entries and the created applications. setApproveInfos
     * drops the previous tab's rows, and notifyDataSetChanged redraws the list.
     */
    protected void requestMyApply() {
        // With two created applications the list holds four rows: the two samples, then the
        // created ones in the order they came back.
        ArrayList<ApproveInfo> applyInfos = new ArrayList<ApproveInfo>();

		ApproveInfo info = new ApproveInfo();
		info.title = "关于10月份拜访客户礼品的报销";
		info.type = "报销";
		info.approver = "赵一鸣";
		info.status = "待审批";
		
		applyInfos.add(info);
		
		info = new ApproveInfo();
		info.title = "北京分公司出差申请";
		info.type = "申请";
		info.approver = "赵一鸣";
		info.status = "审批中";
		
		applyInfos.add(info);
		applyInfos.addAll(created);
		
		adapter.setApproveInfos(applyInfos);
		adapter.notifyDataSetChanged();
    }

    protected void requestMyApprove() {
    	// Same two samples as the my-apply tab in reverse order, without the created applications.
    	ArrayList<ApproveInfo> approveInfos = new ArrayList<ApproveInfo>();

		ApproveInfo info = new ApproveInfo();
		info.title = "北京分公司出差申请";
		info.type = "申请";
		info.approver = "赵一鸣";
		info.status = "审批中";
		
		approveInfos.add(info);
		
		info = new ApproveInfo();
		info.title = "关于10月份拜访客户礼品的报销";
		info.type = "报销";
		info.approver = "赵一鸣";
		info.status = "待审批";
		
		approveInfos.add(info);
		
		adapter.setApproveInfos(approveInfos);
		adapter.notifyDataSetChanged();
    }

    protected void requestToMe() {
    	// Same rows and order as the my-apply samples, without created entries.
    	ArrayList<ApproveInfo> toMeInfos = new ArrayList<ApproveInfo>();

		ApproveInfo info = new ApproveInfo();
		info.title = "关于10月份拜访客户礼品的报销";
		info.type = "报销";
		info.approver = "赵一鸣";
		info.status = "待审批";
		
		toMeInfos.add(info);
		
		info = new ApproveInfo();
		info.title = "北京分公司出差申请";
		info.type = "申请";
		info.approver = "赵一鸣";
		info.status = "审批中";
		
		toMeInfos.add(info);
		
		adapter.setApproveInfos(toMeInfos);
		adapter.notifyDataSetChanged();
    }

    protected void requestCcToMe() {
    	// Same two samples as the my-approve tab, in the same order.
    	ArrayList<ApproveInfo> ccToMeInfos = new ArrayList<ApproveInfo>();

		ApproveInfo info = new ApproveInfo();
		info.title = "北京分公司出差申请";
		info.type = "申请";
		info.approver = "赵一鸣";
		info.status = "审批中";
		
		ccToMeInfos.add(info);
		
		info = new ApproveInfo();
		info.title = "关于10月份拜访客户礼品的报销";
		info.type = "报销";
		info.approver = "赵一鸣";
		info.status = "待审批";
		
		ccToMeInfos.add(info);
		
		adapter.setApproveInfos(ccToMeInfos);
		adapter.notifyDataSetChanged();
    }

	/**
	 * Login and logout need no reaction on this screen.
	 */
	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
}
