/*
 * Checks the park list's title popup menu as the login state changes. The choose helper opens the
 * popup, reads every item, then taps one by its text. Before login the menu offers login and going
 * home. After login it offers the person centre and going home, and going home rebuilds the main
 * screen with the user's name.
 */
package com.lanmetro.app.slidemenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.park.ParkListActivity;
import com.lanmetro.app.personcenter.individual.IndividualMainActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class TitleMenuTest extends AppTestBase {

	@Test
	public void theTitleMenuOffersLoginThenThePersonCentreAndBackHome() {
		MainActivity home = home();
		// The park list is reached through the home screen's 公共设施 folder cell 停车场.
		tapFolderCell(home, "公共设施", "停车场");
		ParkListActivity park = Host.follow(home, ParkListActivity.class);

		// choose returns the items read before the tap, so this asserts the logged-out menu while
		// it also opens login.
		assertEquals(List.of("登录", "返回首页"), choose(park, "登录"));
		logIn(Host.follow(park, LoginActivity.class), "zhangsan", "123456");
		assertEquals(List.of("个人中心", "返回首页"), choose(park, "个人中心"));
		Host.follow(park, IndividualMainActivity.class);
		choose(park, "返回首页");
		// 返回首页 starts a new MainActivity rather than returning to the one the test already holds.
		MainActivity again = Host.follow(park, MainActivity.class);
		// The home screen opened again shows the logged-in user's menu.
		assertEquals("张三", Host.find(again.findViewById(R.id.user_name), "张三").getText().toString());
	}

	/** Opens the screen's title menu, taps the item with the text given and returns all items. */
	private static List<String> choose(ParkListActivity screen, String item) {
		Host.tap(screen.findViewById(R.id.icon));
		// The popup is found as the latest PopupWindow the shadowed application recorded, so it
		// must be the one the icon tap just opened.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.list);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add((String) list.getAdapter().getItem(i));
		}
		list.performItemClick(null, items.indexOf(item), 0);
		// Settling lets the activity start, or any other work the click queued, happen before the
		// caller follows it.
		Host.settle();
		return items;
	}
}
