/*
 * Logs in from a home folder cell and checks the canteen's seven-day pager. Today's page and the
 * page of the third tab must each show every dish the backend data lists for that day. dishes
 * turns a day offset into the menu key and gathers the names of breakfast, lunch and dinner.
 */
package com.lanmetro.app.canteen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.host.Host;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CanteenMainActivityTest extends AppTestBase {

	@Test
	public void canteenAfterLoginShowsSevenDaysAndEachDaysMealsFromTheServer() {
		MainActivity home = home();
		tapFolderCell(home, "物业服务", "提前订餐");
		logInForResult(home, "zhangsan", "123456");
		CanteenMainActivity canteen = Host.follow(home, CanteenMainActivity.class);

		ViewPager pager = (ViewPager) canteen.findViewById(R.id.pager);
		assertEquals(7, pager.getAdapter().getCount());
		List<String> today = Host.texts(pager.getChildAt(0));
		assertTrue(today.toString(), today.containsAll(dishes(0)));

		// The third tab is the day after tomorrow.
		Host.tap(canteen.findViewById(R.id.today_three_view));
		assertEquals(2, pager.getCurrentItem());
		// A ViewPager's children need not follow page order, so every child is searched for the
		// day's dishes instead of taking child 2.
		View page = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (Host.texts(pager.getChildAt(i)).containsAll(dishes(2))) {
				page = pager.getChildAt(i);
			}
		}
		assertTrue("no page shows " + dishes(2), page != null);
		assertEquals(View.VISIBLE, canteen.findViewById(R.id.today_three_line).getVisibility());
		assertEquals(View.INVISIBLE, canteen.findViewById(R.id.today_one_line).getVisibility());
	}

	/** The dish names the backend holds for the day the given number of days from today. */
	private List<String> dishes(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		// Turns Calendar's Sunday 1 to Saturday 7 into Monday 1 to Sunday 7. For example, Sunday
		// gives (1+5)%7+1 = 7, Monday (2) gives 1, and Saturday (7) gives 6.
		int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		JsonObject menu = backend.data.getAsJsonObject("foodCanteenMenus").getAsJsonObject(String.valueOf(weekday));
		List<String> names = new ArrayList<String>();
		for (String meal : new String[] { "breakfast", "lunch", "dinner" }) {
			for (JsonElement dish : menu.getAsJsonArray(meal)) {
				names.add(dish.getAsJsonObject().get("name").getAsString());
			}
		}
		return names;
	}
}
