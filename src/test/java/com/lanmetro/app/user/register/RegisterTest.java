/*
 * Drives card activation through the UI against the in-process backend, from the home screen's
 * login to the activate screen and the card check, then fills the user form, asks for an SMS code
 * and registers. The first test reads the code the backend stored for the phone, so the send tap
 * must come before the code is typed. The second test types a code that surely differs from it and
 * expects a refusal, with the check screen left open and no user logged in. Both tests share the
 * same path through activate and fill.
 */
package com.lanmetro.app.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.notify.NotifyDetailActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RegisterTest extends AppTestBase {

	@Test
	public void anActivatedCardWithThePhonesCodeBecomesALoggedInAccount() {
		RegisterCheck check = activate("62001003", "1234");
		// The check screen must already show the card number, the card's kind and its owner, as
		// looked up from the card and password.
		assertTrue(Host.texts(check.getWindow().getDecorView()).containsAll(List.of("62001003", "企业卡", "星河广告有限公司")));
		fill(check, "zhouba", "13300133000");
		Host.tap(check.findViewById(R.id.register_code_send));
		// The code is only in the backend's store after the send tap above, and it is keyed by
		// phone number.
		type(check, R.id.register_code_num, backend.store.codes.get("13300133000"));
		Host.tap(check.findViewById(R.id.regist));
		RegisterSuccess success = Host.follow(check, RegisterSuccess.class);
		assertEquals(success.getString(R.string.checksuccess_name, "zhouba"),
				((TextView) success.findViewById(R.id.detail)).getText().toString());
		assertEquals("62001003", GreenlandApplication.getInstance().getUserInfo().cardNo);
	}

	@Test
	public void aWrongCodeIsRefused() {
		RegisterCheck check = activate("62001004", "4321");
		fill(check, "wujiu", "13300133001");
		Host.tap(check.findViewById(R.id.register_code_send));
		String code = backend.store.codes.get("13300133001");
		// Picks whichever of two fixed codes the backend did not issue, so the typed code is
		// always wrong.
		type(check, R.id.register_code_num, code.equals("111111") ? "222222" : "111111");
		Host.tap(check.findViewById(R.id.regist));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(check.isFinishing());
		assertNull(GreenlandApplication.getInstance().getUserInfo());
	}

	/** From the home screen's slide menu to login, its activate button, and the card's check. */
	private RegisterCheck activate(String card, String password) {
		MainActivity home = home();
		LoginActivity login = openLogin(home);
		Host.tap(login.findViewById(R.id.activate_button));
		RegisterMain main = Host.follow(login, RegisterMain.class);
		Host.tap(main.findViewById(R.id.about_card));
		// The about-card link must open a detail screen whose url extra is the backend's base URL.
		assertEquals(backend.baseUrl(), Host.follow(main, NotifyDetailActivity.class).getIntent().getStringExtra("url"));
		type(main, R.id.register_card_no, card);
		type(main, R.id.register_card_psw, password);
		Host.tap(main.findViewById(R.id.submit_bt));
		return Host.follow(main, RegisterCheck.class);
	}

	private static void fill(RegisterCheck check, String name, String phone) {
		type(check, R.id.register_user_name, name);
		// Password and its repeat are the same fixed value, so only name and phone differ between
		// tests.
		type(check, R.id.register_user_psw, "888888");
		type(check, R.id.register_user_psw_repeat, "888888");
		type(check, R.id.register_user_phone, phone);
	}
}
