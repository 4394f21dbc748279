/*
 * The host's part, which Android plays on a device and Robolectric plays here: it starts the backend
 * stand-in, writes the app's own setting (greenland.config on external storage, first line the
 * backend's base URL) before the application is created, starts activities as the system would, lets
 * the main looper run until the replies have arrived, and reads or pictures the screen.
 * Classes that use it run with @LazyApplication(ON), so that the setting is in place first.
 */
package com.lanmetro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetro.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@DoNotInstrument
public class Host {

	private static File storage;

	/** Starts the backend and points the app's setting at it; call before the application exists. */
	public static Backend prepare() {
		Backend backend = Backend.get();
		try {
			if (storage == null) {
				storage = Files.createTempDirectory("external-storage").toFile();
				FileWriter writer = new FileWriter(new File(storage, "greenland.config"));
				writer.write(backend.baseUrl() + "\n");
				writer.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		return backend;
	}

	/** Starts an activity with the intent given, as the system does, and waits for its replies. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the activity that the given one asked the system for last, or fails if none. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		return start(expected, intent);
	}

	/** Runs the main looper until the backend has been quiet for a while. */
	public static void settle() {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Backend.get().quiet(250) && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Clicks a view as a user taps it, then waits for the replies. */
	public static void tap(View view) {
		if (!view.performClick()) {
			throw new AssertionError("nothing handles a tap on " + view);
		}
		settle();
	}

	/** The texts a user sees under the given view, in drawing order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void picture(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
