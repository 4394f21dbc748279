/*
 * Books a bike at one station for tomorrow at 09:00. It checks the result screen, the order the
 * backend stores, and the order panel and free-bike count on the station list. It then cancels and
 * checks that the panel hides and the count comes back. left and row find a station's row in the
 * pull-to-refresh station list by its shown name.
 */
package com.lanmetro.app.bicycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class BicycleTest extends AppTestBase {

	@Test
	public void aBikeBookedForThePickedDayShowsAsTheOrderUntilCancelled() {
		MainActivity home = home();
		tapFolderCell(home, "公共设施", "自行车租赁");
		logInForResult(home, "lisi", "654321");
		BicycleActivity stations = Host.follow(home, BicycleActivity.class);
		assertEquals(View.GONE, stations.findViewById(R.id.myOrder).getVisibility());
		// Read before booking, so the later checks compare against this count instead of a fixed
		// number.
		int left = Integer.parseInt(left(stations, "园区南门站"));

		// The booking button sits inside the station's row, so it is reached through that row.
		Host.tap(row(stations, "园区南门站").findViewById(R.id.submit));
		BicycleOrderActivivty order = Host.follow(stations, BicycleOrderActivivty.class);
		// The assertions below expect date index 1 to give tomorrow and time index 18 to give
		// 09:00.
		pick(order.findViewById(R.id.bicycle_use_data), 1);
		pick(order.findViewById(R.id.bicycle_start_time), 18);
		Host.tap(order.findViewById(R.id.bicycle_order_button));
		BicycleResutActivity result = Host.follow(order, BicycleResutActivity.class);
		String tomorrow = LocalDate.now().plusDays(1).toString();
		String shown = ((TextView) result.findViewById(R.id.result)).getText().toString();
		// The first two hyphens of the ISO date become the year and month characters and the day
		// character is appended, with leading zeros kept, as the result text writes it.
		assertTrue(shown, shown.contains(tomorrow.replaceFirst("-", "年").replaceFirst("-", "月") + "日")
				&& shown.contains("09:00"));
		JsonArray mine = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "bicycleOrder");
		// The newest order is the last element of the user's stored list.
		JsonObject booked = mine.get(mine.size() - 1).getAsJsonObject();
		assertEquals(tomorrow + " 09:00", booked.get("getDate").getAsString());

		Host.tap(result.findViewById(R.id.reverse_again));
		stations = Host.follow(result, BicycleActivity.class);
		assertEquals(View.VISIBLE, stations.findViewById(R.id.myOrder).getVisibility());
		assertTrue(Host.texts(stations.findViewById(R.id.myOrder)).contains(tomorrow + " 09:00"));
		assertEquals(String.valueOf(left - 1), left(stations, "园区南门站"));

		Host.tap(stations.findViewById(R.id.cancle));
		Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dialog_sure));
		assertEquals(View.GONE, stations.findViewById(R.id.myOrder).getVisibility());
		// booked is the object fetched before the cancel; its status is read again here after it.
		assertEquals("已取消", booked.get("status").getAsString());
		// Starting again with the same intent builds the list from a fresh load, so the count is
		// not a leftover of the old screen.
		stations = Host.start(BicycleActivity.class, stations.getIntent());
		assertEquals(String.valueOf(left), left(stations, "园区南门站"));
	}

	/** The free bikes the station's row shows. */
	private static String left(BicycleActivity stations, String name) {
		return ((TextView) row(stations, name).findViewById(R.id.num)).getText().toString();
	}

	/** The station row showing the given name. */
	private static View row(BicycleActivity stations, String name) {
		return row(((com.lanmetro.util.pulltorefresh.library.PullToRefreshListView) stations
				.findViewById(R.id.bicycle_service)).getRefreshableView(), name);
	}
}
