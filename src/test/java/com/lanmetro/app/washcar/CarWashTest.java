/*
 * Follows a car wash booking from the home folder through the shop list, a shop's detail, login on
 * demand, the order form, confirmation and the payment result. It then checks the order the
 * backend stored and how the user's reservations list and detail show it. Between those steps a
 * second shop's form is submitted to show that the price follows the shop. Adapter counts subtract
 * 2 for the two non-data rows the list adds, so 5 shops is a count of 7.
 */
package com.lanmetro.app.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.order.OrderWashCarActivity;
import com.lanmetro.app.user.order.OrderWashCarDetailActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

public class CarWashTest extends AppTestBase {

	@Test
	public void aMerchantsServicesThenAWashOrderedForTomorrowTenGetsTheOrderNumber() {
		MainActivity home = home();
		tapFolderCell(home, "公共设施", "洗车预订");
		CarWashListActivity shops = Host.follow(home, CarWashListActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) shops.findViewById(R.id.list_car_wash_kind);
		// The first page shows 5 shops, and a pull loads the next page, for 7 in all.
		assertEquals(5, list.getRefreshableView().getAdapter().getCount() - 2);
		Host.pull(list, true);
		assertEquals(7, list.getRefreshableView().getAdapter().getCount() - 2);

		tapRow(list.getRefreshableView(), "园区精洗中心");
		MerchantInfoActivity shop = Host.follow(shops, MerchantInfoActivity.class);
		List<String> texts = Host.texts(shop.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("园区精洗中心", "园区内的专业洗车店，手工精洗，30分钟完成。",
				"A座地下车库B1-012", "025-86003001", "08:00-20:00", "精致洗车", "60元")));

		// Logged out, ordering asks for login first; then it is tapped again.
		Host.tap(shop.findViewById(R.id.order));
		logIn(Host.follow(shop, LoginActivity.class), "zhangsan", "123456");
		Host.tap(shop.findViewById(R.id.order));
		OrderCarWashActivity form = Host.follow(shop, OrderCarWashActivity.class);
		assertEquals("张三", ((EditText) form.findViewById(R.id.car_wash_book_contact)).getText().toString());
		// The default time is a whole hour, in the form HH:00.
		assertTrue(((TextView) form.findViewById(R.id.car_wash_book_time)).getText().toString().matches("\\d\\d:00"));
		pick(form.findViewById(R.id.car_wash_book_date), 1);
		// Index 1 on the date picker is tomorrow and index 20 on the time picker is 10:00, as the
		// stored arriveDate below shows.
		pick(form.findViewById(R.id.car_wash_book_time), 20);
		Host.tap(form.findViewById(R.id.car_wash_order_bt));
		CarWashConfirmActivity confirm = Host.follow(form, CarWashConfirmActivity.class);
		// The shop's 30元 price is shown with the ¥ sign in front.
		assertEquals("￥30元", text(confirm, R.id.accout_pay));
		Host.tap(confirm.findViewById(R.id.car_wash_book_confirm));

		WashCarPayResultActivity result = Host.follow(confirm, WashCarPayResultActivity.class);
		assertEquals("￥30元", text(result, R.id.pay));
		String number = ((TextView) result.findViewById(R.id.order_number)).getText().toString();
		JsonArray mine = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "washOrder");
		JsonObject order = mine.get(mine.size() - 1).getAsJsonObject();
		// The order number shown must be the backend's, taken from the last washOrder stored for
		// the user's token.
		assertEquals(order.get("orderNo").getAsString(), number);
		// LocalDate prints as yyyy-MM-dd, so tomorrow plus " 10:00" must match the stored arrival.
		assertEquals(LocalDate.now().plusDays(1) + " 10:00", order.get("arriveDate").getAsString());
		assertEquals("园区精洗中心", order.get("washShopName").getAsString());

		// 继续预约 goes back to the list; another shop's order is priced at that shop's price.
		Host.tap(result.findViewById(R.id.reverse_continue));
		shops = Host.follow(result, CarWashListActivity.class);
		tapRow(((PullToRefreshListView) shops.findViewById(R.id.list_car_wash_kind)).getRefreshableView(), "车之美汽车美容");
		shop = Host.follow(shops, MerchantInfoActivity.class);
		Host.tap(shop.findViewById(R.id.order));
		form = Host.follow(shop, OrderCarWashActivity.class);
		// The form is submitted untouched, with its default date and time.
		Host.tap(form.findViewById(R.id.car_wash_order_bt));
		assertEquals("￥35元", text(Host.follow(form, CarWashConfirmActivity.class), R.id.accout_pay));

		// The user centre's "my reservations" wash list shows the order, which opens its detail.
		OrderWashCarActivity orders = myReservations(home(), "洗车预约", OrderWashCarActivity.class);
		ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.trading_main_list)).getRefreshableView();
		// The row is found by the order number formatted with the goods_order string; it is
		// scrolled onto the screen first so its texts can be read.
		String no = orders.getString(R.string.goods_order, number);
		texts = Host.texts(scrollToRow(rows, no));
		assertTrue(texts.toString(), texts.containsAll(List.of("园区精洗中心", "预约成功", order.get("arriveDate").getAsString())));
		tapRow(rows, no);
		texts = Host.texts(Host.follow(orders, OrderWashCarDetailActivity.class).getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("园区精洗中心", "预约成功", number, "张三",
				order.get("contactTel").getAsString(), order.get("arriveDate").getAsString())));
	}
}
