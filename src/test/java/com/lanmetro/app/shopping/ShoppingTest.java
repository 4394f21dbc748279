/*
 * Drives the shopping module through its screens against the fake backend. It covers the home
 * banner, a category's tabs and paging, and search by goods and by shop. It also covers collecting
 * and choosing a spec on a goods detail, comments, and a shop's goods in three orders. The cart is
 * tested with deletion and with checkout into a paid order, and a received order is evaluated.
 * Most tests begin with shop(), which opens a new home screen and taps its shopping cell. The
 * static helpers below reach popups by reading screen fields by name through reflection, so
 * renaming those fields breaks them.
 */
package com.lanmetro.app.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.shopping.info.OrderInfo;
import com.lanmetro.app.user.evaluation.EvaluationMainActivity;
import com.lanmetro.app.user.trading.GoodsOrderDetailActivity;
import com.lanmetro.app.user.trading.MyTradingMainActivity;
import com.lanmetro.host.Host;
import com.lanmetro.netapi.shopping.ShoppingOrderSubmitRequest;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;
import com.lanmetro.util.ui.activity.CommonCommentActivity;
import com.lanmetro.util.ui.activity.CommonWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingTest extends AppTestBase {

	@Test
	public void homeShowsTheServersBannerWhoseTapOpensItsPage() {
		ShoppingMainActivity shop = shop();
		View ad = shop.findViewById(R.id.ad_view);
		Host.tap(firstClickableImage(ad));
		CommonWebViewActivity web = Host.follow(shop, CommonWebViewActivity.class);
		// The banner opens the web screen with the page URL the server gave, which is built on the
		// fake backend's base URL.
		assertEquals(backend.baseUrl() + "shop/summer.html", web.getIntent().getStringExtra("webUrl"));
	}

	@Test
	public void aCategoryShowsItsTabsAndGoodsPagedByPullingUpAndATabItsOwn() {
		ShoppingMainActivity shop = shop();
		Host.tap(shop.findViewById(R.id.btn_lady_dress));
		ShoppingSessionActivity session = Host.follow(shop, ShoppingSessionActivity.class);
		assertTrue(Host.texts(session.findViewById(R.id.session)).containsAll(List.of("连衣裙", "衬衫", "半身裙")));
		PullToRefreshGridView grid = (PullToRefreshGridView) session.findViewById(R.id.goods_view);
		// The first page shows 4 goods; pulling up adds the next page, making 8.
		assertEquals(4, grid.getRefreshableView().getAdapter().getCount());
		Host.pull(grid, true);
		assertEquals(8, grid.getRefreshableView().getAdapter().getCount());

		// Tapping a tab by its text reloads the grid with only that tab's goods, replacing the 8
		// loaded before with 3.
		Host.tap(session.findViewById(R.id.session), "衬衫");
		assertEquals(3, grid.getRefreshableView().getAdapter().getCount());
		GridView cells = grid.getRefreshableView();
		// The grid's first goods is at position 0. In the pull-to-refresh lists below, the first
		// row is clicked at position 1 and counts subtract 2, because those lists hold rows beyond
		// the data.
		cells.performItemClick(null, 0, 0);
		GoodsDetailActivity detail = Host.follow(session, GoodsDetailActivity.class);
		assertEquals("纯棉白衬衫", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
		assertEquals("￥129.00", ((TextView) detail.findViewById(R.id.detail_price)).getText().toString());
	}

	@Test
	public void searchSortsGoodsByPriceAndFindsShopsAndEachOpens() throws Exception {
		ShoppingMainActivity shop = shop();
		Host.tap(shop.findViewById(R.id.btn_search_view));
		ShoppingSearchActivity search = Host.follow(shop, ShoppingSearchActivity.class);
		((EditText) search.findViewById(R.id.search_content)).setText("连衣裙");
		Host.tap(search.findViewById(R.id.btn_search_key));
		PullToRefreshListView goods = (PullToRefreshListView) search.findViewById(R.id.serach_result_goods_list);
		assertEquals(3, goods.getRefreshableView().getAdapter().getCount() - 2);
		assertEquals("白色蕾丝连衣裙", Host.texts(goods).get(0));
		// The price sort puts a different dress first. Clicking position 1 then opens that first
		// row, whose price is checked.
		Host.tap(search.findViewById(R.id.goods_cost));
		assertEquals("修身针织连衣裙", Host.texts(goods).get(0));
		goods.getRefreshableView().performItemClick(null, 1, 0);
		GoodsDetailActivity detail = Host.follow(search, GoodsDetailActivity.class);
		assertEquals("￥168.00", ((TextView) detail.findViewById(R.id.detail_price)).getText().toString());

		// The type chooser is a popup kept in the screen's popWindow field. Its item 1 switches
		// the search to shops, whose results fill a separate list.
		Host.tap(search.findViewById(R.id.selected_type));
		ListView types = (ListView) popup(search, "popWindow").findViewById(R.id.list);
		types.performItemClick(null, 1, 0);
		((EditText) search.findViewById(R.id.search_content)).setText("数码");
		Host.tap(search.findViewById(R.id.btn_search_key));
		PullToRefreshListView shops = (PullToRefreshListView) search.findViewById(R.id.serach_result_shop_list);
		assertTrue(Host.texts(shops).toString(), Host.texts(shops).containsAll(List.of("数码生活馆", "96%")));
		shops.getRefreshableView().performItemClick(null, 1, 0);
		ShopDetailActivity shopDetail = Host.follow(search, ShopDetailActivity.class);
		assertEquals("数码生活馆", ((TextView) shopDetail.findViewById(R.id.shop_message_top_character)).getText().toString());
	}

	@Test
	public void searchWithoutWordsAsksForThem() {
		ShoppingMainActivity shop = shop();
		Host.tap(shop.findViewById(R.id.btn_search_view));
		ShoppingSearchActivity search = Host.follow(shop, ShoppingSearchActivity.class);
		// With nothing typed, the search only shows a toast asking for search words.
		Host.tap(search.findViewById(R.id.btn_search_key));
		assertEquals(search.getString(R.string.please_input_search_content_string), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodsDetailCollectsAfterLoginAndPutsTheChosenSpecIntoTheCart() throws Exception {
		GoodsDetailActivity detail = firstGoods(shop());
		assertEquals("白色蕾丝连衣裙", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
		// Collecting before login opens the login screen. After logging in, the collect button has
		// to be tapped again to take effect.
		Host.tap(detail.findViewById(R.id.detail_love));
		logIn(Host.follow(detail, LoginActivity.class), "zhangsan", "123456");
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		Host.tap(detail.findViewById(R.id.detail_love));
		assertEquals("已收藏", ((TextView) detail.findViewById(R.id.detail_love)).getText().toString());
		// The backend's collection list is checked as JSON text for this goods id.
		assertTrue(backend.store.list(token, "collectGoods").toString().contains("\"goodsId\":\"101\""));

		chooseSpec(detail, "M码");
		assertEquals("尺码:M码;颜色:白色;", ((TextView) detail.findViewById(R.id.goods_detail_selected_result)).getText().toString());
		Host.tap(detail.findViewById(R.id.put_cart));
		assertEquals(detail.getString(R.string.add_cart_success), ShadowToast.getTextOfLatestToast());
		JsonArray cart = backend.store.list(token, "cart");
		JsonObject row = cart.get(cart.size() - 1).getAsJsonObject();
		assertEquals("尺码:M码;颜色:白色;", row.get("selectedResult").getAsString());
		// The cart row keeps the chosen spec both as display text and as the id of the selected
		// option.
		assertEquals("12", row.getAsJsonArray("goodsSelectedInfoList").get(0).getAsJsonObject().get("selectedId").getAsString());

		// A second tap on a collected goods removes it, and both the label and the store go back.
		Host.tap(detail.findViewById(R.id.detail_love));
		assertEquals("收藏", ((TextView) detail.findViewById(R.id.detail_love)).getText().toString());
		assertFalse(backend.store.list(token, "collectGoods").toString().contains("\"goodsId\":\"101\""));
	}

	@Test
	public void goodsCommentsFilterByStarsAndTheShopListsAllItsGoodsInThreeOrders() {
		GoodsDetailActivity detail = firstGoods(shop());
		Host.tap(detail.findViewById(R.id.detail_to_valuate));
		CommonCommentActivity comments = Host.follow(detail, CommonCommentActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.common_comment_list);
		assertTrue(Host.texts(list).toString(), Host.texts(list).contains("线头有点多"));
		int all = list.getRefreshableView().getAdapter().getCount();
		Host.tap(comments.findViewById(R.id.five));
		// The five-star filter leaves every comment except 2.
		assertEquals(all - 2, list.getRefreshableView().getAdapter().getCount());

		Host.tap(detail.findViewById(R.id.detail_to_shop));
		ShopDetailActivity shop = Host.follow(detail, ShopDetailActivity.class);
		assertEquals("集美女装旗舰店", ((TextView) shop.findViewById(R.id.shop_message_top_character)).getText().toString());
		PullToRefreshGridView grid = (PullToRefreshGridView) shop.findViewById(R.id.shop_message_goods);
		assertEquals(4, grid.getRefreshableView().getAdapter().getCount());
		Host.pull(grid, true);
		// The shop grid pages like the category grid: 4 goods, then 8 after pulling up.
		assertEquals(8, grid.getRefreshableView().getAdapter().getCount());

		Host.tap(shop.findViewById(R.id.shop_sign_goods_num));
		AllGoodsActivity goods = Host.follow(shop, AllGoodsActivity.class);
		PullToRefreshListView rows = (PullToRefreshListView) goods.findViewById(R.id.goods_list);
		assertEquals("纯棉白衬衫", Host.texts(rows).get(0));
		Host.pull(rows, true);
		assertEquals(8, rows.getRefreshableView().getAdapter().getCount() - 2);
		Host.tap(goods.findViewById(R.id.goods_cost_ll));
		// After pulling there are 8 rows. The price sort reloads from the first page, so 5 rows
		// remain, and the newest sort then puts another goods first.
		assertEquals(5, rows.getRefreshableView().getAdapter().getCount() - 2);
		assertEquals("旧款亚麻半身裙", Host.texts(rows).get(0));
		Host.tap(goods.findViewById(R.id.goods_new));
		assertEquals("真丝印花衬衫", Host.texts(rows).get(0));
		// Position 1 is the first row, whose id reaches the detail as the goodsId extra.
		rows.getRefreshableView().performItemClick(null, 1, 0);
		assertEquals("107", Host.follow(goods, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
	}

	@Test
	public void cartListsWhatWasAddedDeletesInEditModeAndChecksOutIntoOneOrderPerShop() throws Exception {
		// A shirt (freight 8) goes in first, then a dress (freight 10) of the same shop in two sizes.
		ShoppingMainActivity shop = shop();
		Host.tap(shop.findViewById(R.id.btn_lady_dress));
		ShoppingSessionActivity session = Host.follow(shop, ShoppingSessionActivity.class);
		Host.tap(session.findViewById(R.id.session), "衬衫");
		((PullToRefreshGridView) session.findViewById(R.id.goods_view)).getRefreshableView().performItemClick(null, 0, 0);
		GoodsDetailActivity shirt = Host.follow(session, GoodsDetailActivity.class);
		chooseSpec(shirt, "M码");
		Host.tap(shirt.findViewById(R.id.put_cart));
		// Before login the cart button only opens the login screen, so the second tap is the one
		// that adds the shirt. The cart therefore gains one shirt and then two dress sizes.
		logIn(Host.follow(shirt, LoginActivity.class), "zhangsan", "123456");
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		Host.tap(shirt.findViewById(R.id.put_cart));
		// shop() starts a fresh home and shop screen; the cart itself lives in the backend under
		// the token.
		GoodsDetailActivity detail = firstGoods(shop());
		chooseSpec(detail, "S码");
		Host.tap(detail.findViewById(R.id.put_cart));
		chooseSpec(detail, "L码");
		Host.tap(detail.findViewById(R.id.put_cart));

		Host.tap(detail.findViewById(R.id.icon));
		ShoppingCartActivity cart = Host.follow(detail, ShoppingCartActivity.class);
		PullToRefreshListView rows = (PullToRefreshListView) cart.findViewById(R.id.shoppingCartList);
		// The cart screen shows exactly what the backend cart holds, plus the list's 2 extra rows.
		assertEquals(backend.store.list(token, "cart").size(), rows.getRefreshableView().getAdapter().getCount() - 2);
		assertTrue(Host.texts(rows).contains("集美女装旗舰店"));
		View added = scrollToRow(rows.getRefreshableView(), "尺码:L码;颜色:白色;");
		assertTrue(Host.texts(added).contains("白色蕾丝连衣裙"));
		assertNotNull(((ImageView) added.findViewById(R.id.commodityIcon)).getDrawable());
		int before = backend.store.list(token, "cart").size();
		// The title button turns edit mode on. In edit mode the bottom button deletes the checked
		// rows after a dialog, which removes one row from both the backend and the list.
		Host.tap(cart.findViewById(R.id.title_right_btn));
		Host.tap(scrollToRow(rows.getRefreshableView(), "尺码:S码;颜色:白色;").findViewById(R.id.commodityCheck));
		Host.tap(cart.findViewById(R.id.bottom_menu_btn));
		Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
		assertEquals(before - 1, backend.store.list(token, "cart").size());
		assertEquals(before - 1, rows.getRefreshableView().getAdapter().getCount() - 2);

		// Tapping the title button again leaves edit mode, so the same bottom button now checks
		// out the shirt and the L dress.
		Host.tap(cart.findViewById(R.id.title_right_btn));
		Host.tap(scrollToRow(rows.getRefreshableView(), "纯棉白衬衫").findViewById(R.id.commodityCheck));
		Host.tap(scrollToRow(rows.getRefreshableView(), "尺码:L码;颜色:白色;").findViewById(R.id.commodityCheck));
		Host.tap(cart.findViewById(R.id.bottom_menu_btn));
		ShoppingOrderSubmitActivity submit = Host.follow(cart, ShoppingOrderSubmitActivity.class);
		List<String> texts = Host.texts(submit.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("收货人：张三", "收货地址：江苏省南京市建邺区江东中路1号A座1201", "白色蕾丝连衣裙", "尺码:L码;颜色:白色;")));
		// Pickup charges no freight; delivery charges the highest freight of the goods.
		submit.findViewById(R.id.send_way_self).performClick();
		// Pickup costs 327.0. Delivery adds the larger of the two freights (10, not 8), giving
		// 337.0, which matches the order stored with delivery.
		assertEquals("327.0", text(submit, R.id.all_2_pay_cost));
		submit.findViewById(R.id.send_way_home).performClick();
		assertEquals("337.0", text(submit, R.id.all_2_pay_cost));
		Host.tap(submit.findViewById(R.id.order_submit));
		ShoppingOrderConfirmActivity confirm = Host.follow(submit, ShoppingOrderConfirmActivity.class);
		JsonArray orders = backend.store.list(token, "goodsOrder");
		JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		assertEquals("订单号：" + order.get("orderNo").getAsString(), ((TextView) confirm.findViewById(R.id.order_no)).getText().toString());
		assertEquals("送货上门", order.get("deliverType").getAsString());
		assertEquals("江苏省南京市建邺区江东中路1号A座1201", order.get("buyerAddress").getAsString());
		assertEquals("337.00", order.get("orderPrice").getAsString());
		// The cart is 3 rows smaller than before: the deleted S dress plus the two goods ordered.
		assertEquals(before - 3, backend.store.list(token, "cart").size());
		BigDecimal balance = balance();
		Host.tap(confirm.findViewById(R.id.order_pay_btn));
		ShoppingPayResultActivity paid = Host.follow(confirm, ShoppingPayResultActivity.class);
		assertEquals(List.of(order.get("orderNo").getAsString(), "张三", "江苏省南京市建邺区江东中路1号A座1201", "13800138000", "￥337.0"),
				List.of(text(paid, R.id.orderNo), text(paid, R.id.contact), text(paid, R.id.address), text(paid, R.id.phone), text(paid, R.id.total)));
		// Paying deducts exactly the order price, 337, from the balance the fake backend keeps.
		assertEquals(balance.subtract(new BigDecimal("337")), balance());

		// "My trading" lists the order with its own number, status, shop and price, and opens it.
		View mine = scrollToRow(goodsTrades(home()), "订单号：" + order.get("orderNo").getAsString());
		assertTrue(Host.texts(mine).toString(), Host.texts(mine).containsAll(List.of("待付款", "集美女装旗舰店", "￥337.00")));
		GoodsOrderDetailActivity shown = openTrade(mine);
		assertTrue(Host.texts(shown.findViewById(R.id.goodslist)).contains("白色蕾丝连衣裙"));
		assertEquals("送货上门", ((TextView) shown.findViewById(R.id.goods_tran)).getText().toString());
	}

	@Test
	public void aReceivedOrdersGoodsAreEvaluatedAndTheCommentShowsForTheGoodsAndInMyEvaluations() throws Exception {
		MainActivity home = home();
		logIn(openLogin(home), "zhangsan", "123456");
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		// An order sent by the checkout's own request, which the shop then sends out (no screen does that).
		OrderInfo line = new OrderInfo();
		line.goodsId = "104";
		line.num = "1";
		new ShoppingOrderSubmitRequest(home, token, "1", new ArrayList<>(List.of(line)), "江东中路1号A座1201",
				"13800138000", "1", "0", null).startRequest();
		Host.settle();
		JsonArray orders = backend.store.list(token, "goodsOrder");
		JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		order.getAsJsonObject("status").addProperty("name", "待收货");

		// The order is opened from "my trading" by its order number, after its stored status name
		// was changed above.
		GoodsOrderDetailActivity trade = openTrade(scrollToRow(goodsTrades(home), "订单号：" + order.get("orderNo").getAsString()));
		Host.tap(trade.findViewById(R.id.comfirmReceipt));
		// Confirming receipt moves the order on, and the new status is read from the title of the
		// detail screen.
		assertEquals("待评价", ((TextView) trade.findViewById(R.id.trading_detail_title_status).findViewById(R.id.right_title))
				.getText().toString());
		Host.tap(trade.findViewById(R.id.evaluation));
		ShoppingEvaluateActivity evaluate = Host.follow(trade, ShoppingEvaluateActivity.class);
		View item = ((ListView) evaluate.findViewById(R.id.shopping_lv)).getChildAt(0);
		((RatingBar) item.findViewById(R.id.ratingBar)).setRating(4);
		// The time suffix makes the text unique, so finding it later proves this comment was
		// saved, not an older one.
		String text = "格子很经典，版型也好 " + System.nanoTime();
		((EditText) item.findViewById(R.id.context)).setText(text);
		// midBtn picks the middle rating for the shop, which is stored as the evaluation_mid
		// string in shopComment.
		Host.tap(evaluate.findViewById(R.id.midBtn));
		Host.tap(evaluate.findViewById(R.id.writeBtn));
		assertEquals(evaluate.getString(R.string.submit_sucsess), ShadowToast.getTextOfLatestToast());
		JsonArray mine = backend.store.list(token, "goodsComment");
		assertEquals(evaluate.getString(R.string.evaluation_mid), mine.get(mine.size() - 1).getAsJsonObject().get("shopComment").getAsString());

		((ListView) trade.findViewById(R.id.goodslist)).performItemClick(null, 0, 0);
		GoodsDetailActivity goods = Host.follow(trade, GoodsDetailActivity.class);
		Host.tap(goods.findViewById(R.id.detail_to_valuate));
		CommonCommentActivity comments = Host.follow(goods, CommonCommentActivity.class);
		assertTrue(Host.texts(comments.findViewById(R.id.common_comment_list)).contains(text));

		// The home screen created at the start of the test is still the one used to open "my
		// evaluations".
		Host.tap(home.findViewById(R.id.my_tevaluation));
		EvaluationMainActivity evaluations = Host.follow(home, EvaluationMainActivity.class);
		View shown = scrollToRow(((PullToRefreshListView) evaluations.findViewById(R.id.listview)).getRefreshableView(),
				"复古格子连衣裙");
		assertTrue(Host.texts(shown).toString(), Host.texts(shown).containsAll(List.of("集美女装旗舰店", "￥229.00")));
	}

	/** "My trading" from the home screen's slide menu (logged in): the list of its goods orders. */
	static ListView goodsTrades(MainActivity home) {
		return tradeList(menuEntry(home, R.id.my_trade, MyTradingMainActivity.class), 0);
	}

	/** Taps a row of "my trading" and returns the order detail it opens. */
	static GoodsOrderDetailActivity openTrade(View row) {
		tapRow(row);
		// The row's parent is the list, whose context is the trading screen, so the detail is
		// followed from that activity.
		return Host.follow((Activity) ((View) row.getParent()).getContext(), GoodsOrderDetailActivity.class);
	}

	/** Opens the spec chooser, taps the given option and confirms. */
	static void chooseSpec(GoodsDetailActivity detail, String option) throws Exception {
		Host.tap(detail.findViewById(R.id.detail_4_goods_select));
		View chooser = popup(detail, "popMenu");
		ListView groups = (ListView) chooser.findViewById(R.id.goods_type_select_list);
		// The option list inside the popup is measured and laid out by hand, 1080 wide and at most
		// 1920 tall, so its rows exist before Host.tap searches them for the option text.
		groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		groups.layout(0, 0, 1080, groups.getMeasuredHeight());
		Host.tap(groups, option);
		Host.tap(chooser.findViewById(R.id.ensure_btn));
	}

	/** The first goods of the first category, from the shopping home. */
	static GoodsDetailActivity firstGoods(ShoppingMainActivity shop) {
		Host.tap(shop.findViewById(R.id.btn_lady_dress));
		ShoppingSessionActivity session = Host.follow(shop, ShoppingSessionActivity.class);
		((PullToRefreshGridView) session.findViewById(R.id.goods_view)).getRefreshableView().performItemClick(null, 0, 0);
		return Host.follow(session, GoodsDetailActivity.class);
	}

	/** The content of the pop-up window a screen keeps in the given field. */
	static View popup(Object owner, String name) {
		// Two reflective reads: first the owner's field of the given name, then that object's
		// popupWindow field, whose content view is returned.
		return ((PopupWindow) field(field(owner, name), "popupWindow")).getContentView();
	}

	static ShoppingMainActivity shop(com.lanmetro.app.main.MainActivity home) {
		// Taps the cell with that text in the home screen's first function row.
		Host.tap(home.findViewById(R.id.main_func_row1), "购物");
		return Host.follow(home, ShoppingMainActivity.class);
	}

	private ShoppingMainActivity shop() {
		return shop(home());
	}
}
