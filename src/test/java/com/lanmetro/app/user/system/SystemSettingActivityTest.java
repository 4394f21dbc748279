/*
 * Checks the settings screen reached from the home slide menu: its update line, the update
 * dialog's version and notes, the contact mail chooser and the about screen. The second test
 * lowers the backend's version code to 1 so that no update is offered. It restores the old value
 * in a finally block so the change never outlives the test, even when an assertion fails.
 */
package com.lanmetro.app.user.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SystemSettingActivityTest extends AppTestBase {

	@Test
	public void settingsCheckForUpdatesWriteToTheContactAndShowTheAboutScreen() {
		SystemSettingActivity settings = menuEntry(home(), R.id.my_setting, SystemSettingActivity.class);
		// With the backend's default data a newer version exists, so the line shows the has-update
		// text before any tap.
		assertEquals(settings.getString(R.string.has_update),
				((TextView) settings.findViewById(R.id.check_result)).getText().toString());

		Host.tap(settings.findViewById(R.id.check_update));
		String dialog = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
		assertTrue(dialog, dialog.contains("1.1") && dialog.contains("新增停车预约"));

		Host.tap(settings.findViewById(R.id.contract));
		// The contact tap starts a chooser, and the mail intent is the one wrapped in its
		// EXTRA_INTENT; it must be a SENDTO to the contact address.
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + settings.getString(R.string.contact_email), mail.getDataString());

		Host.tap(settings.findViewById(R.id.about));
		Host.follow(settings, AboutActivity.class);
	}

	@Test
	public void withNoNewerVersionOnTheServerTheCheckSaysSo() {
		JsonObject version = backend.data.getAsJsonObject("version");
		int newest = version.get("versionCode").getAsInt();
		// With the server's version lowered to 1, the check must report that the app is already up
		// to date.
		version.addProperty("versionCode", 1);
		try {
			SystemSettingActivity settings = menuEntry(home(), R.id.my_setting, SystemSettingActivity.class);
			Host.tap(settings.findViewById(R.id.check_update));
			assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
					.contains(settings.getString(R.string.already_lasted_version)));
		} finally {
			version.addProperty("versionCode", newest);
		}
	}
}
