/*
 * Walks through the parking screens on a 360 x 800 dp phone: the park list and its paging, a
 * park's fees, phone and free places, and reserving half a day after login. The reservation is
 * checked three ways: the result text, the order kept in the test backend's store, and one fewer
 * free place in the list. The user centre's reservation list and detail must then show it too.
 * freePlaces reads the free-place count from a park's row, before and after booking.
 */
package com.lanmetro.app.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.order.OrderParkingActivity;
import com.lanmetro.app.user.order.OrderParkingDetailActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.datatimepicker.WheelView;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** A phone of 360 x 800 dp: the fee table has room below the park's details. */
@Config(qualifiers = "w360dp-h800dp")
public class ParkTest extends AppTestBase {

	@Test
	public void aParksFeesAndPhoneThenAReservedHalfDayTakesOneFreePlace() {
		ParkListActivity parks = openParks(home());
		PullToRefreshListView list = (PullToRefreshListView) parks.findViewById(R.id.listView);
		// The first page holds 5 parks and one pull makes it 7; subtracting 2 drops the list's
		// non-data entries.
		assertEquals(5, list.getRefreshableView().getAdapter().getCount() - 2);
		Host.pull(list, true);
		assertEquals(7, list.getRefreshableView().getAdapter().getCount() - 2);
		// Read before booking so the loss of one place can be checked afterwards.
		int free = freePlaces(parks, "A座地下车库");

		tapRow(list.getRefreshableView(), "A座地下车库");
		ParkDetailActivity detail = Host.follow(parks, ParkDetailActivity.class);
		List<String> texts = Host.texts(detail.getWindow().getDecorView());
		// The detail shows the small-car fee table and the same free count as the list, followed
		// by packing_num_show in brackets.
		assertTrue(texts.toString(), texts.containsAll(List.of("A座地下车库", "江东中路1号A座地下一层", "025-86002001",
				"小型车", "首小时", "5元", free + "(" + detail.getString(R.string.packing_num_show) + ")")));
		Host.tap(detail.findViewById(R.id.tel));
		Intent dial = shadowOf(detail).getNextStartedActivity();
		// ACTION_DIAL opens the dialler with the number rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:025-86002001", dial.getDataString());

		// Logged out, reserving asks for login first; then it is tapped again.
		Host.tap(detail.findViewById(R.id.reserve));
		logIn(Host.follow(detail, LoginActivity.class), "zhangsan", "123456");
		Host.tap(detail.findViewById(R.id.reserve));
		ParkOrderActivity order = Host.follow(detail, ParkOrderActivity.class);
		Host.tap(order.findViewById(R.id.reserve_time_day));
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView) picker.findViewById(R.id.left_picker)).setCurrentItem(1);
		((WheelView) picker.findViewById(R.id.right_picker)).setCurrentItem(1);
		// Setting both wheels to their second item picks tomorrow and the afternoon, as the result
		// text shows; sure applies the choice.
		Host.tap(picker.findViewById(R.id.sure));
		Host.tap(order.findViewById(R.id.confirm_reservation));

		ParkResultActivity result = Host.follow(order, ParkResultActivity.class);
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		String shown = ((TextView) result.findViewById(R.id.result)).getText().toString();
		// %02d pads month and day to two digits, as the result text writes them.
		assertTrue(shown, shown.contains(String.format("%d年%02d月%02d日", tomorrow.getYear(), tomorrow.getMonthValue(),
				tomorrow.getDayOfMonth())) && shown.contains("下午"));
		JsonArray mine = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "parkOrder");
		JsonObject booked = mine.get(mine.size() - 1).getAsJsonObject();
		// The stored arriveDate joins LocalDate's yyyy-MM-dd text with 下午.
		assertEquals(tomorrow + " 下午", booked.get("arriveDate").getAsString());
		assertEquals("A座地下车库", booked.get("parkingName").getAsString());

		Host.tap(result.findViewById(R.id.reverse_again));
		// reverse_again returns to the park list, whose row now shows one place fewer than before
		// booking.
		assertEquals(free - 1, freePlaces(Host.follow(result, ParkListActivity.class), "A座地下车库"));

		// The user centre's "my reservations" parking list shows the reservation, which opens its detail.
		OrderParkingActivity orders = myReservations(home(), "车位预订", OrderParkingActivity.class);
		ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.trading_main_list)).getRefreshableView();
		// arriveDate is also what the reservation row shows, so it is the key to find and open the
		// row. The person, user and phone are compared with the stored order rather than fixed
		// values.
		String day = booked.get("arriveDate").getAsString();
		texts = Host.texts(scrollToRow(rows, day));
		assertTrue(texts.toString(), texts.containsAll(List.of("A座地下车库", "预约成功", booked.get("reservationUser").getAsString())));
		tapRow(rows, day);
		texts = Host.texts(Host.follow(orders, OrderParkingDetailActivity.class).getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("A座地下车库", "预约成功", day, "江东中路1号A座地下一层",
				booked.get("orderPerson").getAsString(), booked.get("phone").getAsString())));
	}

	private static ParkListActivity openParks(MainActivity home) {
		tapFolderCell(home, "公共设施", "停车场");
		return Host.follow(home, ParkListActivity.class);
	}

	/** The free places the park's row shows. */
	private static int freePlaces(ParkListActivity parks, String name) {
		ListView list = ((PullToRefreshListView) parks.findViewById(R.id.listView)).getRefreshableView();
		// Throws NumberFormatException if the row's park_surplus text is not a plain integer.
		return Integer.parseInt(((TextView) row(list, name).findViewById(R.id.park_surplus)).getText().toString());
	}}
