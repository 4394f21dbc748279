/*
 * Follows zhangsan collecting goods and a shop through the shopping screens, then checks the slide
 * menu's collected-goods and collected-shops screens. The counts on the tabs, the home badge and
 * the lists are compared with the store's collectGoods and collectShops lists, before and after a
 * 删除 delete. A goods found by searching 亚麻 is collected as well and must appear under the invalid
 * tab.
 */
package com.lanmetro.app.user.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.shopping.GoodsDetailActivity;
import com.lanmetro.app.shopping.ShopDetailActivity;
import com.lanmetro.app.shopping.ShoppingMainActivity;
import com.lanmetro.app.shopping.ShoppingSearchActivity;
import com.lanmetro.app.shopping.ShoppingSessionActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;

import java.util.List;

public class CollectTest extends AppTestBase {

	@Test
	public void collectedGoodsAndShopsShowInTheSlideMenusListsAndDeleteBySwipe() {
		MainActivity home = home();
		Host.tap(home.findViewById(R.id.main_func_row1), "购物");
		ShoppingMainActivity shop = Host.follow(home, ShoppingMainActivity.class);
		Host.tap(shop.findViewById(R.id.btn_lady_dress));
		ShoppingSessionActivity session = Host.follow(shop, ShoppingSessionActivity.class);
		((PullToRefreshGridView) session.findViewById(R.id.goods_view)).getRefreshableView().performItemClick(null, 0, 0);
		GoodsDetailActivity detail = Host.follow(session, GoodsDetailActivity.class);
		// Collecting while logged out opens login instead, so the first tap only leads to logIn.
		Host.tap(detail.findViewById(R.id.detail_love));
		logIn(Host.follow(detail, LoginActivity.class), "zhangsan", "123456");
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		// After login the same detail screen is still open, and the second tap collects the goods.
		Host.tap(detail.findViewById(R.id.detail_love));
		Host.tap(detail.findViewById(R.id.detail_to_shop));
		ShopDetailActivity shopDetail = Host.follow(detail, ShopDetailActivity.class);
		Host.tap(shopDetail.findViewById(R.id.shop_collect_name));
		// Goods no longer sold: collected from a search, listed under the invalid tab.
		Host.tap(shop.findViewById(R.id.btn_search_view));
		ShoppingSearchActivity search = Host.follow(shop, ShoppingSearchActivity.class);
		((EditText) search.findViewById(R.id.search_content)).setText("亚麻");
		Host.tap(search.findViewById(R.id.btn_search_key));
		((PullToRefreshListView) search.findViewById(R.id.serach_result_goods_list)).getRefreshableView()
				.performItemClick(null, 1, 0);
		Host.tap(Host.follow(search, GoodsDetailActivity.class).findViewById(R.id.detail_love));

		Host.tap(home.findViewById(R.id.my_collect));
		CollectedGoodsActivity goods = Host.follow(home, CollectedGoodsActivity.class);
		// The expected count comes from the store, so seeded collections are counted along with
		// the two just made.
		int collected = backend.store.list(token, "collectGoods").size();
		assertEquals("全部(" + collected + ")", ((TextView) goods.findViewById(R.id.btn_all_goods)).getText().toString());
		List<String> all = Host.texts(goods.findViewById(R.id.viewpager));
		assertTrue(all.toString(), all.containsAll(List.of("白色蕾丝连衣裙", "旧款亚麻半身裙")));
		Host.tap(goods.findViewById(R.id.btn_disabled_goods));
		assertTrue(Host.texts(goods.findViewById(R.id.viewpager)).contains("旧款亚麻半身裙"));
		// Only the goods collected from the search counts as invalid, so that tab reads 1.
		assertEquals("已失效(1)", ((TextView) goods.findViewById(R.id.btn_disabled_goods)).getText().toString());

		Host.tap(goods.findViewById(R.id.btn_all_goods));
		// Tapping a 删除 inside the pager removes one collected goods from the store and from the
		// tab count.
		Host.tap(goods.findViewById(R.id.viewpager), "删除");
		assertEquals(collected - 1, backend.store.list(token, "collectGoods").size());
		assertEquals("全部(" + (collected - 1) + ")", ((TextView) goods.findViewById(R.id.btn_all_goods)).getText().toString());
		Host.tap(goods.findViewById(R.id.back));
		// returnResult hands the screen's result back to home, which recounts the collect badge.
		Host.returnResult(home, goods);
		assertEquals(String.valueOf(collected - 1), ((TextView) home.findViewById(R.id.collect_num)).getText().toString());

		Host.tap(home.findViewById(R.id.my_shop));
		CollectedShopsActivity shops = Host.follow(home, CollectedShopsActivity.class);
		assertTrue(Host.texts(shops.getWindow().getDecorView()).contains("集美女装旗舰店"));
		int shopsBefore = backend.store.list(token, "collectShops").size();
		Host.tap(shops.getWindow().getDecorView(), "删除");
		assertEquals(shopsBefore - 1, backend.store.list(token, "collectShops").size());
		// The list's adapter holds two rows besides the shops, so 2 is subtracted before comparing
		// with the store.
		assertEquals(shopsBefore - 1, ((PullToRefreshListView) shops.findViewById(R.id.collected_list)).getRefreshableView().getAdapter().getCount() - 2);
	}
}
