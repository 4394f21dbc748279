/*
 * The start command (README): runs the app as its host does. The backend stand-in is started, the
 * app's setting points at it, the launcher activity of the manifest is started under Robolectric and
 * its requests answered; then the screen is saved as target/start.png and its visible texts printed,
 * with those of a dialog it shows.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.lanmetro.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.prepare();
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Only the first launcher activity returned is started, while a device's launcher offers
		// an entry for each one.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(app, launcher.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		Activity activity = Host.start(type, launch);
		File picture = new File("target/start.png");
		Host.picture(activity, picture);
		System.out.println("Started " + launcher.activityInfo.name + "; picture: " + picture.getAbsolutePath());
		for (String text : Host.texts(activity.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog over it:");
			for (String text : Host.texts(dialog.getWindow().getDecorView())) {
				System.out.println("  " + text);
			}
		}
	}
}
