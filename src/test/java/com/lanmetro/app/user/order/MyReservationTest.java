/*
 * Checks zhangsan's "my reservations" screens: seats, hotels, parking, car wash and meetings. Each
 * is opened from the main list by its label. Each screen keeps its pages in a private "listview"
 * list and shows the one at the pager's current item; page and openRow rely on that and on the
 * trading_main_list id. Cancelling in a detail, then returning the result, must reload the list
 * with the new status. Each kind has its own status tabs.
 */
package com.lanmetro.app.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.hotel.HotelDetailActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.List;

/**
 * The unchecked cast is the read of the "listview" field in page.
 */
@SuppressWarnings("unchecked")
public class MyReservationTest extends AppTestBase {

	@Test
	public void aWaitingSeatBookingIsCancelledInItsDetailAndItsListShowsTheNewStatus() {
		MyReservationMainActivity mine = reservations();
		tapRow((ListView) mine.findViewById(R.id.hotel_list), "餐厅订座");
		OrderSeatActivity seats = Host.follow(mine, OrderSeatActivity.class);
		List<String> tabs = Host.texts(seats.findViewById(R.id.title_filter));
		assertEquals(List.of("全部", "等待确认", "已抵达", "已完成", "已取消"), tabs);
				// The seat list's first page holds both restaurants and a waiting booking.
				assertTrue(Host.texts(page(seats)).toString(), Host.texts(page(seats)).containsAll(List.of("蜀香园川菜馆", "等待确认", "粤鸿城茶餐厅")));

		// Row 1 is the first booking below the list header, the waiting 蜀香园 booking.
		openRow(seats, 1);
		OrderSeatDetailActivity detail = Host.follow(seats, OrderSeatDetailActivity.class);
		assertTrue(Host.texts(detail.getWindow().getDecorView()).containsAll(List.of("蜀香园川菜馆", "等待确认", "4", "大厅")));
		Host.tap(detail.findViewById(R.id.order_seat_detail_cancel));
		// Returning the detail's result makes the list reload, so the cancelled status replaces
		// the waiting one.
		Host.returnResult(seats, detail);
		List<String> shown = Host.texts(page(seats));
		assertTrue(shown.toString(), shown.contains("已取消") && !shown.contains("等待确认"));
	}

	@Test
	public void aHotelBookingShowsItsCancelButtonAndOpensItsHotel() {
		MyReservationMainActivity mine = reservations();
		tapRow((ListView) mine.findViewById(R.id.hotel_list), "酒店预订");
		OrderHotelActivity hotels = Host.follow(mine, OrderHotelActivity.class);
		openRow(hotels, 1);
		OrderHotelDetailActivity detail = Host.follow(hotels, OrderHotelDetailActivity.class);
		// The hotel detail sets its title to order_hotel.
		assertEquals(detail.getString(R.string.order_hotel), text(detail, R.id.title));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.order_seat_detail_cancel).getVisibility());
		assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("园区商务酒店"));
		Host.tap(detail.findViewById(R.id.shop_name));
		// Tapping the hotel name opens that hotel with its id passed as the "id" extra.
		assertEquals("1", Host.follow(detail, HotelDetailActivity.class).getIntent().getStringExtra("id"));
		// Cancelling it reloads the list, which then shows it once, as cancelled.
		Host.tap(detail.findViewById(R.id.order_seat_detail_cancel));
		Host.returnResult(hotels, detail);
		List<String> shown = Host.texts(page(hotels));
		assertTrue(shown.toString(), shown.contains("已取消") && !shown.contains("等待确认"));
	}

	@Test
	public void parkingWashAndMeetingListsLoadTheirOwnFiltersAndAMeetingOpensItsDetail() {
		MyReservationMainActivity mine = reservations();
		tapRow((ListView) mine.findViewById(R.id.hotel_list), "车位预订");
		OrderParkingActivity parks = Host.follow(mine, OrderParkingActivity.class);
		// Parking has no 已抵达 tab, unlike seats and car wash.
		assertEquals(List.of("全部", "预约成功", "已完成", "已取消"), Host.texts(parks.findViewById(R.id.title_filter)));
		assertTrue(Host.texts(page(parks)).contains("A座地下车库"));
		// A cancelled reservation hides its cancel button and leaves the 预约成功 list.
		Host.tap(parks.findViewById(R.id.title_filter), "预约成功");
		assertTrue(Host.texts(page(parks)).contains("A座地下车库"));
		openRow(parks, 1);
		OrderParkingDetailActivity park = Host.follow(parks, OrderParkingDetailActivity.class);
		Host.tap(park.findViewById(R.id.order_cancel));
		// The detail updates in place right after cancelling, before any return to the list.
		assertTrue(Host.texts(park.getWindow().getDecorView()).contains("已取消"));
		assertEquals(View.GONE, park.findViewById(R.id.order_cancel).getVisibility());
		Host.tap(park.findViewById(R.id.back));
		Host.returnResult(parks, park);
		// After returning, the 预约成功 page is reloaded and no longer holds the cancelled booking.
		assertFalse(Host.texts(page(parks)).toString(), Host.texts(page(parks)).contains("A座地下车库"));

		tapRow((ListView) mine.findViewById(R.id.hotel_list), "洗车预约");
		OrderWashCarActivity washes = Host.follow(mine, OrderWashCarActivity.class);
		assertEquals(List.of("全部", "预约成功", "已抵达", "已完成", "已取消"), Host.texts(washes.findViewById(R.id.title_filter)));

		tapRow((ListView) mine.findViewById(R.id.hotel_list), "会议室预订");
		OrderMeetingActivity meetings = Host.follow(mine, OrderMeetingActivity.class);
		Host.tap(meetings.findViewById(R.id.title_filter), "已完成");
		List<String> done = Host.texts(page(meetings));
		// The 已完成 page holds only the finished training, not the analysis meeting that is still
		// booked.
		assertTrue(done.toString(), done.contains("新员工培训") && !done.contains("季度经营分析会"));
		// Pulling up past the last booking leaves pull-down on.
		PullToRefreshListView doneList = (PullToRefreshListView) page(meetings).findViewById(R.id.trading_main_list);
		Host.pull(doneList, true);
		// The mode must still allow the header, so pulling down to refresh keeps working.
		assertTrue(doneList.getMode().showHeaderLoadingLayout());
		Host.tap(meetings.findViewById(R.id.title_filter), "预约成功");
		openRow(meetings, 1);
		OrderMeetingDetailActivity detail = Host.follow(meetings, OrderMeetingDetailActivity.class);
		// The meeting detail lists its equipment as one text, 麦克风 投影 PC.
		assertTrue(Host.texts(detail.getWindow().getDecorView()).containsAll(List.of("季度经营分析会", "预约成功", "麦克风 投影 PC")));
	}

	/** Logs in from the home screen's slide menu and opens "my reservations". */
	private MyReservationMainActivity reservations() {
		return loggedInMenuEntry("zhangsan", "123456", R.id.my_order, MyReservationMainActivity.class);
	}

	/** The page of the screen's pager on show (the screens keep their pages in "listview"). */
	static View page(Activity screen) {
		int current = ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem();
		// The cast trusts that the field holds the pages as Views in pager order.
		return ((List<View>) field(screen, "listview")).get(current);
	}

	/** Taps a row of the list on show (rows count from 1, after the list's header). */
	static void openRow(Activity screen, int row) {
		ListView list = ((PullToRefreshListView) page(screen).findViewById(R.id.trading_main_list)).getRefreshableView();
		// Settling lets the item click start its detail activity before the caller follows it.
		list.performItemClick(null, row, 0);
		Host.settle();
	}
}
