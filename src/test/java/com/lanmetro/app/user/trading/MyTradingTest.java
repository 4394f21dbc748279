/*
 * Walks the logged-in user's order lists for goods, movie tickets and car orders through their
 * detail screens and the state changes each one allows. The list activity keeps its pages as a
 * ViewPager plus a list of views in fields, so page reads those fields and row taps the list on
 * the page on show. The goods test pays an unpaid order and checks that the balance fell by
 * exactly its amount, cancels it and returns to the list. It then filters to delivered orders and
 * confirms receipt. The movie test refunds one chosen ticket and the car test cancels an order.
 */
package com.lanmetro.app.user.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.pay.PayActivity;
import com.lanmetro.app.pay.PayResultActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

public class MyTradingTest extends AppTestBase {

	@Test
	public void anUnpaidGoodsOrderIsCancelledAndADeliveredOneIsConfirmed() {
		MyTradingMainActivity trades = trades();
		List<String> all = Host.texts(page(trades));
		assertTrue(all.toString(), all.containsAll(List.of("订单号：SP2025061301", "待付款", "待收货")));
		row(trades, 1);
		GoodsOrderDetailActivity unpaid = Host.follow(trades, GoodsOrderDetailActivity.class);
		Host.tap(unpaid.findViewById(R.id.payment));
		PayActivity pay = Host.follow(unpaid, PayActivity.class);
		assertAmounts(pay, "198.00");
		// The balance is read before paying so the drop can be compared exactly as BigDecimal:
		// after paying 198.00 it must be the old balance minus 198.00.
		BigDecimal balance = balance();
		Host.tap(pay.findViewById(R.id.pay));
		assertTrue(text(Host.follow(pay, PayResultActivity.class), R.id.orderNum).startsWith("PAY"));
		assertEquals(balance.subtract(new BigDecimal("198.00")), balance());
		Host.tap(unpaid.findViewById(R.id.cancle));
		assertEquals("交易关闭", status(unpaid));
		Host.tap(unpaid.findViewById(R.id.back));
		// The detail's result is passed back to the list before the list is read again for the
		// closed order.
		Host.returnResult(trades, unpaid);
		assertTrue(Host.texts(page(trades)).contains("交易关闭"));

		Host.tap(trades.findViewById(R.id.filter));
		// Filter index 3 on the goods tab leaves only orders awaiting receipt, so that is the
		// single status shown.
		filter(trades, 3);
		assertEquals(List.of("待收货"), statuses(trades));
		row(trades, 1);
		GoodsOrderDetailActivity delivered = Host.follow(trades, GoodsOrderDetailActivity.class);
		assertTrue(Host.texts(delivered.findViewById(R.id.goodslist)).containsAll(List.of("纯棉白衬衫", "条纹宽松衬衫")));
		Host.tap(delivered.findViewById(R.id.comfirmReceipt));
		assertEquals("待评价", status(delivered));
		// The received order offers its evaluation, and no longer the receipt just confirmed.
		assertEquals(View.VISIBLE, delivered.findViewById(R.id.evaluation).getVisibility());
		assertEquals(View.GONE, delivered.findViewById(R.id.comfirmReceipt).getVisibility());
	}

	@Test
	public void chosenMovieTicketsAreRefundedAndACarOrderIsCancelled() {
		MyTradingMainActivity trades = trades();
		Host.tap(trades.findViewById(R.id.trading_movie_discount));
		// A filter without tickets shows none of the others.
		Host.tap(trades.findViewById(R.id.filter));
		filter(trades, 3);
		assertFalse(Host.texts(page(trades)).contains("幸福蓝海国际影城3D通兑券"));
		Host.tap(trades.findViewById(R.id.filter));
		// Index 0 brings the full list back before a row is opened.
		filter(trades, 0);
		row(trades, 1);
		MovieOrderDetailActivity movie = Host.follow(trades, MovieOrderDetailActivity.class);
		Host.tap(movie.findViewById(R.id.refundment));
		Dialog tickets = ShadowDialog.getLatestDialog();
		// The ticket dialog's list is found by searching its view tree for the first ListView;
		// ticking the first row's checkbox chooses one ticket.
		ListView choices = (ListView) firstOf(tickets.getWindow().getDecorView(), ListView.class);
		((CheckBox) choices.getChildAt(0).findViewById(R.id.choose)).performClick();
		Host.tap(tickets.findViewById(R.id.ok));
		// Of the two tickets, the unchosen one stays unused and the chosen one is refunded; only
		// texts starting with those two status prefixes are compared.
		assertEquals(List.of("未使用", "已退款"), Host.texts(movie.findViewById(R.id.listView)).stream()
				.filter(t -> t.startsWith("未") || t.startsWith("已")).toList());

		Host.tap(trades.findViewById(R.id.trading_car_discount));
		// A chosen car order filter stays on a pull-down.
		Host.tap(trades.findViewById(R.id.filter));
		filter(trades, 3);
		Host.pull((PullToRefreshListView) page(trades).findViewById(R.id.trading_main_list), false);
		List<String> shown = Host.texts(page(trades));
		// On the car tab the same filter keeps completed orders and drops booked ones.
		assertTrue(shown.toString(), shown.contains("已完成") && !shown.contains("预订成功"));
		Host.tap(trades.findViewById(R.id.filter));
		filter(trades, 0);
		row(trades, 1);
		OrderCarDetailActivity car = Host.follow(trades, OrderCarDetailActivity.class);
		// The detail shows the insurance fee with the ¥ sign and no decimals.
		assertEquals("￥40", ((TextView) car.findViewById(R.id.order_insuranceFee)).getText().toString());
		Host.tap(car.findViewById(R.id.cancel));
		assertTrue(Host.texts(car.getWindow().getDecorView()).contains("已取消"));
	}

	private MyTradingMainActivity trades() {
		return loggedInMenuEntry("zhangsan", "123456", R.id.my_trade, MyTradingMainActivity.class);
	}

	private static String status(GoodsOrderDetailActivity detail) {
		// The status text sits in the right title of the detail's status header.
		return ((TextView) detail.findViewById(R.id.trading_detail_title_status).findViewById(R.id.right_title)).getText()
				.toString();
	}

	private static List<String> statuses(Activity screen) {
		// Keeps only the goods status texts, those starting with the waiting or trade prefixes, in
		// the order the page lists them.
		return Host.texts(page(screen)).stream().filter(t -> t.startsWith("待") || t.startsWith("交易")).toList();
	}

	@SuppressWarnings("unchecked")
	static View page(Activity screen) {
		// Reads the activity's pager and views fields through field; the view at the pager's
		// current item is the page on show.
		ViewPager pager = (ViewPager) field(screen, "pager");
		return ((List<View>) field(screen, "views")).get(pager.getCurrentItem());
	}

	/** Taps a row of the page on show (rows count from 1, after the list's header). */
	static void row(Activity screen, int row) {
		((PullToRefreshListView) page(screen).findViewById(R.id.trading_main_list)).getRefreshableView()
				.performItemClick(null, row, 0);
		// Settles the host so the click's effects are in place before the caller looks for them.
		Host.settle();
	}

	/**
	 * Depth-first search in pre-order: the root itself wins, then each child's subtree in index
	 * order; it returns null when no view of the type is found.
	 */
	static View firstOf(View root, Class<?> type) {
		if (type.isInstance(root)) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				View found = firstOf(((android.view.ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
