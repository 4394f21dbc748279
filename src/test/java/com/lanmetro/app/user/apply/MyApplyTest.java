/*
 * Checks zhangsan's "my applications" screen across its repair, visitor and purchase pages. The
 * page helper reads the activity's private "views" list by reflection and picks the page by the
 * pager's current item, so the texts come from the page on show. Rows are tapped by list position,
 * and each detail screen is followed from the main screen. A cancelled repair's result is fed back
 * to the list, and the status filter is checked on both repair and visitor pages.
 */
package com.lanmetro.app.user.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.List;

public class MyApplyTest extends AppTestBase {

	@Test
	public void aWaitingRepairShowsItsPhotosIsCancelledAndTheFilterFindsIt() {
		MyApplyMainActivity applies = applies();
		// The repair page shows on entry, with one waiting and one finished repair.
		List<String> fixes = Host.texts(page(applies));
		assertTrue(fixes.toString(), fixes.containsAll(List.of("办公室空调不制冷", "等待维修", "卫生间水龙头漏水", "已经维修")));

		// Position 1 is the first application below the list's header, here the waiting
		// air-conditioner repair.
		row(applies, 1);
		MyFixDetailActivity detail = Host.follow(applies, MyFixDetailActivity.class);
		assertTrue(Host.texts(detail.getWindow().getDecorView()).containsAll(List.of("园区物业工程部", "A座1201办公室空调开机后只出风不制冷")));
		// This repair holds two photos, so the photo grid's adapter must count 2.
		assertEquals(2, ((GridView) detail.findViewById(R.id.repair_photos)).getAdapter().getCount());
		Host.tap(detail.findViewById(R.id.cancle));
		// returnResult delivers the detail's result to the list screen, which then reloads and
		// shows the cancelled status.
		Host.returnResult(applies, detail);
		assertTrue(Host.texts(page(applies)).contains("已取消"));

		Host.tap(applies.findViewById(R.id.filter));
		// Filter position 2 keeps the repaired faucet and drops the now-cancelled air-conditioner
		// repair.
		filter(applies, 2);
		List<String> repaired = Host.texts(page(applies));
		assertTrue(repaired.toString(), repaired.contains("卫生间水龙头漏水") && !repaired.contains("办公室空调不制冷"));

		// A status without applications (no waiting repair is left, no visitor awaits payment) empties the list.
		Host.tap(applies.findViewById(R.id.filter));
		filter(applies, 1);
		assertFalse(Host.texts(page(applies)).toString(), Host.texts(page(applies)).contains("卫生间水龙头漏水"));
		Host.tap(applies.findViewById(R.id.visitor));
		assertTrue(Host.texts(page(applies)).contains("预订成功"));
		Host.tap(applies.findViewById(R.id.filter));
		filter(applies, 2);
		// The same filter position on the visitor page drops the 预订成功 visitor, so the list is
		// empty.
		assertFalse(Host.texts(page(applies)).toString(), Host.texts(page(applies)).contains("预订成功"));
	}

	@Test
	public void aVisitorShowsItsCarsAndCancelAndAPurchaseItsGoods() {
		MyApplyMainActivity applies = applies();
		Host.tap(applies.findViewById(R.id.visitor));
		row(applies, 1);
		MyVisitorDetailActivity visitor = Host.follow(applies, MyVisitorDetailActivity.class);
		assertTrue(Host.texts(visitor.getWindow().getDecorView()).containsAll(List.of("预订成功", "13700137000", "苏A12345")));
		// The visitor's cancel button is visible while the booking stands.
		assertEquals(View.VISIBLE, visitor.findViewById(R.id.cancle).getVisibility());

		Host.tap(applies.findViewById(R.id.purchase));
		row(applies, 1);
		MyPurchaseDetailActivity purchase = Host.follow(applies, MyPurchaseDetailActivity.class);
		assertTrue(Host.texts(purchase.getWindow().getDecorView()).containsAll(List.of("等待确认", "A4复印纸", "中性笔")));
	}

	private MyApplyMainActivity applies() {
		return loggedInMenuEntry("zhangsan", "123456", R.id.my_apply, MyApplyMainActivity.class);
	}

	/** The page on show. */
	@SuppressWarnings("unchecked")
	private static View page(Activity screen) {
		// Reads the pages from the activity's private "views" field by reflection. Renaming that
		// field breaks this helper.
		return ((List<View>) field(screen, "views")).get(((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
	}

	/** Taps a row of the page on show (rows count from 1, after the list's header). */
	private static void row(Activity screen, int row) {
		((PullToRefreshListView) page(screen).findViewById(R.id.list)).getRefreshableView().performItemClick(null, row, 0);
		Host.settle();
	}
}
