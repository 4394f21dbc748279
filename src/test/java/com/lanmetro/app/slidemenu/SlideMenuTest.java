/*
 * Drives the home screen's slide menu for a logged-in user and for a logged-out one. For lisi,
 * each badge is checked against what the fake backend's store holds for the user's token. The home
 * screen is then rebuilt after records are added, to show the badges are recounted. Finally every
 * menu entry is tapped and the activity it starts is checked. The logged-out case only checks that
 * the name opens login and that settings still opens.
 */
package com.lanmetro.app.slidemenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.personcenter.individual.IndividualMainActivity;
import com.lanmetro.app.shopping.ShoppingCartActivity;
import com.lanmetro.app.user.address.ManageAddress;
import com.lanmetro.app.user.apply.MyApplyMainActivity;
import com.lanmetro.app.user.collect.CollectedGoodsActivity;
import com.lanmetro.app.user.collect.CollectedShopsActivity;
import com.lanmetro.app.user.evaluation.EvaluationMainActivity;
import com.lanmetro.app.user.order.MyReservationMainActivity;
import com.lanmetro.app.user.refund.RefundMainActivity;
import com.lanmetro.app.user.system.SystemSettingActivity;
import com.lanmetro.app.user.trading.MyTradingMainActivity;
import com.lanmetro.host.Host;

import org.junit.Test;

public class SlideMenuTest extends AppTestBase {

	@Test
	public void theUsersMenuCountsWhatTheUserHasAndEachEntryOpensItsScreen() {
		MainActivity home = home();
		logIn(openLogin(home), "lisi", "654321");
		// Lets the login's queued work run before the token and the badges are read.
		Host.settle();
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		assertEquals("李四", text(home, R.id.user_name));
		// Each badge is compared with the size of the matching store list, so the test holds
		// whatever seed data the backend loads. The shop_cart_num badge is compared with
		// collectShops.
		assertEquals("" + backend.store.list(token, "cart").size(), text(home, R.id.shopping_cart_num));
		assertEquals("" + backend.store.list(token, "collectShops").size(), text(home, R.id.shop_cart_num));
		// The applications badge counts the pending ones "my applications" lists: lisi's one of each kind in
		// the data file (mine.json) and those stored, all still pending.
		int applies = 3;
		for (String kind : new String[] { "repairApply", "visitorApply", "purchaseApply" }) {
			applies += backend.store.list(token, kind).size();
		}
		assertEquals("" + applies, text(home, R.id.apply_num));

		// The user collects a goods and has one pending and one finished goods order.
		int collected = Integer.parseInt(text(home, R.id.collect_num));
		int trades = Integer.parseInt(text(home, R.id.trade_num));
		// Writes straight into the store's lists, bypassing the app, so the only way the badges
		// can change is by recounting.
		backend.store.list(token, "collectGoods").add(record("收藏"));
		JsonArray orders = backend.store.list(token, "goodsOrder");
		orders.add(record("待付款"));
		orders.add(record("交易完成"));
		// A new home screen is built because the badges are read when the menu is filled, not when
		// the store changes.
		home = home();
		assertEquals("" + (collected + 1), text(home, R.id.collect_num));
		// Two orders were added but the trade badge moves by only 1, so it counts only one of
		// these two statuses.
		assertEquals("" + (trades + 1), text(home, R.id.trade_num));

		// Each pair maps a menu view id to the activity class that tapping it must start.
		Object[][] entries = { { R.id.login_in, IndividualMainActivity.class }, { R.id.my_trade, MyTradingMainActivity.class },
				{ R.id.my_order, MyReservationMainActivity.class }, { R.id.my_apply, MyApplyMainActivity.class },
				{ R.id.my_collect, CollectedGoodsActivity.class }, { R.id.my_shop, CollectedShopsActivity.class },
				{ R.id.user_address, ManageAddress.class }, { R.id.shopping_cart, ShoppingCartActivity.class },
				{ R.id.my_tevaluation, EvaluationMainActivity.class }, { R.id.my_refund, RefundMainActivity.class },
				{ R.id.my_setting, SystemSettingActivity.class } };
		for (Object[] entry : entries) {
			Host.tap(home.findViewById((Integer) entry[0]));
			// getNextStartedActivity takes the intent off the shadow's queue, so each pass checks
			// only the intent its own tap started.
			assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theLoggedOutMenuOpensLoginAndSettings() {
		MainActivity home = home();
		// Tapping the icon opens the menu; while logged out, the name field shows the
		// click-to-login string.
		Host.tap(home.findViewById(R.id.icon));
		assertEquals(home.getString(R.string.click_to_login), text(home, R.id.user_name));
		Host.tap(home.findViewById(R.id.user_name));
		Host.follow(home, LoginActivity.class);
		Host.tap(home.findViewById(R.id.my_setting));
		Host.follow(home, SystemSettingActivity.class);
	}

	/**
	 * Builds a minimal store record with a fresh id from the store's nextId counter and the given
	 * status text.
	 */
	private JsonObject record(String status) {
		JsonObject record = new JsonObject();
		record.addProperty("id", String.valueOf(backend.store.nextId()));
		record.addProperty("status", status);
		return record;
	}
}
