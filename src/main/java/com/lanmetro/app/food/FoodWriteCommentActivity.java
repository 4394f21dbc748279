/*
 * Runs a review-writing screen. onCreate binds the views, and initView sets a fixed title, a
 * 150-character remaining counter, today's date line, the photo grid adapter and the click and
 * text listeners. setTestData then fills the grid with three bundled drawables. Typing updates the
 * remaining count through a TextWatcher, the camera button opens a PhotoSelectDialog whose
 * selection only closes it, and submit closes the screen with a success toast.
 */
package com.lanmetro.app.food;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.food.adapter.CommentPhotoAdapter;
import com.lanmetro.app.food.info.CommentPhotoInfo;
import com.lanmetro.app.repair.dialog.PhotoSelectDialog;
import com.lanmetro.util.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 点评书写界面 FoodWriteCommentActivity
 */
public class FoodWriteCommentActivity extends BaseActivity {
	private TextView mTitle;
	private ImageView mBack;
	private RatingBar tolStar;//综合评价
	private EditText content;//点评内容
	private TextView num;//剩余字数
	private TextView date;//日期
	private GridView gridView;//点评图片
	private Button submit;//提交点评
	
	private RatingBar surStar;//周边设施
	private RatingBar tasteStar;//口味评价
	private RatingBar serStar;//服务态度
	private EditText average;//人均消费
	
	private ImageView camera;//相机按钮
	private CommentPhotoAdapter adapter;
	
	/**
	 * Must run before initView, which dereferences every view bound here.
	 */
	private void findView(){
		mTitle = (TextView) findViewById(R.id.title);
		mBack = (ImageView) findViewById(R.id.back);
		tolStar = (RatingBar) findViewById(R.id.remark_star);
		content = (EditText) findViewById(R.id.remark_content);
		num = (TextView) findViewById(R.id.remark_mun);
		date = (TextView) findViewById(R.id.remark_date);
		gridView = (GridView) findViewById(R.id.remark_gridView);
		submit = (Button) findViewById(R.id.remark_submit);
		surStar = (RatingBar) findViewById(R.id.remark_star_surrounding);
		tasteStar = (RatingBar) findViewById(R.id.remark_star_taste);
		serStar = (RatingBar) findViewById(R.id.remark_service);
		average = (EditText) findViewById(R.id.remark_average);
		camera = (ImageView) findViewById(R.id.remark_camera);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_write_comment);
		findView();
		initView();
		// Has to come after initView, because it calls setPhotoInfos on the adapter created there.
		setTestData();
	}
	private void requestData(){
		
	}
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.remark_content://编辑点评内容
				refreshNum();
				break;
			case R.id.remark_camera://选择图片
				gotoPhotos();
				break;
			case R.id.remark_submit://提交点评
				gotoSubmit();
				break;
			}
		}
	};
	private void gotoPhotos(){
		final PhotoSelectDialog dialog = new PhotoSelectDialog(this);
			dialog.setOnSelectClickListener(new PhotoSelectDialog.OnSelectClickListener() {
				@Override
				public void onSelectClick(int index) {
					dialog.dismiss();
				}
			});
			dialog.show();
	}
	
	/**
	 * The toast uses the application context, which stays valid after finish closes this activity.
	 */
	private void gotoSubmit(){
		finish();
		Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Backing list for the photo grid, handed to the adapter by setTestData.
	 */
	private ArrayList<CommentPhotoInfo> infos = new ArrayList<CommentPhotoInfo>();
	private void initView(){
		mTitle.setText("蓝色咖啡（绿地店）点评");
		mTitle.getPaint().setFakeBoldText(true);
		// The 150 passed here is the same limit refreshNum subtracts from.
		num.setText(getString(R.string.remain_words, 150));
		String dateStr = DateUtil.formatDateToChinaYYYYMMDD(new Date());
		date.setText(getString(R.string.remark_today, dateStr));
		adapter = new CommentPhotoAdapter(this);
		gridView.setAdapter(adapter);
		
		mBack.setOnClickListener(clickListener);
		submit.setOnClickListener(clickListener);
		camera.setOnClickListener(clickListener);
		
		content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Runs both before and after each edit; the before-call counts the old text, so
				// the shown value settles on the afterTextChanged result.
				refreshNum();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				refreshNum();
			}
		});
	}
	private void refreshNum(){
		// Remaining count is 150 minus the current length: 10 characters show 140, and 160
		// characters show -10.
		int numStr = 150 - content.getText().toString().length();
		num.setText(getString(R.string.remain_words, numStr));
	}
	private void setTestData(){
		CommentPhotoInfo info = new CommentPhotoInfo();
		info.iamge = getResources().getDrawable(R.drawable.test_breakfast_four);
		infos.add(info);
		CommentPhotoInfo info1 = new CommentPhotoInfo();
		info1.iamge = getResources().getDrawable(R.drawable.test_breakfast_two);
		infos.add(info1);
		CommentPhotoInfo info2 = new CommentPhotoInfo();
		info2.iamge = getResources().getDrawable(R.drawable.test_bicycle_image);
		infos.add(info2);
		adapter.setPhotoInfos(infos);
	}
	@Override
	public void loginSuccess() {
	}
	@Override
	public void logoutSuccess() {
	}

}
