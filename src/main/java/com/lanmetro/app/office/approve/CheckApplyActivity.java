/*
 * Fills the application detail screen. initView finds the views, bolds the heading and sets a
 * CheckApplyAdapter over four fixed flow strings. setViewValue then sets the heading text, the
 * update time, the back arrow and the four fields carried in the launching intent. Each flow
 * string holds three comma-separated fields, which the adapter splits into one row.
 */
package com.lanmetro.app.office.approve;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.office.adapter.CheckApplyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one application's details and its approval flow. Title, type, approver and status come
 * from the tapped row; the date and the flow are fixed samples.
 */
public class CheckApplyActivity extends BaseActivity {
    
    /**
     * The heading view; it is bolded in initView and given its text in setViewValue.
     */
    private TextView check_apply_title;
    private TextView check_apply_title_time;
    private ImageView check_apply_title_back;
    private TextView check_apply_people_name;
    private TextView check_apply_people_date;
    private TextView check_apply_people_classes;
    private TextView check_apply_people_content;
    private TextView check_apply_people_result;
    private ListView check_apply_people_flow_list;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_apply);
		// setViewValue writes into views that initView looks up, so initView must run first.
		initView();
		setViewValue();
	}

    private void initView() {
        check_apply_title = (TextView) findViewById(R.id.check_apply_title);
        check_apply_title_time = (TextView) findViewById(R.id.check_apply_title_time);
        check_apply_title_back = (ImageView) findViewById(R.id.check_apply_title_back);
        check_apply_title.getPaint().setFakeBoldText(true);
        check_apply_people_name = (TextView) findViewById(R.id.check_apply_people_name);
        check_apply_people_date = (TextView) findViewById(R.id.check_apply_people_date);
        check_apply_people_classes = (TextView) findViewById(R.id.check_apply_people_classes);
        check_apply_people_content = (TextView) findViewById(R.id.check_apply_people_content);
        check_apply_people_result = (TextView) findViewById(R.id.check_apply_people_result);
        check_apply_people_flow_list = (ListView) findViewById(R.id.check_apply_people_flow_list);
        // Each entry must follow the name,opinion,shift comma format that CheckApplyAdapter
        // splits. The first entry's row gets a transparent connecting line.
        List<String> messages = new ArrayList<String>();
		messages.add("周子涵,提出申请,孙立");
		messages.add("孙立,审批通过,吴峰");
		messages.add("郑雪,审批通过,刘洋");
		messages.add("刘洋,未审批,钱海涛");
		CheckApplyAdapter adapter = new CheckApplyAdapter(this, messages);
		check_apply_people_flow_list.setAdapter(adapter);
    }

	private void requestData() {

	}
	
	private void setViewValue() {
	    check_apply_title.setText(R.string.check_apply_title);
        // The string resource is a format that receives the time as its argument.
        check_apply_title_time.setText(getString(R.string.update_at, "12:30"));
        check_apply_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // Keys match those put by ApproveMainActivity on a row tap; a missing extra yields null
        // from getStringExtra.
        check_apply_people_name.setText(getIntent().getStringExtra("approver"));
        // The date is fixed, not read from the intent.
        check_apply_people_date.setText("2014-06-22 15:33");
        check_apply_people_classes.setText(getIntent().getStringExtra("type"));
        check_apply_people_content.setText(getIntent().getStringExtra("title"));
        check_apply_people_result.setText(getIntent().getStringExtra("status"));
	}

	/**
	 * No action on login or logout here.
	 */
	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}

}
