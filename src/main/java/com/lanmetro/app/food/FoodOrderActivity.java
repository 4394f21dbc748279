/*
 * Runs the restaurant booking form. onCreate reads the shop id and name from the launching intent
 * and binds the views. It then fills pageInfo with today's date and, when a user is logged in,
 * their token, name and phone, and copies those defaults into the views. The date, arrival time
 * and party size come from SinglePickerDialog instances whose confirm callbacks write straight
 * into the TextViews, while the parlor radio group writes into pageInfo directly. On submit,
 * go2Submit reads the views back into pageInfo and sends it with FoodShopOrderRequest: success
 * opens FoodResultActivity with the order as extras, and failure shows the returned message.
 */
package com.lanmetro.app.food;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.bicycle.dialog.DateGenerator;
import com.lanmetro.app.food.info.FoodShopOrderInfo;
import com.lanmetro.netapi.food.FoodShopOrderRequest;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.HalfHourTimeGenerator;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 餐厅预定界面 FoodOrderActivity
 */
@SuppressLint("SimpleDateFormat")
public class FoodOrderActivity extends BaseActivity {
	/**
	 * Shared order model: filled from the intent and login data before the views are populated,
	 * updated by the parlor radio listener, and overwritten from the view text at submit.
	 */
	private FoodShopOrderInfo pageInfo = new FoodShopOrderInfo();
	private ImageView back;
	private TextView title;
	private ImageView login;

	private View dateResult;// 时间选择的view
	private TextView dateDay;// 年月日
	private TextView dateWeek;// 星期

	private TextView arriveTime;// 到店的时间
	private LinearLayout peopleNumInputView;
	private TextView personNum;// 就餐的人数

	private EditText contact;// 预定的联系人
	private EditText tel;// 联系人的电话

	private Button order;// 提交预定

