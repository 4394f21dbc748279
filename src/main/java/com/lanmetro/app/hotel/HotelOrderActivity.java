/*
 * Builds the hotel booking form: it reads hotel, room and unit price from the launching intent,
 * fills in default dates and a room count, and recomputes the total whenever a date or room count
 * is picked in a dialog. Payment methods come from PayWayDataRequest, or from a built-in list on
 * failure, and can be changed in ChoosePayWayActivity. The entry flagged isDefault "1" is shown
 * and kept. The texts of the day, leave_day, night and roomKeep views are the shared state: the
 * price calculation and the confirmation intent both read them back, so they must hold parseable
 * values first.
 */
package com.lanmetro.app.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.hotel.dialog.ArriveTimeGenerator;
import com.lanmetro.app.hotel.dialog.HotelOrderDateGenerator;
import com.lanmetro.app.hotel.dialog.RoomNumGenerator;
import com.lanmetro.app.shopping.ChoosePayWayActivity;
import com.lanmetro.app.shopping.model.PayWayInfo;
import com.lanmetro.app.shopping.model.Type;
import com.lanmetro.netapi.shopping.PayWayDataRequest;
import com.lanmetro.util.datatimepicker.OnWheelChangedListener;
import com.lanmetro.util.datatimepicker.WheelView;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pickerdialog.SinglePickerDialog;
import com.lanmetro.util.pickerdialog.TwoPickerDialog;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HotelOrderActivity extends BaseActivity {

	private View date;
	private TextView day;
	private TextView night;
	private TextView payType;
	private RelativeLayout leaveTime;

	private TextView leave_day;
	private RelativeLayout get_pay;
	private TextView roomKeep;
	private EditText name;
	private EditText tel;
	private EditText email;
	private RelativeLayout roomTypeLayout;
	private RelativeLayout goto_pay_type;
	private Button price;

	private Button next;
	private ImageView back;

	private TextView title;
	private TextView roomType;
	private ImageView pay_type_1_img;
	private ImageView pay_type_2_img;

	private static final String DAY_NIGHT = "晚";
	private String payWayName = "";
	private String payWayCode = "";
	
	/**
	 * Payment methods shared by the fetch callback, the fallback list, the ChoosePayWayActivity
	 * round trip and the default lookup; onActivityResult replaces this reference rather than
	 * refilling the list.
	 */
	private ArrayList<Type> payWayInfos = new ArrayList<Type>();

	public static final String ORDER_INFO = "orderInfo";
	private String orderId; // 订单Id
	private String pay_type_token = "0";
	/**
	 * Unit price kept as the raw string extra; setNightNumAndPrice parses it with
	 * Float.parseFloat, so it must hold a number by then.
	 */
	private String unit_price;
	private String hotelId;
	private String roomId;

	/**
	 * Routes taps by view id. The check-in and check-out rows share one date dialog keyed by the
	 * tapped id, and the room-type row opens the room count picker.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			
			case R.id.back:
				finish();
				break;
			case R.id.num:
				showRoomNumSelectDialog();
				break;
			case R.id.goto_pay_type:
				go2PayWayActivity();
				break;
			case R.id.next:
				gotoConfirmActivity();
				break;

			case R.id.date:
				showRoomOrderSingleDialog(R.id.date);
				break;

			case R.id.leave_time:
				showRoomOrderSingleDialog(R.id.leave_time);
				break;

			case R.id.roomTypeLayout:
				showRoomNumSelectDialog();
				break;

			default:
				break;
			}
		}
	};

	private void findAllViews() {
		payType = (TextView) findViewById(R.id.pay_type_content);
		date = findViewById(R.id.date);
		day = (TextView) findViewById(R.id.day);
		night = (TextView) findViewById(R.id.night);
		leaveTime = (RelativeLayout) findViewById(R.id.leave_time);
		// Looked up inside the leave_time layout, so the id is resolved within that row only.
		leave_day = (TextView) leaveTime.findViewById(R.id.leave_day);
		roomKeep = (TextView) findViewById(R.id.keep);
		name = (EditText) findViewById(R.id.name);
		tel = (EditText) findViewById(R.id.tel);
		roomType = (TextView) findViewById(R.id.roomType);
		email = (EditText) findViewById(R.id.email);
		roomTypeLayout = (RelativeLayout) findViewById(R.id.roomTypeLayout);
		goto_pay_type = (RelativeLayout) findViewById(R.id.goto_pay_type);

		price = (Button) findViewById(R.id.price);

		next = (Button) findViewById(R.id.next);
		title = (TextView) findViewById(R.id.title);

		back = (ImageView) findViewById(R.id.back);
	}

	private void refreshNightTextStyle() {
		String hotelLiveDate = day.getText().toString();
		String hotelLeaveDate = leave_day.getText().toString();
		// Filled only when empty, so a date already chosen survives. Today's date gets a suffix,
		// which the check-out dialog tolerates because SimpleDateFormat.parse(String) ignores text
		// after the matched pattern.
		if (day.length() == 0) {
			
			hotelLiveDate = DateUtil.formatDateToYYYYMMDD(new Date())
					+ "(今天)";
			day.setText(hotelLiveDate);
		}
		if (leave_day.length() == 0) {

			// 当前日历加一天
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			hotelLeaveDate = DateUtil
					.formatDateToYYYYMMDD(calendar.getTime());
			leave_day.setText(hotelLeaveDate);
		}

		String hotelNight = night.getText().toString();
		// An empty night count is given 1 before formatting, so the night view has a number to
		// read back later.
		if (hotelNight.length() == 0) {
			hotelNight = "1";
			Log.i("tag","date is "+DateUtil.getDaysBetween("2015-12-30","2015-1-1"));
			
		}
		TextStyleFormatUtil.formatNightNumStyle(night, hotelNight);
	}
	
	/**
	 * 离店日期-入住日期=住晚数
	 */
	private void setNightNumAndPrice() {
		// Nights are the day count from the check-in text to the check-out text; for example, a
		// check-out two days after check-in gives 2.
		int lenth = DateUtil.getDaysBetween(day.getText().toString(), leave_day.getText().toString());
		String nightLenth;
		// A check-out before check-in shows 0 nights and an error toast, and the total below then
		// becomes zero.
		if (lenth < 0) {
			nightLenth = "0";
			Toast.makeText(this, R.string.error_date_info, Toast.LENGTH_LONG).show();
		}else {
			nightLenth = new StringBuilder().append(lenth).toString();
		}
		
		TextStyleFormatUtil.formatNightNumStyle(night, nightLenth);
		
		// The formatted night and room texts carry Chinese unit characters and spaces; stripping
		// the CJK ideograph range and spaces leaves the bare digits. This needs
		// refreshNightTextStyle and refreshRoomTextStyle to have filled both views, since
		// Integer.parseInt cannot read an empty string.
		int nightNum = Integer.parseInt(night.getText().toString().
				replaceAll("[\u4e00-\u9fa5]+", "").
				replaceAll(" ", ""));	
		int roomNum = Integer.parseInt(roomKeep.getText().toString().
				replaceAll("[\u4e00-\u9fa5]+", "").
				replaceAll(" ", ""));	
		// The total is unit price times nights times rooms as a float; for example, "200" with 2
		// nights and 3 rooms gives 1200.0, shown after the yuan sign.
		price.setText("￥"+Float.parseFloat(unit_price) * nightNum * roomNum);
	}
	
	/**
	 * Gives an empty room count 1 and reformats it through TextStyleFormatUtil, whose output
	 * setNightNumAndPrice later strips back to digits.
	 */
	private void refreshRoomTextStyle() {
		String mRoomNum = roomKeep.getText().toString();
		if (mRoomNum.length() == 0) {
			mRoomNum = "1";
		}
		TextStyleFormatUtil.formatRoomNumStyle(roomKeep, mRoomNum);
	}

	private void setTestData() {
		title.setText("商务连锁酒店(绿地店)"
				+ getResources().getText(R.string.general_order_fill));
		title.getPaint().setFakeBoldText(true);
		price.setText("￥" + unit_price);
	}

	/**
	 * Reads the extras set by the launching screen; hotelId and roomId are only carried forward to
	 * the confirmation intent.
	 */
	private void setData() {
		Intent i = getIntent();
		hotelId = i.getStringExtra("hotelId");
		roomId = i.getStringExtra("roomId");
		
		unit_price = i.getStringExtra("price");
		price.setText("￥" + unit_price);
		title.setText(i.getStringExtra("hotelName"));
		roomType.setText(i.getStringExtra("roomName"));
	}

	/**
	 * Offers a room count list from a RoomNumGenerator built with 1 and 5, with the first entry
	 * selected.
	 */
	private void showRoomNumSelectDialog() {
		final SinglePickerDialog roomNumDialog = new SinglePickerDialog(this);
		final RoomNumGenerator roomNumGenerator = new RoomNumGenerator(1, 5);
		roomNumDialog.setTitle(R.string.hotel_room_num_select);
		roomNumDialog.setRange(roomNumGenerator.getRoomNum(), 0);
		roomNumDialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {

			@Override
			public void onSureClick(int index) {
				// On confirm, the chosen entry is written and reformatted before the total is
				// recomputed, because setNightNumAndPrice parses roomKeep.
				roomKeep.setText(roomNumGenerator.getRoom(index));
				refreshRoomTextStyle();
				roomNumDialog.dismiss();
				setNightNumAndPrice();
			}
		});
		roomNumDialog.show();
	}

	@SuppressWarnings("unused")
	private void showRoomOrderDialog() {
		final TwoPickerDialog orderDialog = new TwoPickerDialog(this);
		final HotelOrderDateGenerator generator = new HotelOrderDateGenerator();

		orderDialog.setLeftRange(
				generator.getStartDateRange("2014-01-01", "2014-12-31"),
				generator.getTodayIndex());
		orderDialog.setRightRange(generator.getNightRange(1, 20), 0);
		refreshTitleView(orderDialog, generator);

		orderDialog.setOnSureClickListener(new TwoPickerDialog.OnSureClickTwoListener() {

			@Override
			public void onSureClick(int leftIndex, int rightIndex) {

				day.setText(generator.getCurrentDay(leftIndex));
				night.setText(generator.getCurrentNight(rightIndex));
				refreshNightTextStyle();

				orderDialog.dismiss();
			}
		});

		orderDialog.setOnLeftWeelChangeListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				refreshTitleView(orderDialog, generator);
			}
		});

		orderDialog.setOnRightWeelChangeListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				refreshTitleView(orderDialog, generator);
			}
		});
		orderDialog.show();
	}

	/**
	 * One picker serves both dates, chosen by the tapped view id. The same id decides in the
	 * callback which text view receives the picked day. In both cases index 0 is the first
	 * selectable day, and the total is recomputed after the pick.
	 */
	private void showRoomOrderSingleDialog(final int id) {
		final SinglePickerDialog dialog = new SinglePickerDialog(this);
		final HotelOrderDateGenerator generator = new HotelOrderDateGenerator();

		if (id == R.id.date) {
			dialog.setTitle(R.string.hotel_confirm_intake_data);
			
			Calendar now = Calendar.getInstance();
			// The start bound is formatted before the calendar is moved, so the check-in range
			// runs from today to 365 days ahead.
			String startTime = setCalendar(now);
			
			now.add(Calendar.DAY_OF_MONTH, 365);
			String endTime = setCalendar(now);
			dialog.setRange(generator.getStartDateRange(startTime , endTime), 0);
			
		} else {
			dialog.setTitle(R.string.hotel_confirm_leave_data);
			String liveInTime = (String) day.getText();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date;
			try {
				// The check-out range starts the day after the current check-in and runs 365 days
				// past that, so check-out can only be picked after check-in.
				date = sdf.parse(liveInTime);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				//入住时间加一天
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				
				String startTime = setCalendar(calendar);
				calendar.add(Calendar.DAY_OF_MONTH, 365);
				String endTime = setCalendar(calendar);
				
				dialog.setRange(generator.getStartDateRange(startTime , endTime), 0);
			} catch (ParseException e) {
				// On a parse failure no range is set, and the dialog is still shown.
				e.printStackTrace();
			}
			
		}
		dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {

			@Override
			public void onSureClick(int index) {
				switch (id) {
				case R.id.date:
					day.setText(generator.getCurrentDay(index));
					setNightNumAndPrice();
					break;

				case R.id.leave_time:
					leave_day.setText(generator.getCurrentDay(index));
					setNightNumAndPrice();
					break;
				}
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * Formats as year-month-day, with the month shifted up from Calendar's zero-based value and no
	 * zero padding; for example, month index 2 and day 5 end in "-3-5".
	 */
	private String setCalendar(Calendar calendar) {
		String time = new StringBuilder().append(calendar.get(Calendar.YEAR))
				.append("-").append(calendar.get(Calendar.MONTH) + 1)
				.append("-").append(calendar.get(Calendar.DAY_OF_MONTH))
				.toString();
		return time;
	}

	protected void gotoConfirmActivity() {
		// The checks run in order. Any empty name, phone or email stops with one toast; otherwise
		// a stay of zero or fewer nights stops with the date error. Only then is
		// HotelConfirmActivity started.
		if (name.getText().toString().length() == 0
				|| tel.getText().toString().length() == 0
				|| email.getText().toString().length() == 0) {
			Toast.makeText(this, R.string.complete_your_information,
					Toast.LENGTH_LONG).show();
		} else if (DateUtil.getDaysBetween(day.getText().toString(), leave_day.getText().toString()) <= 0) {
			Toast.makeText(this, R.string.error_date_info, Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("name", name.getText().toString());
			intent.putExtra("liveTime", day.getText().toString());
			intent.putExtra("leaveTime", leave_day.getText().toString());
			intent.putExtra("tel", tel.getText().toString());
			intent.putExtra("userEmail", email.getText().toString());
			intent.putExtra("roomNum", roomKeep.getText().toString());
			// The displayed texts are sent as they are, so price carries the yuan sign and roomNum
			// the formatted room text. payWayName and payWayCode stay empty if no default method
			// was found.
			intent.putExtra("price", price.getText().toString());
			intent.putExtra("payWayName", payWayName);
			intent.putExtra("payWayCode", payWayCode);
			
			intent.putExtra("hotelId", hotelId);
			intent.putExtra("roomId", roomId);
			intent.putExtra("roomType", roomType.getText().toString());
			intent.putExtra("hotelName", title.getText().toString());
			intent.setClass(this, HotelConfirmActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_order);
		// Views must be bound before setData fills them, and setStyle runs last so that empty
		// date, night and room fields get their defaults. The total stays at the unit price until
		// a picker changes something.
		findAllViews();
		setData();
		requestPayWayData();
		setListener();
		setStyle();
	}

	private void requestData() {

	}

	private void setStyle() {
		refreshNightTextStyle();
		refreshRoomTextStyle();
	}
	
	/**
	 * 默认支付方式对应的返回值：
	 * 酒店预订--HD001代表会员卡支付;SH001代表货到付款;QT001代表请他人支付
	 * 默认支付的isDefault值为 '1'
	 */
	private void requestPayWayData() {
		String requestCode = "2"; // 2:表示酒店
		PayWayDataRequest request = new PayWayDataRequest(this, requestCode,
				new PayWayDataRequest.OnPayWayDataRequestListener() {
					
					@Override
					public void onSuccess(PayWayInfo inData) {
						// The list is cleared before the null check, so a null response leaves it
						// empty and keeps the payment name shown earlier.
						payWayInfos.clear();
						if(inData != null ) {
							payWayInfos.addAll(inData.infos);
							getDefalutPayWayVaule(inData.infos);
						}
					}
					
					@Override
					public void onFail(String msg) {
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						// On failure the built-in list takes the fetched list's place, so the form
						// still shows a default payment method.
						setTestDataPay();
					}
				});
		request.startRequest();
	}
	/**
	 * Builds three fixed payment entries, with the third flagged as default, then resolves the
	 * shown default from them.
	 */
	protected void setTestDataPay() {
		payWayInfos.clear();
		Type temp = new Type();
		temp.id = "HD001";
		temp.name = "会员卡支付";
		temp.isDefault = "0";
		payWayInfos.add(temp);
		
		Type temp1 = new Type();
		temp1.id = "SH001";
		temp1.name = "货到付款";
		temp1.isDefault = "0";
		payWayInfos.add(temp1);
		
		Type temp2 = new Type();
		temp2.id = "QT001";
		temp2.name = "请他人支付";
		temp2.isDefault = "1";
		payWayInfos.add(temp2);
		
		getDefalutPayWayVaule(payWayInfos);
	}

	/**
	 * @Description 启动选择付款方式页面
	 */
	private void go2PayWayActivity() {
		Intent intent = new Intent();
		intent.setClass(this, ChoosePayWayActivity.class);

		// The current list goes to ChoosePayWayActivity as a parcelable extra under "arrayList";
		// request code 90 is the one onActivityResult matches.
		intent.putParcelableArrayListExtra("arrayList", payWayInfos);

		// Activity得到Result
		startActivityForResult(intent, 90);
	}

	/**
	 * @Description startActivityForResult所需的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 90:
			// Replaces the list with the one the picker returns and re-resolves the default, so
			// the choice is read back as the entry flagged isDefault "1".
			payWayInfos.clear();
			payWayInfos = data.getParcelableArrayListExtra("arrayList");
			getDefalutPayWayVaule(payWayInfos);
			break;
		default:
			break;
		}
	}

	
	/**
	 * @Description 从解析到的默认付款方式中取得 obj.PayWayCode, obj.PayWayName
	 * @param infos2
	 *            传回改单的全部支付方式 有默认付款方式
	 */
	private void getDefalutPayWayVaule(ArrayList<Type> infos2) {
		// Scans every entry without stopping, so if several are flagged "1" the last one wins. If
		// none is flagged, the earlier code and name remain, and the label is set to the old name
		// again.
		for (int i = 0; i < infos2.size(); i++) {
			// 显示默认付款方式
			if (infos2.get(i).isDefault.equals("1")) {
				payWayCode = infos2.get(i).id;
				payWayName = infos2.get(i).name;
			}
		}
		payType.setText(payWayName);
	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	/**
	 * Attaches the shared listener to the six tappable views; the price button and the input
	 * fields get none.
	 */
	private void setListener() {
		date.setOnClickListener(clickListener);
		
		next.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		leaveTime.setOnClickListener(clickListener);
		roomTypeLayout.setOnClickListener(clickListener);
		goto_pay_type.setOnClickListener(clickListener);
	}

	/**
	 * The left title comes from the generator's formatDayTitle for both current wheel indexes; the
	 * right title is the current night value followed by DAY_NIGHT.
	 */
	protected void refreshTitleView(TwoPickerDialog orderDialog,
			HotelOrderDateGenerator generator) {
		orderDialog.setLeftTitle(generator.formatDayTitle(
				orderDialog.getLeftCurrentItemIndex(),
				orderDialog.getRightCurrentItemIndex()));
		orderDialog.setRightTitle(""
				+ generator.getCurrentNight(orderDialog
						.getRightCurrentItemIndex()) + DAY_NIGHT);

	}

	protected void showArriveTimeSelectDialog() {
		final SinglePickerDialog arriveTimeDialog = new SinglePickerDialog(
				this);
		final ArriveTimeGenerator arriveTimeGenerator = new ArriveTimeGenerator();
		arriveTimeDialog.setTitle(R.string.hotel_arrive_time_select);
		arriveTimeDialog.setRange(arriveTimeGenerator.getArriveTime(), 0);

		arriveTimeDialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {

			@Override
			public void onSureClick(int index) {
				arriveTimeDialog.dismiss();
			}
		});
		arriveTimeDialog.show();
	}

}
