/*
 * Drives the app's car rental screens under Robolectric as a user would. Each step taps or fills a
 * view through Host, then Host.follow starts the activity the current screen last asked for, so
 * every screen is reached only from the one before it. The first test pages, sorts and filters the
 * first store's cars, logs in when a car asks for it, fills in the driver, and confirms and pays
 * by card. It then checks the stored order, the refused second booking, the shorter car list, the
 * order under "my trading" and a return set before pick-up. The second test checks that a bad
 * phone number stops the driver form. The login made early in a test carries into its later steps,
 * and both tests use helpers and the backend inherited from AppTestBase.
 */
package com.lanmetro.app.carrental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.shopping.ChoosePayWayActivity;
import com.lanmetro.app.user.trading.MyTradingMainActivity;
import com.lanmetro.app.user.trading.OrderCarDetailActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.datatimepicker.WheelView;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CarRentalTest extends AppTestBase {

	@Test
	public void aStoresCarsPageSortAndFilterThenOneIsRentedAndPaidByCard() throws Exception {
		CarListActivity cars = searchFirstStore(home());
		// The adapter counts two rows that are not cars, so every count subtracts 2; the emptied
		// list further down reaches 0 by the same sum.
		PullToRefreshListView list = (PullToRefreshListView) cars.findViewById(R.id.list_car_kind);
		assertEquals(5, list.getRefreshableView().getAdapter().getCount() - 2);
		// Host.pull puts the list into refreshing from its end and calls the screen's own pull-up
		// listener, then waits for the reply; 5 cars becoming 8 means the next page added 3.
		Host.pull(list, true);
		assertEquals(8, list.getRefreshableView().getAdapter().getCount() - 2);
		Host.tap(cars.findViewById(R.id.car_choice_price));
		// Host.texts gathers the visible texts in drawing order, so comparing two indexes shows
		// which car is listed first after sorting by price.
		List<String> rows = Host.texts(list);
		assertTrue(rows.toString(), rows.indexOf("本田飞度") < rows.indexOf("大众朗逸"));

		Host.tap(cars.findViewById(R.id.car_filter));
		// The filter opens as a dialog, so its views are looked up under that dialog's window
		// rather than under the activity.
		View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Host.tap(filter.findViewById(R.id.condition_by_brand));
		// Tapping by text finds the visible TextView with exactly that text and climbs to its
		// nearest clickable parent before clicking.
		Host.tap(filter, "宝马");
		Host.tap(filter.findViewById(R.id.condition_ok_btn));
		assertEquals(2, list.getRefreshableView().getAdapter().getCount() - 2);
		assertTrue(Host.texts(list).containsAll(List.of("宝马X1", "宝马525Li")));

		// Logged out, a car asks for login first; after it the car is tapped again.
		tapRow(list.getRefreshableView(), "宝马X1");
		// Host.follow fails unless login was the last activity the list asked for, so this line
		// also checks where a logged-out tap leads.
		LoginActivity login = Host.follow(cars, LoginActivity.class);
		logIn(login, "zhangsan", "123456");
		tapRow(list.getRefreshableView(), "宝马X1");
		CarFillUserInfoActivity driver = Host.follow(cars, CarFillUserInfoActivity.class);
		// The form arrives filled with the logged-in user's name; only the licence field is typed
		// here, and the second test shows a bad phone would stop the order.
		assertEquals("张三", text(driver, R.id.car_rent_name));
		((EditText) driver.findViewById(R.id.car_licence_name)).setText("320102199001011234");
		Host.tap(driver.findViewById(R.id.car_order_button));

		// Three days from tomorrow 08:00: 450 x 3 rent, 50 x 3 insurance, 20 fee.
		CarOrderConfirmActivity confirm = Host.follow(driver, CarOrderConfirmActivity.class);
		assertTrue(Host.texts(confirm.findViewById(R.id.list_view)).containsAll(List.of("租金", "￥1350", "保险费", "￥150")));
		// 1350 + 150 + 20 = 1520, shown here without the currency sign that the list rows carry.
		assertEquals("1520", text(confirm, R.id.car_total_cost));
		Host.tap(confirm.findViewById(R.id.goto_pay_type));
		ChoosePayWayActivity payWays = Host.follow(confirm, ChoosePayWayActivity.class);
		tapRow((ListView) payWays.findViewById(R.id.pay_way_list), "刷卡支付");
		Host.tap(payWays.findViewById(R.id.back));
		// Back finishes the pay-way screen; returnResult checks that, then hands its result code
		// and a parcelled copy of its result intent to the confirm screen, which then shows the
		// chosen way.
		Host.returnResult(confirm, payWays);
		assertEquals("刷卡支付", text(confirm, R.id.pay_type_content));
		Host.tap(confirm.findViewById(R.id.car_pay));

		// follow also takes this intent off the confirm screen's queue of started activities, so
		// the null check after the second payment sees only what that tap starts.
		CarPayResultActivity result = Host.follow(confirm, CarPayResultActivity.class);
		String number = text(result, R.id.order_number);
		assertTrue(number, number.startsWith("C"));
		// The user's car orders are read from the backend by the current token, and the last entry
		// is taken as the order just paid.
		JsonArray orders = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "carOrder");
		JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		assertEquals(number, order.get("orderNo").getAsString());
		assertEquals("宝马X1", order.get("carName").getAsString());
		assertEquals("刷卡支付", order.get("payType").getAsString());
		// Paying again for the same days is refused, and no result screen opens.
		Host.tap(confirm.findViewById(R.id.car_pay));
		assertEquals("该车在所选时间已被预订", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(confirm).getNextStartedActivity());

		// The rented car is gone from that store's list for the same days.
		CarListActivity again = searchFirstStore(home());
		// A new search of the same store still lists the other car of that brand, and after paging
		// 7 cars remain instead of 8, one fewer for the rented car.
		assertTrue(Host.texts(again.findViewById(R.id.list_car_kind)).contains("宝马525Li"));
		Host.pull((PullToRefreshListView) again.findViewById(R.id.list_car_kind), true);
		assertEquals(7, ((PullToRefreshListView) again.findViewById(R.id.list_car_kind)).getRefreshableView()
				.getAdapter().getCount() - 2);

		// A brand filter no car of the store matches empties the list.
		Host.tap(again.findViewById(R.id.car_filter));
		filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Host.tap(filter.findViewById(R.id.condition_by_brand));
		// The row holding the brand is fetched from the brand list first and then tapped by its
		// text.
		Host.tap(scrollToRow((ListView) filter.findViewById(R.id.brand_list), "现代"), "现代");
		Host.tap(filter.findViewById(R.id.condition_ok_btn));
		assertEquals(0, ((PullToRefreshListView) again.findViewById(R.id.list_car_kind)).getRefreshableView()
				.getAdapter().getCount() - 2);

		// "My trading" lists it under car orders with its own data, and opens it.
		MyTradingMainActivity trades = menuEntry(home(), R.id.my_trade, MyTradingMainActivity.class);
		Host.tap(trades.findViewById(R.id.trading_car_discount));
		// The car order tab is searched for the row with this order's number, so other orders in
		// the list do not affect the check.
		View row = scrollToRow(tradeList(trades, MyTradingMainActivity.CAR_LIST_VIEW), "订单号：" + number);
		// The pick-up date on the row is compared with the one the backend stored, not with a date
		// computed here.
		assertTrue(Host.texts(row).toString(), Host.texts(row).containsAll(List.of("预订成功", "宝马X1", "￥1520", "刷卡支付",
				"取车：" + order.get("getDate").getAsString())));
		tapRow(row);
		OrderCarDetailActivity detail = Host.follow(trades, OrderCarDetailActivity.class);
		assertEquals("宝马X1", text(detail, R.id.car_name));
		// The detail screen repeats the insurance of the confirm step, 50 x 3.
		assertEquals("￥150", text(detail, R.id.order_insuranceFee));

		// A return today 08:00, before the pick-up tomorrow 08:00, finds no cars and shows no sample cars.
		MainActivity home = home();
		tapFolderCell(home, "公共设施", "租车");
		CarSearchFilterActivity search = Host.follow(home, CarSearchFilterActivity.class);
		pick(search.findViewById(R.id.car_search_store), 0);
		Host.tap(search.findViewById(R.id.car_search_end_day));
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView) picker.findViewById(R.id.left_picker)).setCurrentItem(0);
		Host.tap(picker.findViewById(R.id.sure));
		Host.tap(search.findViewById(R.id.car_search_go));
		CarListActivity none = Host.follow(search, CarListActivity.class);
		// The list screen still opens, but the toast says the return must come after the pick-up,
		// and no cars are listed.
		assertEquals("还车时间须晚于取车时间", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((PullToRefreshListView) none.findViewById(R.id.list_car_kind)).getRefreshableView()
				.getAdapter().getCount() - 2);
	}

	@Test
	public void aWrongPhoneNumberIsRefusedBeforeTheCostIsAsked() {
		MainActivity home = home();
		CarListActivity cars = searchFirstStore(home);
		// As in the first test, a logged-out tap on a car opens login first, and the car is tapped
		// again once logged in as another user.
		tapRow(((PullToRefreshListView) cars.findViewById(R.id.list_car_kind)).getRefreshableView(), "大众朗逸");
		logIn(Host.follow(cars, LoginActivity.class), "lisi", "654321");
		tapRow(((PullToRefreshListView) cars.findViewById(R.id.list_car_kind)).getRefreshableView(), "大众朗逸");
		CarFillUserInfoActivity driver = Host.follow(cars, CarFillUserInfoActivity.class);
		((EditText) driver.findViewById(R.id.car_user_phone)).setText("12345");
		Host.tap(driver.findViewById(R.id.car_order_button));
		assertEquals("请填写正确的手机号！", ShadowToast.getTextOfLatestToast());
		// Nothing was started after the driver form, so the order stopped at the form.
		assertEquals(null, shadowOf(driver).getNextStartedActivity());
	}

	/** Home → public services → car rental → the first store → search. */
	private static CarListActivity searchFirstStore(MainActivity home) {
		// The rental entry sits in the home screen's public facilities folder, and the search
		// screen it opens is started through follow.
		tapFolderCell(home, "公共设施", "租车");
		CarSearchFilterActivity search = Host.follow(home, CarSearchFilterActivity.class);
		pick(search.findViewById(R.id.car_search_store), 0);
		// The car counts in the first test depend on the picker's first store being this one.
		assertEquals("园区南门店", text(search, R.id.car_search_store));
		Host.tap(search.findViewById(R.id.car_search_go));
		return Host.follow(search, CarListActivity.class);
	}
}
