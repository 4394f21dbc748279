/*
 * Checks zhangsan's evaluations on the goods and restaurant pages, then lisi's goods page. The
 * star filter is a popup whose ListView is reached by reflection through the "popWindow" field.
 * The page helper reads the private "infos" list by the pager's current item. A bad goods
 * evaluation opens its goods with id 106, and a restaurant evaluation's photo opens a dialog. A
 * star filter without matches must empty each list.
 */
package com.lanmetro.app.user.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.shopping.GoodsDetailActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class EvaluationTest extends AppTestBase {

	@Test
	public void goodsEvaluationsFilterByStarsAndOpenTheirGoodsAndARestaurantOneShowsItsPhotos() {
		EvaluationMainActivity evaluations = loggedInMenuEntry("zhangsan", "123456", R.id.my_tevaluation,
				EvaluationMainActivity.class);
		List<String> goods = Host.texts(page(evaluations));
		assertTrue(goods.toString(), goods.containsAll(List.of("碎花雪纺长裙", "纯棉白衬衫")));

		Host.tap(evaluations.findViewById(R.id.icon));
		ListView menu = (ListView) field(field(evaluations, "popWindow"), "listView");
		// The popup items, in order, are all, good, medium and bad; their positions are used
		// below.
		assertEquals(List.of("全部", "好评", "中评", "差评"), Host.texts(menu));
		// Position 3 is 差评, which keeps the bad shirt evaluation and drops the dress.
		menu.performItemClick(null, 3, 0);
		Host.settle();
		List<String> bad = Host.texts(page(evaluations));
		assertTrue(bad.toString(), bad.contains("条纹宽松衬衫") && !bad.contains("碎花雪纺长裙"));
		row(evaluations, 1);
		EvaluationGoodsDetailActivity detail = Host.follow(evaluations, EvaluationGoodsDetailActivity.class);
		assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("线头很多，和描述不符"));
		Host.tap(detail.findViewById(R.id.goods_detail));
		// The goods detail is opened with the evaluated goods' id as the goodsId extra.
		assertEquals("106", Host.follow(detail, GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));

		Host.tap(evaluations.findViewById(R.id.restaurant));
		row(evaluations, 1);
		EvaluationRestaurantDetailActivity restaurant = Host.follow(evaluations, EvaluationRestaurantDetailActivity.class);
		assertTrue(Host.texts(restaurant.getWindow().getDecorView()).containsAll(List.of("粤鸿城茶餐厅", "早茶点心很地道，服务热情")));
		Host.tap(restaurant.findViewById(R.id.imageOne));
		// Tapping the first photo shows a dialog; only its existence is checked.
		assertNotNull(ShadowDialog.getLatestDialog());

		// A star filter without evaluations empties the restaurant list, and lisi's goods list.
		Host.tap(evaluations.findViewById(R.id.icon));
		filter(evaluations, 3);
		assertFalse(Host.texts(page(evaluations)).toString(), Host.texts(page(evaluations)).contains("粤鸿城茶餐厅"));
		Host.tap(home().findViewById(R.id.delete));
		// lisi is reached by a new login through the menu, after the delete tap on a new home
		// screen.
		evaluations = loggedInMenuEntry("lisi", "654321", R.id.my_tevaluation, EvaluationMainActivity.class);
		assertTrue(Host.texts(page(evaluations)).contains("复古格子连衣裙"));
		Host.tap(evaluations.findViewById(R.id.icon));
		filter(evaluations, 3);
		assertFalse(Host.texts(page(evaluations)).toString(), Host.texts(page(evaluations)).contains("复古格子连衣裙"));
	}

	@SuppressWarnings("unchecked")
	private static View page(EvaluationMainActivity screen) {
		int current = ((ViewPager) screen.findViewById(R.id.trading_pager)).getCurrentItem();
		// The pager here is trading_pager and its pages live in the "infos" field, unlike the
		// other screens' viewpager and views.
		return ((List<View>) field(screen, "infos")).get(current);
	}

	private static void row(EvaluationMainActivity screen, int row) {
		((PullToRefreshListView) page(screen).findViewById(R.id.listview)).getRefreshableView().performItemClick(null, row, 0);
		Host.settle();
	}
}
