package com.lanmetro;

import android.content.Intent;
import android.widget.EditText;

import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.backend.Backend;
import com.lanmetro.host.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Tests start the app as its host does: the backend stand-in first, the application after. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestBase {

	protected Backend backend;

	@Before
	public void prepareHost() {
		backend = Host.prepare();
	}

	/** The launcher screen, started as the system starts it. */
	protected MainActivity home() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Host.start(MainActivity.class, launch);
	}

	/** Types a login name and password on the login screen and taps login. */
	protected void logIn(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.login_accout)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		Host.tap(login.findViewById(R.id.login_button));
	}
}
