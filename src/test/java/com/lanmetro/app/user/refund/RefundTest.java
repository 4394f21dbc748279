/*
 * Checks zhangsan's refunds. A refund is applied for from a goods order in "my trades", then
 * stored and listed with its detail, and an application without an amount must be refused.
 * applyFromTrade opens the trade list's first page, taps an order row and presses refund. The
 * stored refund is then read from the store's "refund" list under the user's token.
 */
package com.lanmetro.app.user.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.trading.GoodsOrderDetailActivity;
import com.lanmetro.app.user.trading.MyTradingMainActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The unchecked cast is the read of the "views" field when the refund list page is picked.
 */
@SuppressWarnings("unchecked")
public class RefundTest extends AppTestBase {

	@Test
	public void aRefundForChosenGoodsOfATradeIsListedWithItsDetail() {
		MainActivity home = logInHome();
		// Order row 3 leads to an order holding the knit dress.
		RefundApplyActivity apply = applyFromTrade(home, 3);
		assertTrue(Host.texts(apply.findViewById(R.id.goodslist)).contains("修身针织连衣裙"));
		((ListView) apply.findViewById(R.id.goodslist)).getChildAt(0).findViewById(R.id.check).performClick();
		Host.tap(apply.findViewById(R.id.refund_reason));
		// The reason popup is reached through the refund_reason view's private "menu" field.
		ListView reasons = (ListView) ((PopupWindow) field(apply.findViewById(R.id.refund_reason), "menu")).getContentView()
				.findViewById(R.id.list);
		// Reason position 1 is the one the detail later shows as 商品损坏.
		reasons.performItemClick(null, 1, 0);
		((EditText) apply.findViewById(R.id.need_refund_value)).setText("100");
		((EditText) apply.findViewById(R.id.refund_more_info)).setText("颜色和图片不一样");
		Host.tap(apply.findViewById(R.id.remark_submit));
		// A complete application finishes the screen.
		assertTrue(apply.isFinishing());
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		JsonArray stored = backend.store.list(token, "refund");
		JsonObject chosen = stored.get(stored.size() - 1).getAsJsonObject().getAsJsonArray("goodsList").get(0).getAsJsonObject();
		// The newest stored refund's first goods carries the order goods id 30301.
		assertEquals("30301", chosen.get("ordgoodid").getAsString());

		Host.tap(home.findViewById(R.id.my_refund));
		RefundMainActivity refunds = Host.follow(home, RefundMainActivity.class);
		View page = ((List<View>) field(refunds, "views")).get(((ViewPager) refunds.findViewById(R.id.viewpager)).getCurrentItem());
		List<String> rows = Host.texts(page);
		assertTrue(rows.toString(), rows.containsAll(List.of("修身针织连衣裙", "等待处理")));
		((PullToRefreshListView) page.findViewById(R.id.trading_main_list)).getRefreshableView().performItemClick(null, 2, 0);
		Host.settle();
		RefundDetailActivity detail = Host.follow(refunds, RefundDetailActivity.class);
		List<String> shown = Host.texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("商品损坏", "￥100.00", "颜色和图片不一样", "修身针织连衣裙")));
	}

	@Test
	public void aRefundWithoutAnAmountIsRefused() {
		MainActivity home = logInHome();
		// Order row 4 is used, and only a goods is checked, with no reason or amount given.
		RefundApplyActivity apply = applyFromTrade(home, 4);
		((ListView) apply.findViewById(R.id.goodslist)).getChildAt(0).findViewById(R.id.check).performClick();
		JsonArray refunds = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "refund");
		int before = refunds.size();
		Host.tap(apply.findViewById(R.id.remark_submit));
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(apply.isFinishing());
		// Nothing is stored, so the refund list keeps its size.
		assertEquals(before, refunds.size());
	}

	private MainActivity logInHome() {
		MainActivity home = home();
		logIn(openLogin(home), "zhangsan", "123456");
		return home;
	}

	/** My trades → a row of the goods orders → refund. */
	private RefundApplyActivity applyFromTrade(MainActivity home, int row) {
		Host.tap(home.findViewById(R.id.my_trade));
		MyTradingMainActivity trades = Host.follow(home, MyTradingMainActivity.class);
		// Page 0 of the trade pager is the goods orders list, and the row counts from its header.
		tradeList(trades, 0).performItemClick(null, row, 0);
		Host.settle();
		GoodsOrderDetailActivity order = Host.follow(trades, GoodsOrderDetailActivity.class);
		Host.tap(order.findViewById(R.id.refundment));
		return Host.follow(order, RefundApplyActivity.class);
	}
}
