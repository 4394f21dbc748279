/*
 * Walks the forgotten-password flow from start to finish. From the login screen it opens the
 * recovery screen, requests a code for a phone and reads that code from the fake backend's store.
 * It then sets a new password and logs in with it on the login screen that stayed open underneath.
 */
package com.lanmetro.app.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.personcenter.findpsw.FindPassWordMainActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FindPassWordTest extends AppTestBase {

	@Test
	public void theCodeSentToThePhoneSetsANewPasswordThatTheNextLoginTakes() {
		MainActivity home = home();
		LoginActivity login = openLogin(home);
		Host.tap(login.findViewById(R.id.forget_button));
		FindPassWordMainActivity find = Host.follow(login, FindPassWordMainActivity.class);
		type(find, R.id.tel, "13700137000");
		// The code is read from the store only after this tap, which requests it for the typed
		// number.
		Host.tap(find.findViewById(R.id.tel_no));
		type(find, R.id.username, "wangwu");
		type(find, R.id.password, "112233");
		type(find, R.id.password_confirm, "112233");
		type(find, R.id.phone_check_number, backend.store.codes.get("13700137000"));
		Host.tap(find.findViewById(R.id.next));
		assertEquals(find.getString(R.string.pw_change_success), ShadowToast.getTextOfLatestToast());
		assertTrue(find.isFinishing());

		// The same login screen is reused. The name checked afterwards is the one in the user info
		// the app holds once the login succeeds.
		logIn(login, "wangwu", "112233");
		assertTrue(login.isFinishing());
		assertEquals("王五", GreenlandApplication.getInstance().getUserInfo().username);
	}
}
