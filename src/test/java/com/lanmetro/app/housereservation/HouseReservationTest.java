/*
 * Books a house viewing from the home banner and checks the two refusals. The successful booking
 * reads the SMS code that the fake backend keeps per phone number, and later checks the booking
 * the backend files under that number. The form needs the code from send_number before submit, and
 * a submitted booking confirms through a dialog that returns to the home screen.
 */
package com.lanmetro.app.housereservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HouseReservationTest extends AppTestBase {

	@Test
	public void aViewingWithTheSmsCodeIsBookedAndConfirmed() {
		HouseReservationActivity house = openHouseViewing();
		((EditText) house.findViewById(R.id.house_name)).setText("王五");
		// The 女 choice is stored as sex "1" in the saved booking.
		Host.find(house.getWindow().getDecorView(), "女").performClick();
		((EditText) house.findViewById(R.id.house_tel)).setText("13700137000");
		Host.tap(house.findViewById(R.id.send_number));
		// The code is read straight from the backend, so the send tap must come first.
		String code = backend.store.codes.get("13700137000");
		((EditText) house.findViewById(R.id.house_check)).setText(code);
		((EditText) house.findViewById(R.id.house_licence)).setText("苏A88888");
		// Index 0 picks the first date offered.
		pick(house.findViewById(R.id.house_date), 0);
		Host.tap(house.findViewById(R.id.submit_bt));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Confirming the success dialog returns to the home screen.
		Host.tap(dialog.findViewById(R.id.confirm));
		Host.follow(house, MainActivity.class);

		JsonArray booked = backend.store.list("13700137000", "houseReservation");
		JsonObject viewing = booked.get(booked.size() - 1).getAsJsonObject();
		assertEquals("王五", viewing.get("name").getAsString());
		assertEquals("1", viewing.get("sex").getAsString());
		assertEquals("苏A88888", viewing.get("licence").getAsString());
	}

	@Test
	public void aWrongPhoneOrAWrongCheckCodeIsRefused() {
		HouseReservationActivity house = openHouseViewing();
		((EditText) house.findViewById(R.id.house_name)).setText("赵六");
		((EditText) house.findViewById(R.id.house_licence)).setText("苏A66666");
		((EditText) house.findViewById(R.id.house_tel)).setText("1360013");
		// A seven-digit number is refused before any code is sent.
		Host.tap(house.findViewById(R.id.send_number));
		assertEquals(house.getString(R.string.fill_right_telphone_no), ShadowToast.getTextOfLatestToast());
		((EditText) house.findViewById(R.id.house_tel)).setText("13600136000");
		((EditText) house.findViewById(R.id.house_check)).setText("000000");
		// The server's refusal of the code is shown as its own message, and the form stays open.
		Host.tap(house.findViewById(R.id.submit_bt));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(house).getNextStartedActivity());
	}

	private HouseReservationActivity openHouseViewing() {
		MainActivity home = home();
		// The first clickable banner image opens house viewing.
		Host.tap(firstClickableImage(home.findViewById(R.id.ad_view)));
		return Host.follow(home, HouseReservationActivity.class);
	}
}
