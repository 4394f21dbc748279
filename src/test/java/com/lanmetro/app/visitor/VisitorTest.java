/*
 * Books a visitor appointment end to end: from the home folder cell, through login for result, to
 * the visitor form with its date and car plate rows and the confirmation dialog. It then checks
 * what the backend stored under the user's token and how the user's applications list and detail
 * show it. The date picked is two days ahead, and the stored visitDate is compared with today plus
 * two days in yyyy-MM-dd form, so both must come from the same clock.
 */
package com.lanmetro.app.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.apply.MyApplyMainActivity;
import com.lanmetro.app.user.apply.MyVisitorDetailActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VisitorTest extends AppTestBase {

	@Test
	public void visitorsWithTheirCarsAreRegisteredAndKeptForTheUser() {
		MainActivity home = home();
		tapFolderCell(home, "物业服务", "访客预约");
		logInForResult(home, "zhangsan", "123456");
		VisitorActivity visitor = Host.follow(home, VisitorActivity.class);
		// The form is filled with the user's company before anything is typed.
		assertEquals("蓝城科技有限公司", ((TextView) visitor.findViewById(R.id.company_name)).getText().toString());
		((EditText) visitor.findViewById(R.id.visitor_contact)).setText("13912345678");
		((EditText) visitor.findViewById(R.id.visitor_num)).setText("3");
		// Index 2 in the date picker must mean two days from today, matching inTwoDays below.
		pick(visitor.findViewById(R.id.visitor_date), 2);

		// Two rows added, the first of them removed again, and two plates typed.
		CarLicenseModifyView plates = (CarLicenseModifyView) visitor.findViewById(R.id.license_view);
		Host.tap(plates.getChildAt(0).findViewById(R.id.option));
		Host.tap(plates.getChildAt(0).findViewById(R.id.option));
		Host.tap(plates.getChildAt(1).findViewById(R.id.option));
		assertEquals(2, plates.getChildCount());
		((EditText) plates.getChildAt(0).findViewById(R.id.license_num)).setText("苏A12345");
		((CheckBox) plates.getChildAt(0).findViewById(R.id.cost_replace)).setChecked(true);
		((EditText) plates.getChildAt(1).findViewById(R.id.license_num)).setText("苏B67890");

		Host.tap(visitor.findViewById(R.id.submit_bt));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Host.texts(dialog).contains(visitor.getString(R.string.visitor_information_result_detail)));
		Host.tap(dialog.findViewById(R.id.confirm));
		assertTrue(visitor.isFinishing());

		JsonArray applies = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "visitorApply");
		// The newest application is the last one in the user's list.
		JsonObject apply = applies.get(applies.size() - 1).getAsJsonObject();
		// Two days in milliseconds is 2 * 24 * 3600 * 1000 = 172800000; the long literal keeps the
		// product from overflowing int.
		String inTwoDays = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 2 * 24L * 3600 * 1000));
		assertEquals(inTwoDays, apply.get("visitDate").getAsString());
		assertEquals("3", apply.get("visitNum").getAsString());
		assertEquals("13912345678", apply.get("visitTel").getAsString());
		JsonArray cars = apply.getAsJsonArray("visitCarInfo");
		assertEquals(2, cars.size());
		assertEquals("苏A12345", cars.get(0).getAsJsonObject().get("no").getAsString());
		// Only the first car was ticked for cost replacement, and the tick is stored as the string
		// "1".
		assertEquals("1", cars.get(0).getAsJsonObject().get("replace").getAsString());
		assertEquals("苏B67890", cars.get(1).getAsJsonObject().get("no").getAsString());

		// "My applications" lists it with its status, and its detail shows the visitors and their cars.
		MyApplyMainActivity mine = myApplies(home, R.id.visitor);
		// The application's row is found by its visit date text.
		View row = row(mine, inTwoDays);
		assertTrue(Host.texts(row).toString(), Host.texts(row).containsAll(List.of("3", "预订成功")));
		tapRow(row);
		MyVisitorDetailActivity shown = Host.follow(mine, MyVisitorDetailActivity.class);
		List<String> texts = Host.texts(shown.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("预订成功", "13912345678", "苏A12345", "苏B67890")));
	}
}
