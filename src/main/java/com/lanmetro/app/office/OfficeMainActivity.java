/*
 * Activity for the office main screen. onCreate inflates the layout, then finds views, wires click
 * handlers and fills sample data, in that order, because each step uses fields set by the one
 * before. Four shortcut tiles show count badges through setOfficeNum. The work list is a column of
 * ExpandableLinearLayout groups built from WorkListInfo entries. After the first global layout, a
 * one-shot listener sizes the drawer so only its head shows at the bottom, and lifts the scroll
 * view by the head's height.
 */
package com.lanmetro.app.office;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.office.info.WorkListInfo;
import com.lanmetro.util.LengthUtil;

import java.util.ArrayList;

/*
 * 手机OA主界面
 */
public class OfficeMainActivity extends BaseActivity {

	/**
	 * Root view, kept so the layout listener can be attached and removed on it.
	 */
	private RelativeLayout mainView;
	
	private ImageView back;
	private TextView title;
	private ImageView login;
	
	private View mail;
	private View mailNumView;
	private TextView mailNumText;
	private View msg;
	private View msgNumView;
	private TextView msgNumText;
	private View note;
	private View noteNumView;
	private TextView noteNumText;
	private View task;
	private View taskNumView;
	private TextView taskNumText;
	
	private TextView columnTitle;
	
	private ScrollView workListScroll;
	private LinearLayout workList;
	
	private OfficeDrawer officeDrawer;
	
