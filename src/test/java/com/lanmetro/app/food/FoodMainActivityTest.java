/*
 * Covers the food section: the food home screen's banner, shops, coupons and comments; the full
 * shop list with type filter, price sort and paging; and one shop's detail with its phone call,
 * coupon and comments. It also covers booking a table, both a success the backend keeps and a
 * refusal for an empty phone number. The private helpers repeat one route: foodHome from the home
 * screen's second function row, shop3 from the food home grid, and orderScreenLoggedIn through the
 * login that the booking screen starts itself. pickMenu picks a drop-menu entry by the name of its
 * Status item.
 */
package com.lanmetro.app.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.coupon.CouponDetailActivity;
import com.lanmetro.app.coupon.RewriteCouponMainActivity;
import com.lanmetro.app.food.info.Status;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.order.OrderSeatActivity;
import com.lanmetro.app.user.order.OrderSeatDetailActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;
import com.lanmetro.util.ui.activity.CommonCommentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class FoodMainActivityTest extends AppTestBase {

	@Test
	public void foodHomeShowsBannerShopsCouponsAndCommentsAndOpensThem() {
		FoodMainActivity food = foodHome();
		List<String> texts = Host.texts(food.findViewById(android.R.id.content));
		assertTrue(texts.toString(), texts.containsAll(List.of("赤坂亭冬季新品上市", "赤坂亭日本料理", "锅底免费", "早茶8折")));
		// getCount on this AdapterView counts exactly the three comments; no extra rows are
		// subtracted here.
		assertEquals(3, ((AdapterView<?>) food.findViewById(R.id.comment_list)).getCount());
		// The banner's picture, a relative path in the reply, is loaded from the backend.
		assertNotNull(((ImageView) firstClickableImage(food.findViewById(R.id.ad))).getDrawable());

		// The coupon row is found by its title and tapped as a finger would.
		tapRow((AdapterView<?>) food.findViewById(R.id.discount_list), "锅底免费");
		CouponDetailActivity coupon = Host.follow(food, CouponDetailActivity.class);
		assertTrue(Host.texts(coupon.findViewById(android.R.id.content)).contains("凭券锅底免费，每桌限用一张。"));

		// Each section's right_title opens that section's full screen: discovery opens the shop
		// list and discount opens the coupon screen.
		Host.tap(food.findViewById(R.id.discovery).findViewById(R.id.right_title));
		Host.follow(food, FoodMoreActivity.class);
		Host.tap(food.findViewById(R.id.discount).findViewById(R.id.right_title));
		Host.follow(food, RewriteCouponMainActivity.class);
	}

	@Test
	public void shopListIsFilteredByTypeSortedByPriceAndPaged() {
		FoodMainActivity food = foodHome();
		Host.tap(food.findViewById(R.id.discovery).findViewById(R.id.right_title));
		FoodMoreActivity more = Host.follow(food, FoodMoreActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) more.findViewById(R.id.listView);
		assertEquals(5, list.getRefreshableView().getAdapter().getCount() - 2);
		Host.pull(list, true);
		// The second page brings five more shops, taking the count from 5 to 10.
		assertEquals(10, list.getRefreshableView().getAdapter().getCount() - 2);
		// A shop of the first page still opens itself once the second page has come in.
		tapRow(list.getRefreshableView(), "蜀香园川菜馆");
		assertEquals("蜀香园川菜馆", ((TextView) Host.follow(more, FoodDetailActivity.class).findViewById(R.id.name)).getText().toString());

		// The type and the sort apply together: three shops of the chosen type remain, ordered by
		// cost from low to high.
		pickMenu(more.findViewById(R.id.food_type), "川菜");
		pickMenu(more.findViewById(R.id.food_sort), more.getString(R.string.sort_by_low_cost));
		assertEquals(3, list.getRefreshableView().getAdapter().getCount() - 2);
		List<String> rows = Host.texts(list.getRefreshableView());
		// indexOf order checks that the three shops appear in this sequence, and a shop of another
		// type must be gone.
		assertTrue(rows.toString(), rows.indexOf("重庆小面馆") < rows.indexOf("川味小厨")
				&& rows.indexOf("川味小厨") < rows.indexOf("蜀香园川菜馆") && !rows.contains("粤鸿城茶餐厅"));

		tapRow(list.getRefreshableView(), "川味小厨");
		FoodDetailActivity detail = Host.follow(more, FoodDetailActivity.class);
		assertEquals("川味小厨", ((TextView) detail.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void shopDetailShowsTheShopDialsAndOpensItsCouponAndComments() {
		FoodDetailActivity detail = shop3();
		List<String> texts = Host.texts(detail.findViewById(android.R.id.content));
		assertTrue(texts.toString(), texts.containsAll(List.of("赤坂亭日本料理", "园区B座1楼112", "025-52001003",
				"刺身拼盘 鳗鱼饭 天妇罗", "双人套餐立减50", "黑暗料理实习者", "刺身很新鲜，环境安静适合约会。")));

		Host.tap(detail.findViewById(R.id.tel));
		// The tel view starts ACTION_CALL with a tel: URI built from the shown number.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:025-52001003", call.getDataString());

		tapRow((AdapterView<?>) detail.findViewById(R.id.discount_list), "双人套餐立减50");
		CouponDetailActivity coupon = Host.follow(detail, CouponDetailActivity.class);
		assertTrue(Host.texts(coupon.findViewById(android.R.id.content)).contains("双人刺身套餐立减50元，需提前一天预约。"));

		// The recommend header opens nothing; the comment header opens the shop's comments.
		Host.tap(detail.findViewById(R.id.recommend_title));
		assertNull(shadowOf(detail).getNextStartedActivity());
		Host.tap(detail.findViewById(R.id.comment_title));
		CommonCommentActivity comments = Host.follow(detail, CommonCommentActivity.class);
		assertEquals("赤坂亭日本料理", ((TextView) comments.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void bookingATableAfterLoggingInThereShowsTheResultAndIsKeptForTheUser() {
		FoodOrderActivity order = orderScreenLoggedIn();
		// After login the contact and phone fields are already filled in.
		assertEquals("张三", ((EditText) order.findViewById(R.id.contact)).getText().toString());
		assertEquals("13800138000", ((EditText) order.findViewById(R.id.tel)).getText().toString());

		// Index 3 of the people wheel shows as 4 people in the result and in the stored num, so
		// the wheel starts at one.
		pick(order.findViewById(R.id.people_number_input), 3);
		// A radio button checks itself on a tap; no listener of its own handles it.
		order.findViewById(R.id.need_room_btn).performClick();
		((EditText) order.findViewById(R.id.contact)).setText("张先生");

		String token = GreenlandApplication.getInstance().getUserInfo().token;
		JsonArray orders = backend.store.list(token, "seatOrder");
		// before is taken from the same array that is checked after the tap; the new booking is
		// expected at index before and the size at before plus one.
		int before = orders.size();
		Host.tap(order.findViewById(R.id.order));
		FoodResultActivity result = Host.follow(order, FoodResultActivity.class);
		List<String> texts = Host.texts(result.findViewById(android.R.id.content));
		// The result shows the count as 4 人, the room choice by its string resource, and the
		// contact with the phone in brackets, using the edited name, not the filled-in one.
		assertTrue(texts.toString(), texts.containsAll(List.of("赤坂亭日本料理预订成功", "4 人",
				result.getString(R.string.need_room), "张先生(13800138000)")));

		assertEquals(before + 1, orders.size());
		JsonObject stored = orders.get(before).getAsJsonObject();
		assertEquals("赤坂亭日本料理", stored.get("shopName").getAsString());
		assertEquals("4", stored.get("num").getAsString());
		assertEquals("包间", stored.get("type").getAsString());
		// status is a nested object whose name field holds the state the lists show.
		assertEquals("等待确认", stored.getAsJsonObject("status").get("name").getAsString());

		// The user centre's "my reservations" seat list shows the booking, which opens its detail.
		OrderSeatActivity seats = myReservations(home(), "餐厅订座", OrderSeatActivity.class);
		ListView rows = ((PullToRefreshListView) seats.findViewById(R.id.trading_main_list)).getRefreshableView();
		// The row's order line is the goods_order string formatted with the stored number, so the
		// same format finds it; scrollToRow reaches it even below the shown rows.
		String no = seats.getString(R.string.goods_order, stored.get("orderNo").getAsString());
		texts = Host.texts(scrollToRow(rows, no));
		assertTrue(texts.toString(), texts.containsAll(List.of("赤坂亭日本料理", "等待确认", "4人", "包间")));
		tapRow(rows, no);
		texts = Host.texts(Host.follow(seats, OrderSeatDetailActivity.class).getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("赤坂亭日本料理", "等待确认", "张先生", "13800138000")));
	}

	@Test
	public void bookingWithoutAMobileNumberShowsTheServersMessageAndStays() {
		FoodOrderActivity order = orderScreenLoggedIn();
		((EditText) order.findViewById(R.id.tel)).setText("");
		Host.tap(order.findViewById(R.id.order));
		// The screen stays open for another try: no screen is started and it is not finishing.
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(order).getNextStartedActivity());
		assertTrue(!order.isFinishing());
	}

	private FoodMainActivity foodHome() {
		MainActivity home = home();
		// The food cell is found by its text in the second function row.
		Host.tap(home.findViewById(R.id.main_func_row1), "美食");
		return Host.follow(home, FoodMainActivity.class);
	}

	private FoodDetailActivity shop3() {
		FoodMainActivity food = foodHome();
		tapRow((AdapterView<?>) food.findViewById(R.id.discovery_grid), "赤坂亭日本料理");
		return Host.follow(food, FoodDetailActivity.class);
	}

	/** Opens the booking screen of a shop, which asks for login, and logs in there. */
	private FoodOrderActivity orderScreenLoggedIn() {
		FoodDetailActivity detail = shop3();
		Host.tap(detail.findViewById(R.id.seat_order));
		FoodOrderActivity order = Host.follow(detail, FoodOrderActivity.class);
		// The booking screen starts login itself when no one is logged in. Once login succeeds the
		// login screen is finishing, and the booking screen is the one the tests go on with.
		LoginActivity login = Host.follow(order, LoginActivity.class);
		logIn(login, "zhangsan", "123456");
		assertTrue(login.isFinishing());
		return order;
	}

	/** Picks an entry of a drop menu: taps the menu, then the entry in its popup list. */
	private static void pickMenu(View menu, String entry) {
		Host.tap(menu);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are Status objects matched on name. The first match is clicked and the helper
			// returns; a missing entry fails with its name.
			if (((Status) list.getAdapter().getItem(i)).name.equals(entry)) {
				list.performItemClick(null, i, i);
				Host.settle();
				return;
			}
		}
		throw new AssertionError("no " + entry + " in the menu");
	}
}
