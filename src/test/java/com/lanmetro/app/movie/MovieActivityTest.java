/*
 * Exercises the movie section through its screens: the now-showing and coming pagers, a movie's
 * detail and comments, the cinema list and a cinema's sessions, tickets and phone. It also buys
 * discount tickets, checking the test backend's order store and the user's balance. Navigation
 * goes through shared helpers: openMovies taps the home screen's 电影票 cell, and openMovie then
 * opens 流浪星球. discountTickets logs in from the movie screen before reaching a cinema's 2D tickets.
 * movieView, poster, commentCountText and rows find views by type or shown text and throw
 * AssertionError when nothing matches, so a layout change fails with a clear message.
 */
package com.lanmetro.app.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.movie.cinema.CinemaDetialActivity;
import com.lanmetro.app.movie.cinema.DiscountTicketActivity;
import com.lanmetro.app.movie.cinema.TicketOrderConfirmActivity;
import com.lanmetro.app.movie.cinema.TicktetPayResultActivity;
import com.lanmetro.app.movie.hot.HotMovieView;
import com.lanmetro.app.movie.info.CinemaInfo;
import com.lanmetro.app.movie.info.MovieCommentListInfo;
import com.lanmetro.app.user.trading.MovieOrderDetailActivity;
import com.lanmetro.app.user.trading.MyTradingMainActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

public class MovieActivityTest extends AppTestBase {