	/**
	 * A badge shows only for a count above zero. Zero or a negative count hides it with INVISIBLE,
	 * which keeps its space. setTestData passes 12, 0, 3, 26, which shows mail 12, hides messages,
	 * and shows note 3 and task 26.
	 */
	public void setOfficeNum(int mailNum, int msgNum, int noteNum, int taskNum ){
		if(mailNum > 0){
			mailNumView.setVisibility(View.VISIBLE);
			mailNumText.setText(mailNum + "");
		}else{
			mailNumView.setVisibility(View.INVISIBLE);
		}
		if(msgNum > 0){
			msgNumView.setVisibility(View.VISIBLE);
			msgNumText.setText(msgNum + "");
		}else{
			msgNumView.setVisibility(View.INVISIBLE);
		}
		if(noteNum > 0){
			noteNumView.setVisibility(View.VISIBLE);
			noteNumText.setText(noteNum + "");
		}else{
			noteNumView.setVisibility(View.INVISIBLE);
		}
		if(taskNum > 0){
			taskNumView.setVisibility(View.VISIBLE);
			taskNumText.setText(taskNum + "");
		}else{
			taskNumView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Appends one group per entry with 10dp vertical margins and does not remove existing groups.
	 * setChildInfos opens each group, so every group starts expanded.
	 */
	public void setWorkListInfos(ArrayList<WorkListInfo> infos){
		int size = infos.size();
		for(int i = 0; i < size; i ++){
			WorkListInfo groupInfo = infos.get(i);
			ExpandableLinearLayout group = new ExpandableLinearLayout(this);
			group.setTitle(groupInfo.title);
			group.setChildInfos(groupInfo.childViews);
			LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			groupParams.topMargin = LengthUtil.dip2px(this, 10);
			groupParams.bottomMargin = LengthUtil.dip2px(this, 10);
			workList.addView(group, groupParams);
		}
	}
	
	/*
	 * 设置测试数据
	 */
	private WorkListInfo createImportantView(){
		// Builds a one-item group from the important-task layout, filling its title, name and func
		// text views.
		WorkListInfo info = new WorkListInfo();
		info.title = "重要且紧急";
		
		View view = LayoutInflater.from(this).inflate(R.layout.view_task_important, null);
		
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("[申批]关于赵一去三中出差的申请");
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText("李华");
		TextView func = (TextView) view.findViewById(R.id.func);
		func.setText("[抄送]");
		func.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		info.childViews.add(view);
		
		return info;
	}
	
	/**
	 * Builds one row per title, reading timeStr at the same index. timeStr must therefore be at
	 * least as long as titleStr, or indexing throws ArrayIndexOutOfBoundsException.
	 */
	private WorkListInfo createPlanView(String grouptitle, String[] titleStr, String[] timeStr){
		WorkListInfo info = new WorkListInfo();
		info.title = grouptitle;
		
		int len = titleStr.length;
		for(int i = 0 ; i < len; i ++){
			View view = LayoutInflater.from(this).inflate(R.layout.view_task_plan, null);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(titleStr[i]);
			TextView time = (TextView) view.findViewById(R.id.time);
			time.setText(timeStr[i]);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			info.childViews.add(view);
		}
		return info;
	}
	
	
	
	/**
	 * Dispatches on the clicked view's id; R.id.icon is the login image set up in initAllViews.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.icon:
				gotoLogin();
				break;
			case R.id.mail:
				gotoOfficeMail();
				break;
			case R.id.msg:
				gotoOfficeMsg();
				break;
			case R.id.note:
				gotoOfficeNote();
				break;
			case R.id.task:
				gotoOfficeTask();
			default:
				break;
			}
		}
	};
	
	protected void gotoOfficeMail() {
		
	}

	protected void gotoOfficeMsg() {
		
	}
	
	protected void gotoOfficeNote() {
		
	}
	
	protected void gotoOfficeTask() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated with no parent and then set as content, so the root reference stays available.
		mainView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_office_main, null);
		setContentView(mainView);
		
		findAllViews();
		initAllViews();
		setTestData();
	}

	private void findAllViews(){
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		login = (ImageView) findViewById(R.id.icon);
		
		mail = findViewById(R.id.mail);
		mailNumView = findViewById(R.id.mail_num_view);
		mailNumText = (TextView) findViewById(R.id.mail_num);
		msg = findViewById(R.id.msg);
		msgNumView = findViewById(R.id.msg_num_view);
		msgNumText = (TextView) findViewById(R.id.msg_num);
		note = findViewById(R.id.note);
		noteNumView = findViewById(R.id.note_num_view);
		noteNumText = (TextView) findViewById(R.id.note_num);
		task = findViewById(R.id.task);
		taskNumView = findViewById(R.id.task_num_view);
		taskNumText = (TextView) findViewById(R.id.task_num);
		
		// Scoped to the work column container, because a top-level lookup of R.id.title returns
		// the header title found above.
		columnTitle = (TextView) findViewById(R.id.work_column).findViewById(R.id.title);
		workListScroll = (ScrollView) findViewById(R.id.work_list_scroll);
		workList = (LinearLayout) findViewById(R.id.work_list);
		
		officeDrawer = (OfficeDrawer) findViewById(R.id.office_drawer);
	}
	
	private void initAllViews(){
		back.setOnClickListener(clickListener);
		title.setText(R.string.office_main_title);
		title.getPaint().setFakeBoldText(true);
		
		login.setImageResource(R.drawable.login);
		login.setOnClickListener(clickListener);
		
		mail.setOnClickListener(clickListener);
		msg.setOnClickListener(clickListener);
		note.setOnClickListener(clickListener);
		task.setOnClickListener(clickListener);
		
		columnTitle.setText(R.string.office_main_work_column);
		
		// Measured sizes exist only after layout, so sizing waits for the first global layout. The
		// flag plus removing the listener make it run once.
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			boolean layout = false;
			
			@Override
			public void onGlobalLayout() {
				if(!layout){
					setDrawerBottomMargin();
					setScrollBottomMargin();
					layout = true;
					mainView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}

			// Keeps the drawer's measured height and sets a negative bottom margin equal to its
			// content height, which pushes the content below the screen edge. For example, with
			// 300px measured and 260px content, the margin is -260 and only the 40px head shows.
			private void setDrawerBottomMargin() {
				int drawHeight = officeDrawer.getMeasuredHeight();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, drawHeight);
				params.bottomMargin = 0 - officeDrawer.getContentViewHeight();
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				officeDrawer.setLayoutParams(params);
			}
			
			// Adds a bottom margin equal to the drawer head height so the last work item is not
			// hidden behind the visible head. The cast requires the scroll view's parent to be a
			// LinearLayout.
			private void setScrollBottomMargin(){
				int headerHeight = officeDrawer.getHeaderHeight();
				LinearLayout.LayoutParams worklistScrollParams = (android.widget.LinearLayout.LayoutParams) workListScroll.getLayoutParams();
				worklistScrollParams.bottomMargin = headerHeight;
				workListScroll.setLayoutParams(worklistScrollParams);
			}
		});
	}
	
	/**
	 * Fills the badges and three work groups with fixed sample values.
	 */
	private void setTestData(){
		setOfficeNum(12, 0, 3, 26);
		
		ArrayList<WorkListInfo> infos = new ArrayList<WorkListInfo>();
		WorkListInfo info = createImportantView();
		infos.add(info);
		
		info = createPlanView("计划", 
				new String[]{"三季度工作汇总", "全体电视电话会议"}, 
				new String[]{"2014-06-10 16:00~18:00", "2014-06-10 16:00~18:00"});
		infos.add(info);
		info = createPlanView("延期任务", 
				new String[]{"全体电视电话会议", "四季度工作汇总"}, 
				new String[]{"2014-06-10 16:00~18:00", "2014-06-10 16:00~18:00"});
		infos.add(info);
		
		setWorkListInfos(infos);
	}
	
	@SuppressWarnings("unused")
	private void requestData(){
		
	}

	@Override
	public void loginSuccess() {
		
	}

	@Override
	public void logoutSuccess() {
		
	}
}
