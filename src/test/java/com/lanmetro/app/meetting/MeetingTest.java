/*
 * Drives the meeting-room screens end to end through the app's UI on a simulated device. It checks
 * what each screen shows against the test backend's data and the orders it stores. The first test
 * pages the room list and reads a room's devices and morning and afternoon availability. It then
 * checks that picking another date resets paging to the first page. The second takes a logged-out
 * user through login, a room's slots, the booking form's time check, confirmation and payment,
 * then checks the stored order, the now-taken slot and the user centre's reservation list.
 */
package com.lanmetro.app.meetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.order.OrderMeetingActivity;
import com.lanmetro.app.user.order.OrderMeetingDetailActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MeetingTest extends AppTestBase {

	@Test
	public void roomsShowTheirDevicesAndFreeHalvesPageToTheLastAndReloadForAPickedDate() {
		MeettingActivity rooms = openRooms();
		PullToRefreshListView list = (PullToRefreshListView) rooms.findViewById(R.id.metting_listview);
		// The adapter counts two entries besides the data rows, so its count of 5 means the first
		// page's 3 rooms.
		assertEquals(3, list.getRefreshableView().getAdapter().getCount() - 2);
		List<String> a205 = Host.texts(row(list.getRefreshableView(), "A205 洽谈室"));
		assertTrue(a205.toString(), a205.contains("PC") && !a205.contains("投影") && !a205.contains("传真机"));
		Host.pull(list, true);
		assertEquals(5, list.getRefreshableView().getAdapter().getCount() - 2);
		// Scrolls so the later rows are laid out before B310 is looked up; Host.settle lets the
		// scroll finish first.
		list.getRefreshableView().setSelection(4);
		Host.settle();
		List<String> b310 = Host.texts(row(list.getRefreshableView(), "B310 视频会议室"));
		assertTrue(b310.toString(), b310.containsAll(List.of("麦克风", "投影", "传真机", "PC", "上午： 已满", "下午： 可订")));
		// A third pull finds no more rooms, so the screen shows the last-page toast instead of
		// adding rows.
		Host.pull(list, true);
		assertEquals(rooms.getString(R.string.general_last_page), ShadowToast.getTextOfLatestToast());

		// Choosing the picker's second entry moves the date to tomorrow; the label then shows that
		// date and weekday, and the list reloads from its first page (3 rooms) and pages again to
		// 5.
		pick(rooms.findViewById(R.id.date_0), 1);
		Date tomorrow = new Date(System.currentTimeMillis() + 24L * 3600 * 1000);
		assertEquals(DateUtil.formatDateToChinaYYYYMMDD(tomorrow) + " " + DateUtil.getChinaWeekDay(tomorrow),
				((TextView) rooms.findViewById(R.id.date_0)).getText().toString());
		assertEquals(3, list.getRefreshableView().getAdapter().getCount() - 2);
		Host.pull(list, true);
		assertEquals(5, list.getRefreshableView().getAdapter().getCount() - 2);
	}

	@Test
	public void aFreeSlotIsBookedConfirmedAndPaidAndThenTaken() {
		MeettingActivity rooms = openRooms();
		ListView list = ((PullToRefreshListView) rooms.findViewById(R.id.metting_listview)).getRefreshableView();
		tapRow(list, "B301 培训室");
		// While logged out, tapping a room opens the login screen instead of the detail; after
		// logging in, the same tap opens the detail.
		LoginActivity login = Host.follow(rooms, LoginActivity.class);
		logIn(login, "zhangsan", "123456");
		tapRow(list, "B301 培训室");
		MeetingDetailActivity detail = Host.follow(rooms, MeetingDetailActivity.class);
		assertEquals("B301 培训室", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		List<String> texts = Host.texts(detail.getWindow().getDecorView());
		// Only this room's devices are listed, so PC, which another room has, must be absent.
		assertTrue(texts.toString(), texts.containsAll(List.of("B座3楼301室", "60", "音频", "投影")) && !texts.contains("PC"));

		ListView slots = (ListView) detail.findViewById(R.id.list);
		assertTrue(Host.texts(row(slots, "16:00")).contains("新员工培训"));
		// A slot already held, here by 新员工培训, ignores taps and starts no screen.
		tapRow(slots, "16:00");
		assertNull(shadowOf(detail).getNextStartedActivity());
		// A free slot opens the booking form with the logged-in user's name already filled in as
		// the contact.
		tapRow(slots, "14:00");
		MeetingBookInformationActivity form = Host.follow(detail, MeetingBookInformationActivity.class);
		assertEquals("张三", ((TextView) form.findViewById(R.id.meeting_contact)).getText().toString());
		// An end time that is not after the 14:00 start is refused with a toast, and the end field
		// keeps its earlier 16:00.
		pick(form.findViewById(R.id.meeting_end), 27);
		assertEquals("结束时间应大于开始时间！请重新选择！", ShadowToast.getTextOfLatestToast());
		assertEquals("16:00", ((TextView) form.findViewById(R.id.meeting_end)).getText().toString());
		// This pick gives an end of 15:00, which the confirm screen then shows as 14:00 - 15:00.
		pick(form.findViewById(R.id.meeting_end), 30);
		((EditText) form.findViewById(R.id.meeting_name)).setText("季度总结会");
		Host.tap(form.findViewById(R.id.submit_bt));
		MeetingConfirmActivity confirm = Host.follow(form, MeetingConfirmActivity.class);
		texts = Host.texts(confirm.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("季度总结会", "14:00 - 15:00", "13800138000", "张三")));
		assertAmounts(confirm, "124.00");
		Host.tap(confirm.findViewById(R.id.sure));
		MeetingPayResultActivity paid = Host.follow(confirm, MeetingPayResultActivity.class);

		// The new order is the last one in the user's stored meeting orders; its number must match
		// the payment result screen.
		JsonArray orders = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "meetingOrder");
		JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		assertEquals(order.get("orderNo").getAsString(), ((TextView) paid.findViewById(R.id.orderNum)).getText().toString());
		// Locale.US keeps the date text independent of the device locale. The stored date joins it
		// with the booked span, without the spaces the confirm screen uses.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		assertEquals(today + " 14:00-15:00", order.get("meettingDate").getAsString());
		assertEquals("B301 培训室", order.get("meettingName").getAsString());
		assertEquals("季度总结会", order.get("meettingTheme").getAsString());

		tapRow(list, "B301 培训室");
		detail = Host.follow(rooms, MeetingDetailActivity.class);
		// Reopening the room shows the 14:00 slot under the new meeting's theme, with its pic view
		// not visible.
		View taken = row((ListView) detail.findViewById(R.id.list), "14:00");
		assertTrue(Host.texts(taken).contains("季度总结会"));
		assertFalse(taken.findViewById(R.id.pic).getVisibility() == View.VISIBLE);

		// The user centre's "my reservations" meeting list shows the booking, which opens its detail.
		OrderMeetingActivity meetings = myReservations(home(), "会议室预订", OrderMeetingActivity.class);
		ListView rows = ((PullToRefreshListView) meetings.findViewById(R.id.trading_main_list)).getRefreshableView();
		// The stored date text is also what the reservation row shows, so it serves as the key to
		// find and open that row.
		String when = order.get("meettingDate").getAsString();
		texts = Host.texts(scrollToRow(rows, when));
		assertTrue(texts.toString(), texts.containsAll(List.of("B301 培训室", "季度总结会")));
		tapRow(rows, when);
		texts = Host.texts(Host.follow(meetings, OrderMeetingDetailActivity.class).getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("B301 培训室", "预约成功", when, "季度总结会", "B座3楼301室")));
	}

	/**
	 * Opens the meeting rooms from the home screen's 公共设施 folder; each test starts here.
	 */
	private MeettingActivity openRooms() {
		MainActivity home = home();
		tapFolderCell(home, "公共设施", "会议室");
		return Host.follow(home, MeettingActivity.class);
	}
}
