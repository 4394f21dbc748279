/*
 * Drives the hotel screens end to end under Robolectric. Each test starts from the home screen,
 * taps through with Host.tap and picks up each newly started screen with Host.follow, so a tap
 * always comes before the follow that expects its screen. Lists are checked through the texts Host
 * collects from their views. Orders and reviews are checked again in the fake backend's store
 * under the logged-in user's token, which is read from GreenlandApplication after login. The two
 * private helpers give every test the same route in: the home grid's hotel cell, then a hotel row
 * chosen by name.
 */
package com.lanmetro.app.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.shopping.ChoosePayWayActivity;
import com.lanmetro.app.user.evaluation.EvaluationHotelDetailActivity;
import com.lanmetro.app.user.evaluation.EvaluationMainActivity;
import com.lanmetro.app.user.order.OrderHotelActivity;
import com.lanmetro.app.user.order.OrderHotelDetailActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;
import com.lanmetro.util.ui.activity.CommonCommentActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HotelTest extends AppTestBase {

	@Test
	public void hotelsShowTheirOwnPriceAndPageOnPullUp() {
		HotelActivity hotels = openHotels(home());
		PullToRefreshListView list = (PullToRefreshListView) hotels.findViewById(R.id.hotel_list);
		// Every adapter count in this class is taken minus 2, leaving out the two entries that are
		// not data rows; here that leaves a first page of 10 hotels.
		assertEquals(10, list.getRefreshableView().getAdapter().getCount() - 2);
		List<String> texts = Host.texts(list);
		assertTrue(texts.toString(), texts.contains("园区商务酒店") && texts.contains("￥228"));
		assertTrue(texts.toString(), texts.contains("湖畔假日酒店") && texts.contains("￥248"));
		// Pulling up loads the next page, which holds only the last 2 of the 12 hotels.
		Host.pull(list, true);
		assertEquals(12, list.getRefreshableView().getAdapter().getCount() - 2);
		// A second pull up at the end adds no rows, and the header total confirms 12 in all.
		Host.pull(list, true);
		assertEquals("(12)", ((TextView) hotels.findViewById(R.id.totalNum)).getText().toString());
		// Pulling down refreshes from the first page and drops the loaded second page, so the
		// count is back to 10.
		Host.pull(list, false);
		assertEquals(10, list.getRefreshableView().getAdapter().getCount() - 2);

		// 预订酒店 opens the hotel search form, whose search opens the list again.
		Host.tap(hotels.findViewById(R.id.book_hotel));
		HotelSearchActivity search = Host.follow(hotels, HotelSearchActivity.class);
		Host.tap(search.findViewById(R.id.hotel_search_go));
		Host.follow(search, HotelActivity.class);
	}

	@Test
	public void hotelDetailShowsPicturesRoomsReviewsAndDials() {
		HotelDetailActivity detail = openHotel(openHotels(home()), "园区商务酒店");
		List<String> texts = Host.texts(detail.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("南京市建邺区江东中路1号") && texts.contains("025-86001001"));
		assertTrue(texts.toString(), texts.contains("豪华套房") && texts.contains("￥588"));
		// The review count sits inside a longer string, so the joined text list is searched rather
		// than one exact entry.
		assertTrue(texts.toString(), texts.toString().contains("条评论"));

		// Tapping the main image opens a picture dialog that counts from 1 of 3 and moves on with
		// next.
		Host.tap(detail.findViewById(R.id.detail_img));
		View pictures = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("1/3", ((TextView) pictures.findViewById(R.id.cur_total)).getText().toString());
		Host.tap(pictures.findViewById(R.id.next));
		assertEquals("2/3", ((TextView) pictures.findViewById(R.id.cur_total)).getText().toString());

		// The clickable part of the phone row is inside the detail_tel layout, so moreClickView is
		// looked up within it.
		Host.tap(detail.findViewById(R.id.detail_tel).findViewById(R.id.moreClickView));
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(call.getWindow().getDecorView()).toString().contains("025-86001001"));
		// Confirming the dialog starts an ACTION_CALL intent straight to the number rather than a
		// dialer view.
		Host.tap(call.getWindow().getDecorView().findViewById(R.id.sure));
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:025-86001001", dial.getDataString());
	}

	@Test
	public void aUserOrdersTwoRoomsForTwoNightsLogsInOnConfirmAndGetsTheOrderId() {
		MainActivity home = home();
		HotelDetailActivity detail = openHotel(openHotels(home), "园区商务酒店");
		// The price asserted later, 298 × 2 × 2, takes this room's nightly rate times the two
		// nights and two rooms picked next.
		tapRow((ListView) detail.findViewById(R.id.detail_room), "大床房");
		HotelOrderActivity order = Host.follow(detail, HotelOrderActivity.class);
		// Index 1 in each picker is the second choice: a stay of two nights, and 2 rooms, as the
		// keep label then shows.
		pick(order.findViewById(R.id.leave_time), 1);
		pick(order.findViewById(R.id.roomTypeLayout), 1);
		assertEquals("2间", ((TextView) order.findViewById(R.id.keep)).getText().toString());

		Host.tap(order.findViewById(R.id.goto_pay_type));
		// The system hands the chooser a parcelled copy of the list, not the order screen's own.
		Parcel parcel = Parcel.obtain();
		// setDataPosition(0) rewinds the parcel so that createFromParcel reads from the start of
		// what was written.
		shadowOf(order).getNextStartedActivity().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		ChoosePayWayActivity payWays = Host.start(ChoosePayWayActivity.class, Intent.CREATOR.createFromParcel(parcel));
		tapRow((ListView) payWays.findViewById(R.id.pay_way_list), "货到付款");
		Host.tap(payWays.findViewById(R.id.back));
		// Backing out of the chooser sends its result to the order screen, which then shows the
		// picked payment way.
		Host.returnResult(order, payWays);
		assertEquals("货到付款", ((TextView) order.findViewById(R.id.pay_type_content)).getText().toString());

		((EditText) order.findViewById(R.id.name)).setText("张三");
		((EditText) order.findViewById(R.id.tel)).setText("13800138000");
		((EditText) order.findViewById(R.id.email)).setText("zhangsan@example.com");
		// With name, phone and email all filled, the form passes its check and opens the confirm
		// screen; the last test covers the missing-email case.
		Host.tap(order.findViewById(R.id.next));
		HotelConfirmActivity confirm = Host.follow(order, HotelConfirmActivity.class);
		assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains("园区商务酒店确认订单"));
		// Logged out, 确定 asks for login first and then orders.
		Host.tap(confirm.findViewById(R.id.pay));
		// logInForResult completes the login screen that the tap opened and hands its result back,
		// after which the confirm screen places the order itself.
		logInForResult(confirm, "zhangsan", "123456");
		// The token is read only after login, since the backend store files orders under it.
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		HotelResultActivity result = Host.follow(confirm, HotelResultActivity.class);

		JsonArray orders = backend.store.list(token, "hotelOrder");
		// The newest order is the last one in the user's list.
		JsonObject stored = orders.get(orders.size() - 1).getAsJsonObject();
		assertEquals(stored.get("id").getAsString(), ((TextView) result.findViewById(R.id.orderId)).getText().toString());
		assertEquals("张三", ((TextView) result.findViewById(R.id.name)).getText().toString());
		// 298 a night × 2 nights × 2 rooms gives 1192, which is stored as a string.
		assertEquals(String.valueOf(298 * 2 * 2), stored.get("totalPrice").getAsString());
		assertEquals("货到付款", stored.getAsJsonObject("payType").get("name").getAsString());
		assertEquals("zhangsan@example.com", stored.get("email").getAsString());

		// The user centre's "my reservations" hotel list shows the order, which opens its detail.
		OrderHotelActivity hotels = myReservations(home(), "酒店预订", OrderHotelActivity.class);
		ListView rows = ((PullToRefreshListView) hotels.findViewById(R.id.trading_main_list)).getRefreshableView();
		// Rows show the order number through the goods_order format string, so the row is found by
		// that formatted text.
		String no = hotels.getString(R.string.goods_order, stored.get("id").getAsString());
		// scrollToRow brings the row on screen before its texts are read.
		List<String> texts = Host.texts(scrollToRow(rows, no));
		assertTrue(texts.toString(), texts.containsAll(List.of("园区商务酒店", "等待确认", stored.get("date").getAsString())));
		tapRow(rows, no);
		texts = Host.texts(Host.follow(hotels, OrderHotelDetailActivity.class).getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("园区商务酒店", "等待确认", "大床房", "2间", "张三", "货到付款",
				"￥" + 298 * 2 * 2)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void reviewsByStarAndPageThenAReviewWithAPhotoAfterLogin() throws Exception {
		MainActivity home = home();
		HotelDetailActivity detail = openHotel(openHotels(home), "园区商务酒店");
		Host.tap(detail.findViewById(R.id.detail_value));
		CommonCommentActivity comments = Host.follow(detail, CommonCommentActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.common_comment_list);
		// The all tab's count is kept for the checks after the new review; the first page shows 5
		// reviews.
		int all = tabCount(comments, R.id.all);
		assertEquals(5, list.getRefreshableView().getAdapter().getCount() - 2);
		Host.tap(comments.findViewById(R.id.five));
		// Switching to five stars lists exactly that tab's number and drops a low-rated review.
		assertEquals(tabCount(comments, R.id.five), list.getRefreshableView().getAdapter().getCount() - 2);
		assertTrue(Host.texts(list).contains("房间干净，前台服务热情，早餐种类丰富。"));
		assertFalse(Host.texts(list).contains("卫生间有异味，体验较差。"));
		Host.tap(comments.findViewById(R.id.all));
		Host.pull(list, true);
		// After one pull up, the all tab shows up to two pages of 5, capped by the total: with 7
		// reviews it shows 7, and with 12 it shows 10.
		assertEquals(Math.min(all, 10), list.getRefreshableView().getAdapter().getCount() - 2);

		Host.tap(comments.findViewById(R.id.comment_write));
		// Writing a review needs a login; after it, the comment screen goes on to the write
		// screen.
		logInForResult(comments, "lisi", "654321");
		HotelEvaluateActivity write = Host.follow(comments, HotelEvaluateActivity.class);
		for (int bar : new int[] { R.id.ratingBar_1, R.id.ratingBar_2, R.id.ratingBar_3, R.id.ratingBar_4 }) {
			((RatingBar) write.findViewById(bar)).setRating(5);
		}
		((EditText) write.findViewById(R.id.context)).setText("会议期间入住，房间安静整洁。");
		GridView grid = (GridView) write.findViewById(R.id.add_photo);
		// Two camera photos go in, then the second is opened and deleted, leaving one.
		addCameraPhoto(write, grid);
		addCameraPhoto(write, grid);
		// Look at the second photo and delete it.
		deletePhoto(write, grid, 1);
		// The grid then has two cells: the one photo and one more, matching the single photo
		// stored below.
		assertEquals(2, grid.getAdapter().getCount());
		Host.tap(write.findViewById(R.id.submit));
		assertEquals(write.getString(R.string.evaluate_success), ShadowToast.getTextOfLatestToast());
		assertTrue(write.isFinishing());

		JsonArray mine = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "hotelComment");
		assertEquals(1, mine.get(mine.size() - 1).getAsJsonObject().getAsJsonArray("photos").size());
		// Pulling down reloads the list, so the new review and the raised tab count both show.
		Host.pull(list, false);
		assertEquals(all + 1, tabCount(comments, R.id.all));
		List<String> texts = Host.texts(list);
		assertTrue(texts.toString(), texts.contains("会议期间入住，房间安静整洁。") && texts.contains("李四"));

		// "My evaluations" lists it last on the hotel tab (after the data file's one of this hotel), and its detail shows it.
		EvaluationMainActivity evaluations = menuEntry(home, R.id.my_tevaluation, EvaluationMainActivity.class);
		Host.tap(evaluations.findViewById(R.id.hotel));
		ListView rows = (ListView) row(evaluations, "园区商务酒店").getParent();
		// Adapter position count − 2 is the last review, and subtracting the first visible
		// position turns it into a child index: with 6 entries and position 0 on top, it is child
		// 4.
		View row = rows.getChildAt(rows.getAdapter().getCount() - 2 - rows.getFirstVisiblePosition());
		// Three scores of 5 show, though four bars were set, and the price is the hotel's ￥228.
		assertEquals(List.of("园区商务酒店", "房间：", "5", "环境：", "5", "服务：", "5", "￥228"), Host.texts(row));
		tapRow(row);
		EvaluationHotelDetailActivity review = Host.follow(evaluations, EvaluationHotelDetailActivity.class);
		texts = Host.texts(review.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("园区商务酒店", "会议期间入住，房间安静整洁。", "￥228")));
	}

	@Test
	public void orderFormWithoutEmailSaysToCompleteIt() {
		HotelDetailActivity detail = openHotel(openHotels(home()), "湖畔假日酒店");
		tapRow((ListView) detail.findViewById(R.id.detail_room), "标准间");
		HotelOrderActivity order = Host.follow(detail, HotelOrderActivity.class);
		((EditText) order.findViewById(R.id.name)).setText("张三");
		((EditText) order.findViewById(R.id.tel)).setText("13800138000");
		// Only name and phone are filled, so the email check fails: a toast asks for complete
		// information and no next screen starts.
		Host.tap(order.findViewById(R.id.next));
		assertEquals(order.getString(R.string.complete_your_information), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(order).getNextStartedActivity());
	}

	private static HotelActivity openHotels(MainActivity home) {
		// Host.tap with a label taps the cell with that text inside the home grid's first row.
		Host.tap(home.findViewById(R.id.main_func_row0), "酒店预订");
		return Host.follow(home, HotelActivity.class);
	}

	private static HotelDetailActivity openHotel(HotelActivity hotels, String name) {
		// Hotel rows are matched by name in the inner ListView of the pull-to-refresh list.
		tapRow(((PullToRefreshListView) hotels.findViewById(R.id.hotel_list)).getRefreshableView(), name);
		return Host.follow(hotels, HotelDetailActivity.class);
	}
}
