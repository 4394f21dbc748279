package com.lanmetro.app.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.apply.MyApplyMainActivity;
import com.lanmetro.app.user.apply.MyFixDetailActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class RepairTest extends AppTestBase {

	@Test
	public void aRepairWithAPhotoIsSentAndConfirmedAndKeptForTheUser() throws Exception {
		MainActivity home = home();
		ServiceSteps.tapFolderCell(home, "物业服务", "物业报修");
		LoginActivity login = Host.follow(home, LoginActivity.class);
		logIn(login, "lisi", "654321");
		Host.returnResult(home, login);
		RepairMainActivity repair = Host.follow(home, RepairMainActivity.class);
		assertEquals("园区物业管理处", ((TextView) repair.findViewById(R.id.repair_company)).getText().toString());
		((EditText) repair.findViewById(R.id.repair_item)).setText("3楼茶水间水龙头");
		((EditText) repair.findViewById(R.id.repair_content)).setText("水龙头关不紧，一直滴水。");
		addCameraPhoto(repair);
		addCameraPhoto(repair);
		// Look at the first photo and delete it.
		GridView grid = (GridView) repair.findViewById(R.id.repair_photos);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		UploadPhotoDisplayActivity shown = Host.follow(repair, UploadPhotoDisplayActivity.class);
		Host.tap(shown.findViewById(R.id.delete));
		Host.returnResult(repair, shown);
		assertEquals(2, grid.getAdapter().getCount());

		Host.tap(repair.findViewById(R.id.submit));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Host.texts(dialog).contains(repair.getString(R.string.repair_dialog_content)));
		Host.tap(dialog.findViewById(R.id.confirm));
		assertTrue(repair.isFinishing());

		JsonArray applies = backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "repairApply");
		JsonObject apply = applies.get(applies.size() - 1).getAsJsonObject();
		assertEquals("3楼茶水间水龙头", apply.get("title").getAsString());
		assertEquals("李四", apply.get("contact").getAsString());
		assertEquals("13900139000", apply.get("tel").getAsString());
		assertEquals(1, apply.getAsJsonArray("imgUrls").size());
		assertEquals("等待维修", apply.getAsJsonObject("status").get("name").getAsString());

		// "My applications" lists it with its status, and its detail shows what was sent.
		MyApplyMainActivity mine = ServiceSteps.myApplies(home, R.id.fix);
		View row = ServiceSteps.row(mine, "3楼茶水间水龙头");
		assertTrue(Host.texts(row).toString(), Host.texts(row).containsAll(List.of("等待维修", mine.getString(R.string.myfix_company, "园区物业管理处"))));
		ServiceSteps.tap(row);
		MyFixDetailActivity fix = Host.follow(mine, MyFixDetailActivity.class);
		assertTrue(Host.texts(fix.getWindow().getDecorView()).containsAll(List.of("等待维修", "李四", "水龙头关不紧，一直滴水。")));
		assertEquals(1, ((GridView) fix.findViewById(R.id.repair_photos)).getAdapter().getCount());
	}

	/** Taps the add cell, chooses the camera, and hands back a photo as the camera app would. */
	private static void addCameraPhoto(RepairMainActivity repair) throws Exception {
		GridView grid = (GridView) repair.findViewById(R.id.repair_photos);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getChildAt(add), add, add);
		Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.camera));
		Intent camera = shadowOf(repair).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream file = new FileOutputStream(new File(out.getPath()));
		Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
		file.close();
		shadowOf(repair).receiveResult(camera, Activity.RESULT_OK, null);
		Host.settle();
	}
}
