/*
 * Places a purchase from the property-service folder of the home screen, logging in when asked. It
 * pages the purchase lists, picks quantities of goods and confirms through two screens. The result
 * screen is checked against the apply record the backend stored. The same apply is then found
 * under "my applications" with its status and detail.
 */
package com.lanmetro.app.purchaseagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.apply.MyApplyMainActivity;
import com.lanmetro.app.user.apply.MyPurchaseDetailActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.List;

public class PurchaseTest extends AppTestBase {

	@Test
	public void goodsOfAPurchaseListAreChosenConfirmedWithTheOrderNumberAndSubmitted() {
		MainActivity home = home();
		tapFolderCell(home, "物业服务", "到店购");
		// The folder cell asks for a login; once logged in for a result, the home screen goes on
		// to the purchase lists.
		logInForResult(home, "zhangsan", "123456");
		PurchaseMainActivity lists = Host.follow(home, PurchaseMainActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) lists.findViewById(R.id.listView);
		// The adapter counts two rows beyond the lists, so a count of 5 means 3 lists on the first
		// page. Pulling up loads the next page, and a count of 7 means 5 lists.
		assertEquals(3, list.getRefreshableView().getAdapter().getCount() - 2);
		Host.pull(list, true);
		assertEquals(5, list.getRefreshableView().getAdapter().getCount() - 2);

		tapRow(list.getRefreshableView(), "饮用水与茶歇");
		PurchaseDetailActivity detail = Host.follow(lists, PurchaseDetailActivity.class);
		assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("桶装水与茶歇零食，每周一配送。"));
		ListView goods = (ListView) detail.findViewById(R.id.scan_list);
		// Water is increased twice and coffee once. The stored apply holds 2 goods entries, one
		// per distinct goods.
		Host.tap(row(goods, "桶装饮用水").findViewById(R.id.plus));
		Host.tap(row(goods, "桶装饮用水").findViewById(R.id.plus));
		Host.tap(row(goods, "速溶咖啡").findViewById(R.id.plus));
		Host.tap(detail.findViewById(R.id.apply_purchase));
		PurchaseConfirmActivity confirm = Host.follow(detail, PurchaseConfirmActivity.class);
		assertEquals("￥81.0", ((TextView) confirm.findViewById(R.id.purchase_sum)).getText().toString());
		Host.tap(confirm.findViewById(R.id.purchas_confirm_button));
		PurchaseConfirmOrderActivity order = Host.follow(confirm, PurchaseConfirmOrderActivity.class);
		Host.tap(order.findViewById(R.id.purchas_confirm_button));
		PurchasePayResultActivity result = Host.follow(order, PurchasePayResultActivity.class);

		// The last entry under this user's token is taken as the apply just submitted.
		JsonArray applies = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "purchaseApply");
		JsonObject apply = applies.get(applies.size() - 1).getAsJsonObject();
		List<String> shown = Host.texts(result.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of(apply.get("orderNo").getAsString(), "张三", "￥81.0")));
		// The stored total is the plain "81", while the result screen shows "￥81.0" and the detail
		// shows "￥81".
		assertEquals("81", apply.get("totalPrice").getAsString());
		assertEquals("饮用水与茶歇", apply.get("title").getAsString());
		assertEquals(2, apply.getAsJsonArray("goodInfos").size());

		// "My applications" lists it with its status, and its detail shows the goods and the total.
		MyApplyMainActivity mine = myApplies(home, R.id.purchase);
		View row = row(mine, "饮用水与茶歇");
		assertTrue(Host.texts(row).toString(), Host.texts(row).contains("等待确认"));
		tapRow(row);
		MyPurchaseDetailActivity purchase = Host.follow(mine, MyPurchaseDetailActivity.class);
		shown = Host.texts(purchase.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("等待确认", "张三", "桶装饮用水", "速溶咖啡", "￥81")));
	}
}
