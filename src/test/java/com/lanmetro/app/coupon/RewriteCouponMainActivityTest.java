/*
 * Opens the coupon screen from the home screen's second function row and checks its four title
 * tabs. It pages the first tab's list until the end-of-pages toast and filters it by a
 * second-level entry, also after a refresh. It then opens a coupon's detail. Finally it switches
 * to the fourth tab and picks a filter entry with no coupons, which empties the list and shows its
 * empty view.
 */
package com.lanmetro.app.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RewriteCouponMainActivityTest extends AppTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void couponTabsPageToTheLastPageFilterAndOpenACouponsDetails() {
		MainActivity home = home();
		Host.tap(home.findViewById(R.id.main_func_row1), "优惠券");
		RewriteCouponMainActivity coupons = Host.follow(home, RewriteCouponMainActivity.class);
		assertEquals(List.of("美食", "购物", "休闲娱乐", "酒店"), Host.texts((RadioGroup) coupons.findViewById(R.id.title_filter)));

		ViewPager pager = (ViewPager) coupons.findViewById(R.id.pager);
		PullToRefreshListView list = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.coupon_main_list);
		ListView rows = list.getRefreshableView();
		// Two items of the adapter are not coupons. The first page holds 5, a pull adds 3, and a
		// third pull only shows the end toast with the count still 8.
		assertEquals(5, rows.getAdapter().getCount() - 2);
		Host.pull(list, true);
		assertEquals(8, rows.getAdapter().getCount() - 2);
		Host.pull(list, true);
		assertEquals(coupons.getString(R.string.is_2_page_end), ShadowToast.getTextOfLatestToast());
		assertEquals(8, rows.getAdapter().getCount() - 2);

		// A second-level filter keeps to its coupons, also when pulled again.
		Host.tap(coupons.findViewById(R.id.filter));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView filters = (ListView) popup.getContentView().findViewById(R.id.list);
		// Filter items are MapInfo. The loop clicks every entry whose name matches and keeps
		// scanning after a match.
		for (int i = 0; i < filters.getAdapter().getCount(); i++) {
			if (((MapInfo) filters.getAdapter().getItem(i)).name.equals("火锅")) {
				filters.performItemClick(null, i, i);
				Host.settle();
			}
		}
		assertEquals(2, rows.getAdapter().getCount() - 2);
		// A pull with false reloads from the start; the following check confirms the filter still
		// holds after it.
		Host.pull(list, false);
		List<String> shown = Host.texts(rows);
		assertTrue(shown.toString(), shown.containsAll(List.of("锅底免费", "虾滑半价")) && !shown.contains("早茶8折"));

		tapRow(rows, "虾滑半价");
		CouponDetailActivity detail = Host.follow(coupons, CouponDetailActivity.class);
		List<String> texts = Host.texts(detail.findViewById(android.R.id.content));
		assertTrue(texts.toString(), texts.containsAll(List.of("虾滑半价", "每桌限点一份虾滑半价。", "275人已下载")));

		// A second-level filter without coupons (酒店's 餐饮) empties the list to its "no data" look.
		Host.tap(coupons.findViewById(R.id.title_filter), "酒店");
		// Reads the private viewList. Index 3 is the fourth page, the one the fourth title tab
		// shows.
		ListView hotel = ((PullToRefreshListView) ((List<View>) field(coupons, "viewList")).get(3).findViewById(R.id.coupon_main_list)).getRefreshableView();
		assertTrue(Host.texts(hotel).contains("周末房8折"));
		Host.tap(coupons.findViewById(R.id.filter));
		// Entry 2 of the filter menu is the entry the comment above names.
		filter(coupons, 2);
		assertEquals(0, hotel.getAdapter().getCount() - 2);
		assertEquals(View.VISIBLE, hotel.getEmptyView().getVisibility());
	}
}
