/*
 * Checks that the cart adapter's total label sums price times count over only the checked rows,
 * and that it is rewritten on every check toggle.
 */
package com.lanmetro.app.shopping.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.shopping.info.ShoppingCartInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class ShoppingCartAdapterTest extends AppTestBase {

	@Test
	public void theTotalIsPriceTimesCountOverTheCheckedRowsInCents() {
		Context context = RuntimeEnvironment.getApplication();
		TextView total = new TextView(context);
		ShoppingCartAdapter adapter = new ShoppingCartAdapter(context);
		// The third view given to setMember is the one the asserts read as the total. The other
		// views are fresh and are never inspected.
		adapter.setMember(new LinearLayout(context), new CheckBox(context), total, new TextView(context), new TextView(context));
		adapter.setList(List.of(item("1", "79.90", "3"), item("2", "59.90", "1")));
		ListView list = new ListView(context);
		// Rows are built through getView so that their check boxes exist, and react to clicks,
		// before the test clicks them.
		View first = adapter.getView(0, null, list);
		View second = adapter.getView(1, null, list);

		// Only the first row is checked, so the total is 79.90 × 3 = 239.70, shown without the
		// trailing zero as 239.7.
		first.findViewById(R.id.commodityCheck).performClick();
		assertEquals("合计：￥239.7", total.getText().toString());
		// Both rows are checked, so the total is 239.70 + 59.90 × 1 = 299.60, shown as 299.6.
		second.findViewById(R.id.commodityCheck).performClick();
		assertEquals("合计：￥299.6", total.getText().toString());
		// Unchecking the first row removes its 239.70, which leaves 59.90 × 1 = 59.9.
		first.findViewById(R.id.commodityCheck).performClick();
		assertEquals("合计：￥59.9", total.getText().toString());
	}

	private static ShoppingCartInfo item(String goodsId, String price, String num) {
		ShoppingCartInfo info = new ShoppingCartInfo();
		info.goodsId = goodsId;
		info.shopId = "1";
		info.price = price;
		info.num = num;
		return info;
	}
}
