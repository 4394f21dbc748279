/*
 * The host's part, which Android plays on a device and Robolectric plays here: it starts the backend
 * stand-in, writes the app's own setting (greenland.config in the app's folder on external storage,
 * first line the backend's base URL) before the application is created, starts activities as the
 * system would, lets the main looper run until the replies have arrived, and reads or pictures the
 * screen.
 * Classes that use it run with @LazyApplication(ON), so that the setting is in place first.
 */
package com.lanmetro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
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
				// The app's own folder there, where Robolectric puts it (a device adds "/files").
				File files = new File(storage, "Android/data/com.lanmetro");
				files.mkdirs();
				FileWriter writer = new FileWriter(new File(files, "greenland.config"));
				writer.write(backend.baseUrl() + "\n");
				writer.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
		return backend;
	}

	/** Starts an activity with the intent given, as the system does, and waits for its replies. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, parcelled(intent)).setup().get();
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

	/** The intent as another process gets it: written to a Parcel and read back, extras copied. */
	static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/**
	 * Runs the main looper, 50 ms of its clock at a time so that animations and delayed messages
	 * go on, until no request of the app is under way and nothing is left for the looper to do.
	 */
	public static void settle() {
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() < start + 15000) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (System.currentTimeMillis() - start >= 150 && !appWorking() && Backend.get().quiet(100)
					&& shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** True while a worker thread of the app's HTTP clients or image loader runs a task. */
	private static boolean appWorking() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				String c = frame.getClassName();
				if (c.startsWith("com.loopj.android.http.AsyncHttpRequest")
						|| c.startsWith("com.nostra13.universalimageloader.core.LoadAndDisplayImageTask")
						|| c.startsWith("com.lanmetro.util.net.")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Clicks a view as a user taps it, then waits for the replies. */
	public static void tap(View view) {
		// A check box or radio button toggles on a tap even when no listener hears it.
		if (!view.performClick() && !(view instanceof CompoundButton)) {
			throw new AssertionError("nothing handles a tap on " + view);
		}
		settle();
	}

	/** Taps the shown view whose text is the given one (or its nearest clickable parent). */
	public static void tap(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" on screen: " + texts(root));
		}
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		tap(view);
	}

	/** The shown TextView under root whose text is the given one, or null. */
	public static TextView find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Pulls a pull-to-refresh list from its end (up) or its top (down) and lets go: the library's
	 * own release step (PullToRefreshBase.onTouchEvent, ACTION_UP): refreshing in that direction and
	 * the screen's listener called.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void pull(PullToRefreshBase view, boolean up) {
		try {
			Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
			mode.setAccessible(true);
			mode.set(view, up ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
			Method setState = PullToRefreshBase.class.getDeclaredMethod("setState", PullToRefreshBase.State.class,
					boolean[].class);
			setState.setAccessible(true);
			setState.invoke(view, PullToRefreshBase.State.REFRESHING, new boolean[] { true });
			Field two = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			two.setAccessible(true);
			Field one = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
			one.setAccessible(true);
			if (two.get(view) != null) {
				PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) two.get(view);
				if (up) {
					listener.onPullUpToRefresh(view);
				} else {
					listener.onPullDownToRefresh(view);
				}
			} else {
				((PullToRefreshBase.OnRefreshListener) one.get(view)).onRefresh(view);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		settle();
	}

	/** Hands the result of a finished activity back to the one that started it for a result. */
	public static void returnResult(Activity caller, Activity finished) {
		if (!finished.isFinishing()) {
			throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
		}
		Intent result = shadowOf(finished).getResultIntent();
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				result == null ? null : parcelled(result));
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
