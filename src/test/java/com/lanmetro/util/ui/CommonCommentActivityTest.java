/*
 * Exercises a restaurant's comment screen reached from the home food entry: tab counts, paging by
 * pull, the five-star filter, writing a comment after login and where the new comment then
 * appears. That includes the user's evaluations list and its detail screen. Adapter counts
 * subtract 2 for the list's two non-data rows, and the row read after writing relies on the same
 * header at position 0.
 */
package com.lanmetro.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.food.FoodDetailActivity;
import com.lanmetro.app.food.FoodMainActivity;
import com.lanmetro.app.food.FoodMoreActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.shopping.FoodsShopEvaluateActivity;
import com.lanmetro.app.user.evaluation.EvaluationMainActivity;
import com.lanmetro.app.user.evaluation.EvaluationRestaurantDetailActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;
import com.lanmetro.util.ui.activity.CommonCommentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CommonCommentActivityTest extends AppTestBase {

	@Test
	public void shopCommentsCountStarsFilterPageWithoutRepeatsAndTakeANewOneAfterLogin() {
		CommonCommentActivity comments = commentsOfShop1();
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.common_comment_list);
		ListView rows = list.getRefreshableView();
		int all = tabCount(comments, R.id.all);
		// The shop has more comments than one page of 5 and at most 10, so two pages hold them
		// all.
		assertTrue(all > 5 && all <= 10);
		assertEquals(5, rows.getAdapter().getCount() - 2);
		Host.pull(list, true);
		// The first pull loads the second page, after which every comment is listed.
		assertEquals(all, rows.getAdapter().getCount() - 2);
		Host.pull(list, true);
		// A further pull finds no page left: a toast says so, refreshing stops, and no row is
		// added or repeated.
		assertEquals(comments.getString(R.string.is_2_page_end), ShadowToast.getTextOfLatestToast());
		assertFalse(list.isRefreshing());
		assertEquals(all, rows.getAdapter().getCount() - 2);

		Host.tap(comments.findViewById(R.id.five));
		int five = tabCount(comments, R.id.five);
		// The five-star tab holds some but not all of the comments, and the list shows exactly
		// that many.
		assertTrue(five > 0 && five < all);
		assertEquals(five, rows.getAdapter().getCount() - 2);

		// Writing asks for login first, then opens the shop's evaluation screen.
		Host.tap(comments.findViewById(R.id.comment_write));
		logInForResult(comments, "zhangsan", "123456");
		FoodsShopEvaluateActivity write = Host.follow(comments, FoodsShopEvaluateActivity.class);
		// All four ratings are set to 5, the score the evaluation row must show later.
		for (int bar : new int[] { R.id.ratingBar_1, R.id.ratingBar_2, R.id.ratingBar_3, R.id.ratingBar_4 }) {
			((RatingBar) write.findViewById(bar)).setRating(5);
		}
		((EditText) write.findViewById(R.id.context)).setText("新开的毛血旺分量很足，推荐！");
		Host.tap(write.findViewById(R.id.submit));
		assertTrue(write.isFinishing());

		Host.tap(comments.findViewById(R.id.all));
		// Back on the all tab, the count has grown by the new comment.
		assertEquals(all + 1, tabCount(comments, R.id.all));
		// List position 0 is the pull-to-refresh header.
		List<String> first = Host.texts(rows.getChildAt(1 - rows.getFirstVisiblePosition()));
		assertTrue(first.toString(), first.contains("张三") && first.contains("新开的毛血旺分量很足，推荐！"));
		JsonArray mine = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "restaurantComment");
		// The stored content is that of the last restaurantComment for the user's token.
		assertEquals("新开的毛血旺分量很足，推荐！", mine.get(mine.size() - 1).getAsJsonObject().get("content").getAsString());

		// "My evaluations" lists it on the restaurant tab with its scores, and its detail shows it.
		EvaluationMainActivity evaluations = menuEntry(home(), R.id.my_tevaluation, EvaluationMainActivity.class);
		Host.tap(evaluations.findViewById(R.id.restaurant));
		View row = row(evaluations, "蜀香园川菜馆");
		assertTrue(Host.texts(row).toString(), Host.texts(row).containsAll(List.of("5", "￥85")));
		tapRow(row);
		EvaluationRestaurantDetailActivity detail = Host.follow(evaluations, EvaluationRestaurantDetailActivity.class);
		List<String> shown = Host.texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("蜀香园川菜馆", "新开的毛血旺分量很足，推荐！", "￥85")));
	}

	private CommonCommentActivity commentsOfShop1() {
		MainActivity home = home();
		Host.tap(home.findViewById(R.id.main_func_row1), "美食");
		FoodMainActivity food = Host.follow(home, FoodMainActivity.class);
		// The discovery header's right title opens the longer restaurant list.
		Host.tap(food.findViewById(R.id.discovery).findViewById(R.id.right_title));
		FoodMoreActivity more = Host.follow(food, FoodMoreActivity.class);
		tapRow(((PullToRefreshListView) more.findViewById(R.id.listView)).getRefreshableView(), "蜀香园川菜馆");
		FoodDetailActivity detail = Host.follow(more, FoodDetailActivity.class);
		Host.tap(detail.findViewById(R.id.comment_title));
		return Host.follow(detail, CommonCommentActivity.class);
	}
}
