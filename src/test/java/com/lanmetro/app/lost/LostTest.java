/*
 * Opens lost and found from the property folder, which needs a login first, then checks paging and
 * one item's detail. The list shows 5 items, and a pull up adds the last 2 of 7. The item's status
 * is shown as words from a string resource.
 */
package com.lanmetro.app.lost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.List;

public class LostTest extends AppTestBase {

	@Test
	public void lostItemsPageAndAnItemShowsItsDetailAndStatusInWords() {
		MainActivity home = home();
		tapFolderCell(home, "物业服务", "失物招领");
		logInForResult(home, "zhangsan", "123456");
		LostActivity lost = Host.follow(home, LostActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) lost.findViewById(R.id.listView);
		// Counts leave out the two non-data entries.
		assertEquals(5, list.getRefreshableView().getAdapter().getCount() - 2);
		Host.pull(list, true);
		assertEquals(7, list.getRefreshableView().getAdapter().getCount() - 2);

		tapRow(list.getRefreshableView(), "工牌一张（蓝城科技）");
		LostDetailActivity detail = Host.follow(lost, LostDetailActivity.class);
		List<String> texts = Host.texts(detail.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("工牌一张（蓝城科技）", "食堂二楼", "保洁李阿姨", "2026/12/13 12:40")));
		// The item's status shows as the find_lost_man text.
		assertEquals(detail.getString(R.string.find_lost_man),
				((TextView) detail.findViewById(R.id.lost_goods_status)).getText().toString());
	}
}