	@Test
	public void nowShowingPagesOnAtItsLastMovieAndComingShowsTheComingOnes() {
		MovieActivity movies = openMovies();
		ViewPager hot = (ViewPager) movieView(movies, 1).findViewById(R.id.movie_pager);
		// The now-showing pager starts with a first page of 4 movies.
		assertEquals(4, hot.getAdapter().getCount());
		assertTrue(Host.texts(hot).containsAll(List.of("流浪星球", "8.6", "城市猎人")));
		// Tapping the poster below the current one moves to it; the last one asks for the next page.
		for (String next : new String[] { "城市猎人", "山海情", "熊出没之夏日奇旅" }) {
			Host.tap(poster(hot, next));
		}
		// Three taps move from index 0 to index 3, the last loaded movie, which loads 2 more for 6
		// in all; 暂无评分 appears once the new page is shown.
		assertEquals(6, hot.getAdapter().getCount());
		assertEquals(3, hot.getCurrentItem());
		assertTrue(Host.texts(hot).contains("暂无评分"));

		// The coming tab is the HotMovieView of type 0, a separate pager with its own 3 movies.
		// Tapping one passes its id, here 201, to the detail screen as the id extra.
		Host.tap(movies.findViewById(R.id.coming));
		ViewPager coming = (ViewPager) movieView(movies, 0).findViewById(R.id.movie_pager);
		assertEquals(3, coming.getAdapter().getCount());
		assertTrue(Host.texts(coming).containsAll(List.of("深海", "即将上映")));
		Host.tap(poster(coming, "深海"));
		assertEquals("201", Host.follow(movies, MovieDetailActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void aMovieShowsItsDataStillsAndLatestCommentsWhichOpenTheList() {
		MovieDetailActivity detail = openMovie();
		assertEquals("流浪星球", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		List<String> texts = Host.texts(detail.getWindow().getDecorView());
		// The header shows the movie's score, length, formats and region from its data.
		assertTrue(texts.toString(), texts.containsAll(List.of("8.6", "郭明", "125分钟", "2D/3D/IMAX", "中国大陆")));
		ListView comments = (ListView) detail.findViewById(R.id.comment);
		// Collapsed, the comment list shows 3 of the latest comments and offers the expand toggle.
		assertEquals(3, comments.getAdapter().getCount() - 2);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_expand).getVisibility());

		GridView stills = (GridView) detail.findViewById(R.id.imagelist);
		assertEquals(3, stills.getAdapter().getCount());
		// Clicking the second still (position 1) opens a viewer dialog whose counter reads
		// img_nums with 2 of 3, so the shown index counts from one.
		stills.performItemClick(stills.getAdapter().getView(1, null, stills), 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(detail.getString(R.string.img_nums, 2, 3)));
		dialog.dismiss();
		// The first tap on the toggle shows all five latest comments.
		Host.tap(detail.findViewById(R.id.comment_expand));
		assertEquals(5, comments.getAdapter().getCount() - 2);

		// The all-comments entry is found by its text, which starts with movie_comment_start and
		// carries a count, so it cannot be matched by a fixed string.
		TextView all = (TextView) Host.find(comments, commentCountText(detail));
		Host.tap(all);
		MovieEvaluateDetailActivity list = Host.follow(detail, MovieEvaluateDetailActivity.class);
		assertEquals("流浪星球", ((TextView) list.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void cinemasPageToTheLastAndACinemaShowsItsMoviesSessionsTicketsAndPhone() {
		MovieActivity movies = openMovies();
		Host.tap(movies.findViewById(R.id.cinema));
		PullToRefreshListView list = (PullToRefreshListView) movies.findViewById(R.id.cinema_list);
		// The cinema list holds 5 rows, then 7 after one pull.
		assertEquals(5, rows(list));
		Host.pull(list, true);
		assertEquals(7, rows(list));
		// getItem(7) returns a CinemaInfo, so one entry comes before the data rows and position 7
		// is the last of the 7 cinemas.
		assertEquals("大地影院(仙林店)", ((CinemaInfo) list.getRefreshableView().getAdapter().getItem(7)).name);
		Host.pull(list, true);
		// With no more cinemas the pull shows the movie_nomoview toast, and the count stays at 7.
		assertEquals(movies.getString(R.string.movie_nomoview), ShadowToast.getTextOfLatestToast());
		assertEquals(7, rows(list));

		tapRow(list.getRefreshableView(), "幸福蓝海国际影城");
		CinemaDetialActivity cinema = Host.follow(movies, CinemaDetialActivity.class);
		List<String> texts = Host.texts(cinema.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("幸福蓝海国际影城", "建邺区江东中路98号", "流浪星球",
				"2D通兑券", "3D通兑券")));
		TextView date = (TextView) cinema.findViewById(R.id.date);
		GridView sessions = (GridView) cinema.findViewById(R.id.session);
		// Sessions belong to the shown date: today's 4 lack 10:20 and the next day's include it.
		// Stepping back restores today's label.
		String today = date.getText().toString();
		assertEquals(4, sessions.getAdapter().getCount());
		assertFalse(Host.texts(sessions).contains("10:20"));
		Host.tap(cinema.findViewById(R.id.date_plus));
		assertFalse(today.equals(date.getText().toString()));
		assertTrue(Host.texts(sessions).contains("10:20"));
		Host.tap(cinema.findViewById(R.id.date_minus));
		assertEquals(today, date.getText().toString());

		// Calling first asks for confirmation in a dialog; its sure button starts an ACTION_CALL
		// intent with the cinema's number.
		Host.tap(cinema.findViewById(R.id.callPhone));
		Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.sure));
		Intent call = shadowOf(cinema).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:025-86661234", call.getDataString());
	}

	@Test
	public void discountTicketsBoughtByALoggedInUserAreConfirmedPaidAndKept() throws Exception {
		DiscountTicketActivity ticket = discountTickets("zhangsan", "123456");
		// The token of the user logged in by discountTickets reads that user's orders from the
		// store.
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		View screen = ticket.getWindow().getDecorView();
		assertTrue(Host.texts(screen).containsAll(List.of("幸福蓝海国际影城", "仅售30元，价值80元2D电影票1张", "13800138000")));
		// One tap on plus raises the count to 2, so the total is 2 × 30 = ￥60.
		Host.tap(ticket.findViewById(R.id.ticket_plus));
		assertEquals("￥60", ((TextView) ticket.findViewById(R.id.ticket_all_price)).getText().toString());

		// The count is taken before booking because the order is stored as soon as the confirm
		// screen opens, before any payment.
		int before = backend.store.list(token, "movieOrder").size();
		Host.tap(ticket.findViewById(R.id.book));
		TicketOrderConfirmActivity confirm = Host.follow(ticket, TicketOrderConfirmActivity.class);
		List<String> texts = Host.texts(confirm.getWindow().getDecorView());
		// The confirm screen shows the unit price 30, the total 60 and the phone number with its
		// middle digits masked.
		assertTrue(texts.toString(), texts.containsAll(List.of("幸福蓝海国际影城2D通兑券", "共2张", "30", "60", "138****8000")));
		JsonArray orders = backend.store.list(token, "movieOrder");
		assertEquals(before + 1, orders.size());
		JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		assertEquals("2", order.get("num").getAsString());
		assertEquals("60", order.get("orderPrice").getAsString());
		// A fresh order is 未使用 and keeps num 2 and orderPrice 60 as strings.
		assertEquals("未使用", order.get("status").getAsString());
		assertAmounts(confirm, "60");

		BigDecimal balance = balance();
		// Paying moves to the result screen, gives an order number starting with PAY and lowers
		// the balance by exactly 60. BigDecimal equality in assertEquals also compares scale.
		Host.tap(confirm.findViewById(R.id.sure_pay));
		TicktetPayResultActivity result = Host.follow(confirm, TicktetPayResultActivity.class);
		assertEquals(ticket.getString(R.string.pay_susccess_title), ((TextView) result.findViewById(R.id.title)).getText().toString());
		assertTrue(text(result, R.id.orderNum).startsWith("PAY"));
		assertEquals(balance.subtract(new BigDecimal("60")), balance());

		// "My trading" lists them under movie tickets with their own data, and opens them.
		MyTradingMainActivity trades = menuEntry(home(), R.id.my_trade, MyTradingMainActivity.class);
		Host.tap(trades.findViewById(R.id.trading_movie_discount));
		// The trade row is found by its order number, which is unique to this purchase; the row
		// shows the unit price ￥30 and the count.
		View row = scrollToRow(tradeList(trades, 1), "订单号：" + order.get("orderNo").getAsString());
		assertTrue(Host.texts(row).toString(), Host.texts(row).containsAll(List.of("幸福蓝海国际影城2D通兑券", "未使用", "￥30", "2张")));
		tapRow(row);
		MovieOrderDetailActivity detail = Host.follow(trades, MovieOrderDetailActivity.class);
		assertEquals("￥60", ((TextView) detail.findViewById(R.id.order_price)).getText().toString());
		// The detail's list holds 2 entries, matching the two tickets bought.
		assertEquals(2, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void aPaymentTheBalanceCannotCoverIsRefusedAndTheScreenStays() {
		DiscountTicketActivity ticket = discountTickets("zhaoliu", "222222");
		// Builds the same two-ticket ￥60 order as the test above, this time for zhaoliu.
		Host.tap(ticket.findViewById(R.id.ticket_plus));
		Host.tap(ticket.findViewById(R.id.book));
		TicketOrderConfirmActivity confirm = Host.follow(ticket, TicketOrderConfirmActivity.class);
		BigDecimal balance = balance();
		assertAmounts(confirm, "60");
		Host.tap(confirm.findViewById(R.id.sure_pay));
		// The refusal shows 账户余额不足, starts no screen and leaves the balance unchanged.
		assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(confirm).getNextStartedActivity());
		assertEquals(balance, balance());
	}

	/** Logs in from the movie screen and opens a cinema's 2D discount tickets. */
	private DiscountTicketActivity discountTickets(String name, String password) {
		// Tapping the icon while logged out opens the login screen; after login, the cinema tab
		// and the named cinema are opened.
		MovieActivity movies = openMovies();
		Host.tap(movies.findViewById(R.id.icon));
		logIn(Host.follow(movies, LoginActivity.class), name, password);
		Host.tap(movies.findViewById(R.id.cinema));
		tapRow(((PullToRefreshListView) movies.findViewById(R.id.cinema_list)).getRefreshableView(), "幸福蓝海国际影城");
		CinemaDetialActivity cinema = Host.follow(movies, CinemaDetialActivity.class);
		tapRow((ListView) cinema.findViewById(R.id.tickt_lv), "2D通兑券");
		return Host.follow(cinema, DiscountTicketActivity.class);
	}

	@Test
	public void commentsPageByStarsAndAWrittenOneShowsAfterLogin() {
		MovieDetailActivity detail = openMovie();
		Host.tap(Host.find(detail.findViewById(R.id.comment), commentCountText(detail)));
		MovieEvaluateDetailActivity comments = Host.follow(detail, MovieEvaluateDetailActivity.class);
		ViewPager pager = (ViewPager) comments.findViewById(R.id.pager);
		PullToRefreshListView all = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.comment_content_list);
		// The all-comments tab (pager page 0) loads 5 comments first; two pulls page through the
		// rest.
		assertEquals(5, rows(all));
		Host.pull(all, true);
		Host.pull(all, true);
		// Twelve comments of the data and those written in this run, each once.
		List<MovieCommentListInfo> shown = ((MovieCommentContentView) pager.getChildAt(0)).mInfoList;
		assertTrue(rows(all) >= 12 && rows(all) == shown.size());
		// The number of distinct ids equals the size, so no page repeated a comment from the one
		// before.
		assertEquals(shown.size(), shown.stream().map(c -> c.id).distinct().count());
		Button five = (Button) comments.findViewById(R.id.five);
		assertTrue(five.getText().toString().startsWith("五星"));

		// The five-star tab is chosen first, so after returning, the written comment is looked for
		// on pager page 1.
		Host.tap(five);
		Host.tap(comments.findViewById(R.id.comment_write));
		MovieEvaluateActivity write = Host.follow(comments, MovieEvaluateActivity.class);
		((RatingBar) write.findViewById(R.id.ratingBar_1)).setRating(5);
		// nanoTime makes the text unique, so the check cannot match a comment stored by an earlier
		// test.
		String text = "第二次看依然感动 " + System.nanoTime();
		((EditText) write.findViewById(R.id.context)).setText(text);
		// Submitting while logged out opens login; after lisi logs in, a second submit sends the
		// comment.
		Host.tap(write.findViewById(R.id.submit));
		LoginActivity login = Host.follow(write, LoginActivity.class);
		logIn(login, "lisi", "654321");
		Host.tap(write.findViewById(R.id.submit));
		// Hands the writing screen's result back to the comments screen; the new comment must then
		// come first in the five-star list.
		Host.returnResult(comments, write);
		MovieCommentContentView fives = (MovieCommentContentView) pager.getChildAt(1);
		assertEquals(text, fives.mInfoList.get(0).comment);
		assertTrue(Host.texts(fives).contains(text));
	}

	@Test
	public void aCommentShorterThanFiveCharactersIsRefused() {
		MovieDetailActivity detail = openMovie();
		Host.tap(detail.findViewById(R.id.btn_comment));
		MovieEvaluateActivity write = Host.follow(detail, MovieEvaluateActivity.class);
		((RatingBar) write.findViewById(R.id.ratingBar_1)).setRating(4);
		((EditText) write.findViewById(R.id.context)).setText("好看");
		// 好看 has two characters, under the five-character minimum, so it is refused with
		// input_min_number, nothing is started and the screen stays open.
		Host.tap(write.findViewById(R.id.submit));
		assertEquals(write.getString(R.string.input_min_number), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(write).getNextStartedActivity());
		assertFalse(write.isFinishing());
	}

	private MovieActivity openMovies() {
		com.lanmetro.app.main.MainActivity home = home();
		// Opens the movie screen from the 电影票 cell in the home screen's first function row.
		Host.tap(home.findViewById(R.id.main_func_row1), "电影票");
		return Host.follow(home, MovieActivity.class);
	}

	private MovieDetailActivity openMovie() {
		MovieActivity movies = openMovies();
		// Opens 流浪星球 from the now-showing pager.
		Host.tap(poster((ViewPager) movieView(movies, 1).findViewById(R.id.movie_pager), "流浪星球"));
		return Host.follow(movies, MovieDetailActivity.class);
	}

	private static String commentCountText(MovieDetailActivity detail) {
		// Scans the comment list's texts for the first one that starts with movie_comment_start.
		for (String t : Host.texts(detail.findViewById(R.id.comment))) {
			if (t.startsWith(detail.getString(R.string.movie_comment_start))) {
				return t;
			}
		}
		throw new AssertionError("no comment count");
	}

	/** The now-showing (1) or coming (0) page of the movie screen. */
	private static HotMovieView movieView(MovieActivity movies, int type) {
		// Both pages are children of the movie screen's pager; they are told apart by mMovieType,
		// not by position.
		ViewGroup pager = (ViewGroup) movies.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof HotMovieView && ((HotMovieView) pager.getChildAt(i)).mMovieType == type) {
				return (HotMovieView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no movie page of type " + type);
	}

	/** The poster of the movie with the given name. */
	private static View poster(ViewPager pager, String name) {
		// Only the pager's current children are searched, so the movie must be on a page the pager
		// has already created. The first page whose texts include the name gives its img view.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View item = pager.getChildAt(i);
			if (Host.find(item, name) != null) {
				return item.findViewById(R.id.img);
			}
		}
		throw new AssertionError("no poster of " + name + ": " + Host.texts(pager));
	}

	private static int rows(PullToRefreshListView list) {
		AdapterView<?> view = list.getRefreshableView();
		// Drops the two non-data entries that the list's adapter counts.
		return view.getAdapter().getCount() - 2;
	}
}
