/*
 * Files a repair request from the property-service folder, logging in when asked. It fills the
 * item and description, adds two camera photos and deletes one, then confirms the submit dialog.
 * The stored apply is checked, along with how "my applications" and its detail show it.
 */
package com.lanmetro.app.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.apply.MyApplyMainActivity;
import com.lanmetro.app.user.apply.MyFixDetailActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class RepairTest extends AppTestBase {

	@Test
	public void aRepairWithAPhotoIsSentAndConfirmedAndKeptForTheUser() throws Exception {
		MainActivity home = home();
		tapFolderCell(home, "物业服务", "物业报修");
		logInForResult(home, "lisi", "654321");
		RepairMainActivity repair = Host.follow(home, RepairMainActivity.class);
		// The repair company is already filled in for this user before anything is typed.
		assertEquals("园区物业管理处", ((TextView) repair.findViewById(R.id.repair_company)).getText().toString());
		((EditText) repair.findViewById(R.id.repair_item)).setText("3楼茶水间水龙头");
		((EditText) repair.findViewById(R.id.repair_content)).setText("水龙头关不紧，一直滴水。");
		GridView grid = (GridView) repair.findViewById(R.id.repair_photos);
		addCameraPhoto(repair, grid);
		addCameraPhoto(repair, grid);
		// Look at the first photo and delete it.
		deletePhoto(repair, grid, 0);
		// Two photos added and one deleted leave one photo, as the stored imgUrls confirm. The
		// grid still counts 2 cells, so it holds one cell beyond the photos.
		assertEquals(2, grid.getAdapter().getCount());

		Host.tap(repair.findViewById(R.id.submit));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Host.texts(dialog).contains(repair.getString(R.string.repair_dialog_content)));
		// Submitting only opens a confirmation dialog. The apply is sent when its confirm button
		// is tapped, after which the screen finishes.
		Host.tap(dialog.findViewById(R.id.confirm));
		assertTrue(repair.isFinishing());

		JsonArray applies = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "repairApply");
		JsonObject apply = applies.get(applies.size() - 1).getAsJsonObject();
		assertEquals("3楼茶水间水龙头", apply.get("title").getAsString());
		// Contact and phone were never typed on the screen; they come with the logged-in account.
		assertEquals("李四", apply.get("contact").getAsString());
		assertEquals("13900139000", apply.get("tel").getAsString());
		assertEquals(1, apply.getAsJsonArray("imgUrls").size());
		assertEquals("等待维修", apply.getAsJsonObject("status").get("name").getAsString());

		// "My applications" lists it with its status, and its detail shows what was sent.
		MyApplyMainActivity mine = myApplies(home, R.id.fix);
		View row = row(mine, "3楼茶水间水龙头");
		// The company line is the myfix_company format string filled with the company name, so it
		// is compared through the same resource.
		assertTrue(Host.texts(row).toString(), Host.texts(row).containsAll(List.of("等待维修", mine.getString(R.string.myfix_company, "园区物业管理处"))));
		tapRow(row);
		MyFixDetailActivity fix = Host.follow(mine, MyFixDetailActivity.class);
		assertTrue(Host.texts(fix.getWindow().getDecorView()).containsAll(List.of("等待维修", "李四", "水龙头关不紧，一直滴水。")));
		assertEquals(1, ((GridView) fix.findViewById(R.id.repair_photos)).getAdapter().getCount());
	}
}
