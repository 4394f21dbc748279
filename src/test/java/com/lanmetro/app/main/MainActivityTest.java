/*
 * Covers the home screen: its title and function rows, the weather panels, the banner, the
 * notices, the function folders, the office entry, the update dialog and pressing back twice to
 * exit. Failures are set up by editing the fake backend's data or the shadow ConnectivityManager
 * before a fresh home() is built. Screens opened from home are checked with Host.follow.
 * folderOpen tells that a folder is open by the layout rule that puts the lower rows below the
 * folder view.
 */
package com.lanmetro.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.bicycle.BicycleActivity;
import com.lanmetro.app.housereservation.HouseReservationActivity;
import com.lanmetro.app.notify.NotifyDetailActivity;
import com.lanmetro.app.notify.NotifyMainActivity;
import com.lanmetro.app.repair.RepairMainActivity;
import com.lanmetro.app.traffic.TrafficMapActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainActivityTest extends AppTestBase {

	@Test
	public void homeShowsTitleAndTheTwoFunctionRows() {
		MainActivity home = home();
		assertEquals("园区服务", ((TextView) home.findViewById(R.id.title)).getText().toString());
		List<String> row0 = Host.texts(home.findViewById(R.id.main_func_row0));
		List<String> row1 = Host.texts(home.findViewById(R.id.main_func_row1));
		assertEquals(List.of("移动办公", "公共设施", "物业服务", "酒店预订"), row0);
		assertEquals(List.of("电影票", "购物", "美食", "优惠券"), row1);
	}

	@Test
	public void weatherOfTheCityShowsInBothViewsAndNoNetworkSaysSo() {
		MainActivity home = home();
		List<String> first = Host.texts(home.findViewById(R.id.weather_first_view));
		assertTrue(first.toString(), first.contains("南京") && first.contains("多云"));
		List<String> all = Host.texts(home.findViewById(R.id.weather_view));
		// The full weather view adds the wind and the date, which the first view lacks.
		assertTrue(all.toString(), all.contains("东北风3级") && all.contains("12月17日"));

		// A failed weather request is asked again from the refresh icon.
		JsonElement nanjing = backend.data.getAsJsonObject("weather").remove("南京");
		home = home();
		backend.data.getAsJsonObject("weather").add("南京", nanjing);
		assertFalse(Host.texts(home.findViewById(R.id.weather_first_view)).contains("多云"));
		Host.tap(home.findViewById(R.id.weather_refresh));
		assertTrue(Host.texts(home.findViewById(R.id.weather_first_view)).contains("多云"));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the weather panel shows the no-data text.
		shadowOf(cm).setActiveNetworkInfo(null);
		home = home();
		assertTrue(Host.texts(home.findViewById(R.id.weather_first_view)).contains(home.getString(R.string.common_nodata_show)));
	}

	@Test
	public void bannerShowsTheServersBannersAndATapOpensHouseViewing() {
		MainActivity home = home();
		View ad = home.findViewById(R.id.ad_view);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertTrue(Host.texts(ad).contains("园区公寓看房预约开放"));
		Host.tap(firstClickableImage(ad));
		Host.follow(home, HouseReservationActivity.class);
	}

	@Test
	public void noticesShowTheFirstPageAndOpenTheirPageOrTheFullList() {
		MainActivity home = home();
		View notices = home.findViewById(R.id.notice);
		assertTrue(Host.texts(notices).contains("园区停车场夜间施工通知"));
		View more = home.findViewById(R.id.notice_more);
		assertEquals(View.VISIBLE, more.getVisibility());

		Host.tap(notices, "物业费缴纳提醒");
		NotifyDetailActivity detail = Host.follow(home, NotifyDetailActivity.class);
		// A notice opens its page by URL, built from the backend base URL and the notice id.
		assertEquals(backend.baseUrl() + "notice/2.html", detail.getIntent().getStringExtra("url"));

		// Logged out, "more" asks for login first, then opens the list.
		Host.tap(more);
		logInForResult(home, "zhangsan", "123456");
		NotifyMainActivity list = Host.follow(home, NotifyMainActivity.class);
		PullToRefreshListView notes = (PullToRefreshListView) list.findViewById(R.id.notelistView);
		// The notice list shows 10, then 2 more after a pull up.
		assertEquals(10, notes.getRefreshableView().getAdapter().getCount() - 2);
		Host.pull(notes, true);
		assertEquals(12, notes.getRefreshableView().getAdapter().getCount() - 2);
	}

	@Test
	public void foldersOpenSwapAndCloseAndTheirCellsOpenScreensOrLogin() {
		MainActivity home = home();
		View folder = home.findViewById(R.id.sub_func);
		// Tapping a row cell that has a folder opens the folder under the row; tapping another
		// such cell swaps the contents and keeps it open.
		Host.tap(home.findViewById(R.id.main_func_row0), "公共设施");
		assertTrue(folderOpen(home));
		assertTrue(Host.texts(folder).containsAll(List.of("交通状况", "自行车租赁", "停车场", "会议室")));
		Host.tap(home.findViewById(R.id.main_func_row0), "物业服务");
		assertTrue(folderOpen(home));
		assertTrue(Host.texts(folder).containsAll(List.of("物业报修", "访客预约", "失物招领")));

		// tapFolderCell opens the folder and taps its cell; 交通状况 needs no login, while 自行车租赁 does.
		tapFolderCell(home, "公共设施", "交通状况");
		Host.follow(home, TrafficMapActivity.class);
		Host.tap(folder, "自行车租赁");
		logInForResult(home, "zhangsan", "123456");
		Host.follow(home, BicycleActivity.class);

		tapFolderCell(home, "物业服务", "物业报修");
		Host.follow(home, RepairMainActivity.class);
		// A tap on the open folder's own cell closes it.
		Host.tap(home.findViewById(R.id.main_func_row0), "物业服务");
		assertFalse(folderOpen(home));
	}

	@Test
	public void officeWithoutTheOfficeAppAsksToInstallIt() {
		MainActivity home = home();
		Host.tap(home.findViewById(R.id.main_func_row0), "移动办公");
		// Without the office app installed, a toast asks to install it and nothing starts.
		assertEquals(home.getString(R.string.install_oa), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aNewerVersionOnTheServerShowsTheUpdateDialogWhoseDownloadOpensItsUrl() {
		MainActivity home = home();
		// The update dialog appears when home is created, because the server's version 1.1 is
		// newer.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		List<String> texts = Host.texts(dialog.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.toString().contains("1.1") && texts.toString().contains("新增停车预约"));
		Host.tap(dialog.getWindow().getDecorView(), home.getString(R.string.general_download));
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Download views the APK URL on the backend.
		assertEquals(backend.baseUrl() + "apk/lanmetro-1.1.apk", view.getDataString());
	}

	@Test
	public void backTwiceWithinASecondLeavesTheApp() throws InterruptedException {
		MainActivity home = home();
		home.onBackPressed();
		assertEquals(home.getString(R.string.press_twice_to_exit), ShadowToast.getTextOfLatestToast());
		// Sleeping 1.1 s lets the first press expire, so the next press counts as a first press
		// again and only shows the toast.
		Thread.sleep(1100);
		home.onBackPressed();
		assertFalse(home.isFinishing());
		// A third press 100 ms later falls within a second of the previous one, so the screen
		// finishes.
		Thread.sleep(100);
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	private static boolean folderOpen(MainActivity home) {
		View below = home.findViewById(R.id.main_func_bellow);
		// The lower rows sit below sub_func only while a folder is open.
		return ((RelativeLayout.LayoutParams) below.getLayoutParams()).getRule(RelativeLayout.BELOW) == R.id.sub_func;
	}
}
