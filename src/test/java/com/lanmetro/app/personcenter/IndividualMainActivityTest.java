/*
 * Tests the person centre, which is reached from the home screen's avatar after logging in. It
 * covers the profile texts, replacing the avatar with a camera photo (also across a screen
 * recreation), changing the phone number with a code sent to the old number, and changing the
 * login password. Each test starts with personCentre. user() reads the backend record of the
 * current session by its token, so the checks see what the screens actually sent.
 */
package com.lanmetro.app.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.personcenter.individual.ChangeLoginCode;
import com.lanmetro.app.personcenter.individual.ChangeUserPhone;
import com.lanmetro.app.personcenter.individual.IndividualMainActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

public class IndividualMainActivityTest extends AppTestBase {

	@Test
	public void theCentreShowsTheUserAndAPhotoTakenBecomesTheAvatar() throws Exception {
		IndividualMainActivity centre = personCentre("zhaoliu", "222222");
		List<String> texts = Host.texts(centre.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("赵六", "62001006", "园区物业管理处", "普通会员")));
		// The old avatar value is kept so the test can tell that an upload replaced it, without
		// matching any fixed value.
		String before = user().get("head_img").getAsString();

		Host.tap(centre.findViewById(R.id.login_in));
		Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
		// Robolectric starts no camera, so the test plays its part. It takes the started intent
		// and writes a 40×40 red JPEG to the file named by its EXTRA_OUTPUT Uri. It then delivers
		// RESULT_OK with no data, which leaves the activity to read the photo from that file.
		ShadowActivity.IntentForResult camera = shadowOf(centre).getNextStartedActivityForResult();
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(photo.getPath());
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(centre).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Host.settle();
		assertEquals(centre.getString(R.string.toast_save_success), ShadowToast.getTextOfLatestToast());
		assertNotEquals(before, user().get("head_img").getAsString());

		// The phone turns while the camera is open: the recreated screen still takes the photo.
		before = user().get("head_img").getAsString();
		// A fresh centre is built from the same intent. The camera result is delivered to the
		// instance returned by recreate(), not to the one that started the camera, so the avatar
		// changes only if the pending photo survives recreation.
		ActivityController<IndividualMainActivity> screen = Robolectric.buildActivity(IndividualMainActivity.class,
				centre.getIntent()).setup();
		Host.tap(screen.get().findViewById(R.id.login_in));
		Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
		camera = shadowOf(screen.get()).getNextStartedActivityForResult();
		out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(screen.recreate().get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Host.settle();
		assertNotEquals(before, user().get("head_img").getAsString());
	}

	@Test
	public void theCodeSentToThePhoneChangesTheNumber() {
		IndividualMainActivity centre = personCentre("zhaoliu", "222222");
		Host.tap(centre.findViewById(R.id.phone_layout));
		ChangeUserPhone change = Host.follow(centre, ChangeUserPhone.class);
		String old = ((TextView) change.findViewById(R.id.oldNumber)).getText().toString();
		Host.tap(change.findViewById(R.id.getCode));
		// Whichever of the two candidate numbers differs from the one shown is used, so the change
		// is always to a new number whatever the account held before.
		String phone = old.equals("13612345678") ? "13687654321" : "13612345678";
		type(change, R.id.newCode, phone);
		type(change, R.id.new_phone_again, phone);
		// The code is looked up under the old number, because the getCode tap above requested it
		// for that number.
		type(change, R.id.sureCode, backend.store.codes.get(old));
		Host.tap(change.findViewById(R.id.sure));
		// The centre's phone text is checked only after the change screen's result is handed back
		// to it. The three checks then cover the screen, the backend record and the app's cached
		// user info.
		Host.returnResult(centre, change);
		assertEquals(phone, ((TextView) centre.findViewById(R.id.tel)).getText().toString());
		assertEquals(phone, user().get("userPhone").getAsString());
		assertEquals(phone, GreenlandApplication.getInstance().getUserInfo().userPhone);
	}

	@Test
	public void twoDifferentNewNumbersAreRefused() {
		IndividualMainActivity centre = personCentre("zhaoliu", "222222");
		Host.tap(centre.findViewById(R.id.phone_layout));
		ChangeUserPhone change = Host.follow(centre, ChangeUserPhone.class);
		type(change, R.id.newCode, "13611112222");
		type(change, R.id.new_phone_again, "13611113333");
		// This code was never requested. The refusal and the screen staying open rest only on the
		// two new numbers differing.
		type(change, R.id.sureCode, "123456");
		Host.tap(change.findViewById(R.id.sure));
		assertEquals(change.getString(R.string.not_same_number), ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
	}

	@Test
	public void theOldPasswordChangesToTheNewOne() {
		IndividualMainActivity centre = personCentre("sunqi", "333333");
		// In this layout the view with id delete is what opens the password-change screen.
		Host.tap(centre.findViewById(R.id.delete));
		ChangeLoginCode code = Host.follow(centre, ChangeLoginCode.class);
		type(code, R.id.oldCode, "333333");
		type(code, R.id.newCode, "334455");
		type(code, R.id.sureCode, "334455");
		Host.tap(code.findViewById(R.id.next));
		assertTrue(code.isFinishing());
		assertEquals("334455", user().get("login_psw").getAsString());
	}

	/** Logs in from the home screen's slide menu and opens the person centre from its avatar. */
	private IndividualMainActivity personCentre(String name, String password) {
		MainActivity home = home();
		logIn(openLogin(home), name, password);
		// Login is settled before the avatar is tapped, so the tap happens as a logged-in user.
		Host.settle();
		Host.tap(home.findViewById(R.id.login_in));
		return Host.follow(home, IndividualMainActivity.class);
	}

	/** What the backend holds for the logged-in user. */
	private JsonObject user() {
		// Keyed by the token of the current session, so it reads the account that logged in most
		// recently.
		return backend.store.users.get(GreenlandApplication.getInstance().getUserInfo().token);
	}
}
