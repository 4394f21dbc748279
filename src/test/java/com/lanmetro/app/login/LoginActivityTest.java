/*
 * Checks logging in and out from the home screen's slide menu: the user kept in memory on the
 * application, the token kept in the "user_token" preferences, and the name the menu shows. A
 * token kept without a user in memory makes the next home screen log in again; logout empties
 * both, so it does not.
 */
package com.lanmetro.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.TextView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

	@Test
	public void logInFromTheSlideMenuKeepsTheTokenAndTheMenuShowsTheUser() {
		MainActivity home = home();
		LoginActivity login = openLogin(home);
		logIn(login, "zhangsan", "123456");
		assertEquals(home.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		// The preferences file and its key are both named "user_token", and they must hold the
		// same token as the user in memory.
		assertEquals(token, home.getSharedPreferences("user_token", Context.MODE_PRIVATE).getString("user_token", ""));
		assertEquals("张三", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
		assertEquals("江东中路1号A座1201", GreenlandApplication.getInstance().getUserInfo().userAddress.addressDetial);
		// A home screen opened again while logged in keeps its header icon's size once the avatar loads.
		MainActivity again = home();
		// Once the avatar loads, the header icon must keep the width of the back button beside it.
		assertEquals(again.findViewById(R.id.back).getLayoutParams().width, again.findViewById(R.id.icon).getLayoutParams().width);
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStays() {
		LoginActivity login = openLogin(home());
		logIn(login, "zhangsan", "000000");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// isFinishing false means the login screen stays open for another try.
		assertFalse(login.isFinishing());
		assertNull(GreenlandApplication.getInstance().getUserInfo());
	}

	@Test
	public void aKeptTokenLogsInAgainWhenHomeResumes() {
		logIn(openLogin(home()), "zhangsan", "123456");
		// The process starts again: the user is gone from memory, the token is kept.
		GreenlandApplication.getInstance().setUserInfo(null);
		MainActivity home = home();
		assertEquals("张三", GreenlandApplication.getInstance().getUserInfo().username);
		assertEquals("张三", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
	}

	@Test
	public void logoutClearsTheUserTheTokenAndTheMenu() {
		MainActivity home = home();
		logIn(openLogin(home), "zhangsan", "123456");
		Host.tap(home.findViewById(R.id.delete));
		assertNull(GreenlandApplication.getInstance().getUserInfo());
		// The default null would come back if the key were removed, so "" shows that logout sets
		// it to an empty string.
		assertEquals("", home.getSharedPreferences("user_token", Context.MODE_PRIVATE).getString("user_token", null));
		assertEquals(home.getString(R.string.click_to_login),
				((TextView) home.findViewById(R.id.user_name)).getText().toString());
		// The next home screen does not log in again.
		home();
		// A new home screen after logout leaves the user null, so an empty token does not log in
		// again.
		assertNull(GreenlandApplication.getInstance().getUserInfo());
	}
}