	private RadioGroup roomRadioGroup;
	/**
	 * Date last confirmed in the date picker, in the year-month-day form DateUtil produces; it
	 * stays null until the user picks one, and the picker and setDataStyle then fall back to
	 * today.
	 */
	private String date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_oder);
		// Order matters: the intent data supplies the title text, the views must exist before
		// setDefaultData writes into them, and getDefaultInfo must fill pageInfo before
		// setDefaultData copies it out.
		getIntentData();
		findAllViews();
		getDefaultInfo();
		setDefaultData();
	}

	private void getDefaultInfo() {
		pageInfo.orderDate = getDefaultDate();
		// Without a login, pageInfo keeps whatever token and contact values it started with and
		// gotoLogin is called; loginSuccess later repeats this lookup and refreshes the contact
		// and phone fields.
		if (GreenlandApplication.getInstance().haveLogined()) {
			pageInfo.token = GreenlandApplication.getInstance().getUserInfo().token;
			pageInfo.orderContact = GreenlandApplication.getInstance()
					.getUserInfo().username;
			pageInfo.orderPhone = GreenlandApplication.getInstance()
					.getUserInfo().userPhone;
		} else {
			gotoLogin();
		}
	}

	private String getDefaultDate() {
		String date = DateUtil.formatDateToChinaYYYYMMDD(new Date());
		return date;
	}

	private String getDefaultWeek() {
		String week = DateUtil.getChinaWeekDay(new Date());
		return week;
	}

	/**
	 * Baselines for the arrival-time check, taken once when the screen opens (getDefaultTime and
	 * setDefaultData) and not refreshed afterwards.
	 */
	private String currentTime = "";
	private String currentDate = "";

	private String getDefaultTime() {
		// Uses the 24-hour "HH:mm" form (a quarter past six in the evening gives 18:15), the same
		// pattern isTimeOk parses.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
		String time = df.format(new Date());
		// Side effect: the opening time becomes currentTime, the earliest arrival allowed when the
		// shown date is today.
		currentTime = time;
		return time;
	}

	/**
	 * 获得上个界面的intent
	 * */
	private void getIntentData() {
		// Missing extras leave shopID or shopName null, because getStringExtra returns null for an
		// absent key.
		Intent intent = getIntent();
		// food地点的id
		pageInfo.shopID = intent.getStringExtra("shopId");
		// food地点名
		pageInfo.shopName = intent.getStringExtra("shopName");
	}

	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		login = (ImageView) findViewById(R.id.icon);
		dateResult = findViewById(R.id.date_result);
		dateDay = (TextView) findViewById(R.id.date_day);
		dateWeek = (TextView) findViewById(R.id.date_week);
		arriveTime = (TextView) findViewById(R.id.arrive_time);
		arriveTime.setOnClickListener(clickListener);
		arriveTime.setTextColor(getResources().getColor(R.color.orange));
		personNum = (TextView) findViewById(R.id.person_num);
		contact = (EditText) findViewById(R.id.contact);
		tel = (EditText) findViewById(R.id.tel);
		order = (Button) findViewById(R.id.order);

		back.setOnClickListener(clickListener);
		title.getPaint().setFakeBoldText(true);
		login.setImageResource(R.drawable.login);
		login.setOnClickListener(clickListener);
		dateResult.setOnClickListener(clickListener);

		order.setOnClickListener(clickListener);
		dateDay.setOnClickListener(clickListener);

		dateWeek.setTextColor(getResources().getColor(R.color.orange));

		roomRadioGroup = (RadioGroup) findViewById(R.id.check_need_room);
		roomRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the checked id from the group rather than from checkedId; an unknown id
				// leaves isNeedParlor unchanged, and so does never touching the group.
				int radionButtonID = group.getCheckedRadioButtonId();
				switch (radionButtonID) {
				case R.id.need_room_btn:
					pageInfo.isNeedParlor = "YES";
					break;
				case R.id.un_need_room_btn:
					pageInfo.isNeedParlor = "NO";
					break;
				default:
					break;
				}
			}
		});

		peopleNumInputView = (LinearLayout) findViewById(R.id.people_number_input);
		peopleNumInputView.setOnClickListener(clickListener);
	}

	/**
	 * 展现出日期对话框
	 */
	private void selectOrderData() {
		final SinglePickerDialog dialog = new SinglePickerDialog(this);
		final DateGenerator generator = new DateGenerator();
		dialog.setTitle(R.string.arrive_day);
		String[] dateRange = generator.getDateRange();
		// The picker opens on today unless a date was confirmed earlier, in which case it reopens
		// on that date.
		int defaultIndex = generator.getTodayIndex();
		if(null != date){
			defaultIndex = generator.getCurrentDayIndex(date);
		}
		dialog.setRange(dateRange, defaultIndex);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			@Override
			public void onSureClick(int index) {
				// The weekday is recomputed by parsing the chosen date string back into a Date,
				// which keeps dateWeek in step with dateDay.
				date = generator.getCurrentDay(index);
				dateDay.setText(date);
				String week = DateUtil.getChinaWeekDay(DateUtil
						.formatChinaYYYYMMDDToDate(date));
				dateWeek.setText(week);
				setDataStyle();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void setDataStyle() {
		String mData;
		// Falls back to today's formatted date when nothing has been picked yet.
		if (date == null) {
			mData = DateUtil.formatDateToChinaYYYYMMDD(new Date());
		} else {
			mData = date;
		}
		TextStyleFormatUtil.formatChinaYYYYMMDDStyle(dateDay, mData);
	}

	// 到达时间的选择
	private void selectUseTime() {
		final SinglePickerDialog dialog = new SinglePickerDialog(this);
		final HalfHourTimeGenerator generator = new HalfHourTimeGenerator();
		dialog.setTitle(R.string.general_select_start_time);
		String[] halfHourArray = generator.getHalfHourArray();
		// The preselected slot is derived from whatever arrival time is currently shown, which
		// starts as the opening time.
		String timeStr = arriveTime.getText().toString();
		int index = generator.getHalfHourIndex(timeStr);
		dialog.setRange(halfHourArray, index);
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			@Override
			public void onSureClick(int index) {
				String selectedTime = generator.getHalfHourByIndex(index);
				// Past times are only checked when the shown date equals currentDate. Example: the
				// screen is opened at 18:05 today and 17:30 is picked; isTimeOk sees a negative
				// difference, shows a toast, and the field reverts to 18:05. On other dates, any
				// slot is accepted.
				if (dateDay.getText().toString().equals(currentDate)) {
					if (isTimeOk(currentTime, selectedTime)) {
						arriveTime.setText(selectedTime);
						setTimeStyle();
					} else {
						arriveTime.setText(currentTime);
						setTimeStyle();
					}
				} else {
					arriveTime.setText(selectedTime);
					setTimeStyle();
				}
			}
		});
		dialog.show();
	}

	// 设置时间style
	private void setTimeStyle() {
		String mTime = arriveTime.getText().toString();
		// Empty fallback one hour ahead, using Calendar.HOUR, which is the 12-hour field: at
		// 14:20, adding one hour gives 15:20, so HOUR is 3 and the text becomes "3:00".
		if (mTime.isEmpty()) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.HOUR, 1);
			mTime = c.get(Calendar.HOUR) + ":00";
		}
		arriveTime.setText(mTime);
	}

	// 判断选择的时间是否可用
	private boolean isTimeOk(String currentTime, String selectedTime) {
		boolean f = false;

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		Date d1 = null;

		Date d2 = null;
		try {
			// Both strings are parsed with the same pattern onto the same base day, so diff is
			// just the gap in milliseconds. For example, 18:30 against 18:05 gives 1,500,000.
			// Equal times pass, and a parse failure returns false without a toast.
			d1 = sdf.parse(selectedTime);
			d2 = sdf.parse(currentTime);
			long diff = d1.getTime() - d2.getTime();
			if (diff < 0) {
				Toast.makeText(getBaseContext(), R.string.error_time,
						Toast.LENGTH_SHORT).show();
			} else {
				f = true;

			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return f;
	}

	private void showNumSelectDialog() {
		final SinglePickerDialog numDialog = new SinglePickerDialog(this);
		// Built with the arguments 1 and 50; the dialog always opens at index 0, regardless of the
		// count currently shown.
		final NumGenerator numGenerator = new NumGenerator(1, 50);
		numDialog.setTitle(R.string.food_people_num_select);
		numDialog.setRange(numGenerator.getNum(), 0);
		numDialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
			@Override
			public void onSureClick(int index) {
				personNum.setText(numGenerator.getRoom(index));
				refreshRoomTextStyle();
				numDialog.dismiss();
			}
		});
		numDialog.show();
	}

	private void refreshRoomTextStyle() {
		String mNum = personNum.getText().toString();
		// Empty text is styled as "1", so the field never formats an empty count.
		if (mNum.length() == 0) {
			mNum = "1";
		}
		TextStyleFormatUtil.formatPeoPleNumStyle(personNum, mNum);
	}

	private void setDefaultData() {
		// 用于显示标题栏
		title.setText(pageInfo.shopName);// 显示商家名
		dateDay.setText(pageInfo.orderDate);
		// The date shown at opening becomes currentDate, which selectUseTime compares against to
		// decide whether the day is today.
		currentDate = pageInfo.orderDate;
		TextStyleFormatUtil.formatChinaYYYYMMDDStyle(dateDay,
				pageInfo.orderDate);
		dateWeek.setText(getDefaultWeek());
		arriveTime.setText(getDefaultTime());
		// Removes the people_string resource text from the stored count so that personNum holds
		// the count without that suffix.
		personNum.setText(pageInfo.peopleNum.replace(
				getString(R.string.people_string), ""));
		refreshRoomTextStyle();

		contact.setText(pageInfo.orderContact);
		tel.setText(pageInfo.orderPhone);
	}

	protected void go2Submit() {
		// Values are read from the views, so edits to contact or tel override the login defaults;
		// the parlor choice is already in pageInfo from the radio listener.
		pageInfo.orderDate = dateDay.getText().toString();
		pageInfo.peopleNum = personNum.getText().toString();
		pageInfo.orderTime = arriveTime.getText().toString();
		pageInfo.orderContact = contact.getText().toString();
		pageInfo.orderPhone = tel.getText().toString();

		requestData(pageInfo);
	}

	private void go2ResultActivity() {
		Intent intent = new Intent(this, FoodResultActivity.class);
		intent.putExtra("shopName", pageInfo.shopName);// 商家名
		intent.putExtra("orderDate", pageInfo.orderDate);// 预定的年月日
		intent.putExtra("orderTime", pageInfo.orderTime);// 预定的时间
		// The weekday is taken from the dateWeek text, which the date picker keeps in step with
		// dateDay.
		intent.putExtra("orderWeek", dateWeek.getText().toString());// 预定的星期
		intent.putExtra("number", pageInfo.peopleNum);// 就餐人数
		intent.putExtra("needRoom", pageInfo.isNeedParlor);// 是否需要包间
		intent.putExtra("OrderName", pageInfo.orderContact);// 预定的人物
		intent.putExtra("PhoneNum", pageInfo.orderPhone);// 电话号码
		startActivity(intent);
		// Finishing here means going back from the result screen skips this filled form.
		finish();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;

			// 弹出日期选择框
			case R.id.date_day:
				selectOrderData();
				break;
			case R.id.arrive_time:// 弹出时间的选择框
				selectUseTime();
				break;
			case R.id.people_number_input:
				showNumSelectDialog();
				break;

			case R.id.order:// 提交餐厅预定
				go2Submit();
				break;

			case R.id.cancel:// 提交取消则返回
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void loginSuccess() {
		// getDefaultInfo also resets pageInfo.orderDate to today, but submission reads the date
		// from dateDay, so only the token, contact and phone change in effect.
		getDefaultInfo();
		contact.setText(pageInfo.orderContact);
		tel.setText(pageInfo.orderPhone);
	}

	@Override
	public void logoutSuccess() {
	}

	private void requestData(FoodShopOrderInfo info) {
		// On success, control goes to the result screen; on failure, the message is toasted with
		// the application context and the form stays open for another attempt.
		FoodShopOrderRequest requset = new FoodShopOrderRequest(this,
				new FoodShopOrderRequest.OnFoodShopOrderRequestListener() {
					@Override
					public void onSuccess() {
						go2ResultActivity();
					}

					@Override
					public void onFail(String msg) {
						Toast.makeText(getApplicationContext(), msg,
								Toast.LENGTH_SHORT).show();
					}
				}, info);
		requset.startRequest();
	}
}
