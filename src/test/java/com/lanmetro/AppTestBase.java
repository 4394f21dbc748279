/*
 * Base for Robolectric tests that drive the app's screens the way a user does. Before any screen
 * starts, each test gets a fresh Backend from Host.prepare. The helpers chain Host.start, tap,
 * follow and returnResult to walk from the launcher through menus, lists, pickers and dialogs.
 * Order matters: a helper that follows a started screen must run after the tap that starts it.
 * field reads private members such as popup windows and page lists by reflection. balance and
 * assertAmounts compare what a screen shows with the user record the backend stores.
 */
package com.lanmetro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.repair.UploadPhotoDisplayActivity;
import com.lanmetro.app.user.apply.MyApplyMainActivity;
import com.lanmetro.app.user.order.MyReservationMainActivity;
import com.lanmetro.app.user.trading.MyTradingMainActivity;
import com.lanmetro.backend.Backend;
import com.lanmetro.host.Host;
import com.lanmetro.util.datatimepicker.WheelView;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;

/**
 * Tests start the app as its host does: the backend stand-in first, the application after.
 * The steps a user takes on many screens are here, for every test to share.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestBase {

	/**
	 * Replaced before every test; tests read its store and data to check what the app saved or
	 * should show.
	 */
	protected Backend backend;

	/**
	 * The application is loaded lazily, so this runs before the application object is created.
	 */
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

	/** Logs in on the login screen the given one asked for, and hands the result back to it. */
	protected void logInForResult(Activity caller, String name, String password) {
		// The caller must already have started the login screen. returnResult hands that screen's
		// result back to the caller so it can go on to the screen it was opening.
		LoginActivity login = Host.follow(caller, LoginActivity.class);
		logIn(login, name, password);
		Host.returnResult(caller, login);
	}

	/** Opens the slide menu of the home screen and taps its login entry. */
	protected static LoginActivity openLogin(MainActivity home) {
		return menuEntry(home, R.id.login_in, LoginActivity.class);
	}

	/** Logs in from the slide menu of a new home screen and taps one of the menu's entries. */
	protected <T extends Activity> T loggedInMenuEntry(String name, String password, int entry, Class<T> screen) {
		// The entry is tapped on the same home screen whose menu was used to log in.
		MainActivity home = home();
		logIn(openLogin(home), name, password);
		Host.tap(home.findViewById(entry));
		return Host.follow(home, screen);
	}

	/** Opens the home screen's slide menu, taps one of its entries and returns the screen it starts. */
	protected static <T extends Activity> T menuEntry(MainActivity home, int entry, Class<T> screen) {
		// The icon opens the slide menu, and the entry can only be tapped after that, on the same
		// home instance.
		Host.tap(home.findViewById(R.id.icon));
		Host.tap(home.findViewById(entry));
		return Host.follow(home, screen);
	}

	/** Opens the home screen folder of the given function row cell and taps one of its cells. */
	protected static void tapFolderCell(MainActivity home, String folder, String cell) {
		// Both taps find their target by its shown text: the folder in the first function row,
		// then the cell in the sub_func view the folder opens.
		Host.tap(home.findViewById(R.id.main_func_row0), folder);
		Host.tap(home.findViewById(R.id.sub_func), cell);
	}

	/** Opens "my applications" from the home screen's slide menu and shows the given tab. */
	protected static MyApplyMainActivity myApplies(MainActivity home, int tab) {
		MyApplyMainActivity applies = menuEntry(home, R.id.my_apply, MyApplyMainActivity.class);
		Host.tap(applies.findViewById(tab));
		return applies;
	}

	/** Opens "my reservations" from the home screen's slide menu and its list of the given kind. */
	protected static <T extends Activity> T myReservations(MainActivity home, String kind, Class<T> screen) {
		MyReservationMainActivity reservations = menuEntry(home, R.id.my_order, MyReservationMainActivity.class);
		tapRow((ListView) reservations.findViewById(R.id.hotel_list), kind);
		return Host.follow(reservations, screen);
	}

	/** The list of orders on a page of "my trading" (0 goods, 1 movie tickets, 2 cars). */
	@SuppressWarnings("unchecked")
	protected static ListView tradeList(MyTradingMainActivity trades, int page) {
		// Reads the activity's private views list. The page index picks the inflated page, and the
		// ListView returned is the inner list of that page's PullToRefreshListView.
		View view = ((List<View>) field(trades, "views")).get(page);
		return ((PullToRefreshListView) view.findViewById(R.id.trading_main_list)).getRefreshableView();
	}

	/** The shown row of a list or grid that holds the given text. */
	protected static View row(AdapterView<?> list, String text) {
		// Host.find may return a view deep inside a row. Climbing parents until the list's direct
		// child gives the row view that getPositionForView and performItemClick need.
		View view = Host.find(list, text);
		if (view == null) {
			// The message lists every text the list shows, so a failure tells what was there
			// instead.
			throw new AssertionError("no row \"" + text + "\": " + Host.texts(list));
		}
		while (view.getParent() != list) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Taps the shown row of a list or grid that holds the given text. */
	protected static void tapRow(AdapterView<?> list, String text) {
		tapRow(row(list, text));
	}

	/** The shown list row, anywhere on the screen, that holds the given text. */
	protected static View row(Activity screen, String text) {
		// Searches the whole window. The text must lie inside a row of some ListView, and the loop
		// climbs to the ancestor whose parent is that ListView.
		View view = Host.find(screen.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no row \"" + text + "\": " + Host.texts(screen.getWindow().getDecorView()));
		}
		while (!(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Taps a shown row of a list or grid, as a finger on it does. */
	protected static void tapRow(View row) {
		// The row must be a direct child of the list. The position comes from the list itself, and
		// performItemClick passes that position and its item id to the list's click listener as a
		// real tap would.
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Host.settle();
	}

	/** The row of a list that holds the given text, the list scrolled on until it shows it. */
	protected static View scrollToRow(ListView list, String text) {
		// Selects one position after another from the top until Host.find sees the text or every
		// position has been tried. For example, with 30 rows and the text on row 20, it stops once
		// row 20 is laid out. If the text never shows, row throws with the texts that are shown.
		for (int i = 0; Host.find(list, text) == null && i < list.getCount(); i++) {
			list.setSelection(i);
			Host.settle();
		}
		return row(list, text);
	}

	/** Taps an entry of the screen's open filter menu (its "popWindow"). */
	protected static void filter(Activity screen, int index) {
		((ListView) field(field(screen, "popWindow"), "listView")).performItemClick(null, index, 0);
		Host.settle();
	}

	/** Opens a picker from the given view, turns its wheel to the index and taps sure. */
	protected static void pick(View opener, int index) {
		Host.tap(opener);
		// The latest dialog is the picker that the tap just opened. Its wheel is set directly
		// instead of scrolled, and sure commits that index.
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView) picker.findViewById(R.id.picker)).setCurrentItem(index);
		Host.tap(picker.findViewById(R.id.sure));
	}

	/** The first clickable image under root, as a banner shows it, or null. */
	protected static View firstClickableImage(View root) {
		// Depth first, in child order, so the first match in layout order wins.
		if (root instanceof ImageView && root.isClickable()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = firstClickableImage(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the grid's add cell, chooses the camera, and hands back a photo as the camera app would. */
	protected static void addCameraPhoto(Activity screen, GridView grid) throws IOException {
		// The add cell is the grid's last item. With two photos plus the add cell, getCount is 3
		// and the add cell sits at position 2, which is also passed as its id.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getChildAt(add), add, add);
		// The add cell opens a dialog, and its camera button starts the capture intent that the
		// next line reads back.
		Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.camera));
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The app names the output file in EXTRA_OUTPUT. Writing a 16 by 12 JPEG there leaves a
		// real image where the app will read it.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream file = new FileOutputStream(new File(out.getPath()));
		Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
		file.close();
		// Delivering the result for the same intent lets Robolectric match it to the request code
		// the screen used.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		Host.settle();
	}

	/** Taps a photo of the grid and deletes it on the screen that shows it. */
	protected static void deletePhoto(Activity screen, GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		// The tap starts the photo display screen. After delete is tapped there, its result goes
		// back to the screen that owns the grid.
		UploadPhotoDisplayActivity shown = Host.follow(screen, UploadPhotoDisplayActivity.class);
		Host.tap(shown.findViewById(R.id.delete));
		Host.returnResult(screen, shown);
	}

	/** The balance the backend holds for the logged-in user. */
	protected BigDecimal balance() {
		// The users map is keyed by the current login's token, and the balance is read as a
		// BigDecimal so amounts compare exactly.
		return backend.store.users.get(GreenlandApplication.getInstance().getUserInfo().token).get("balance").getAsBigDecimal();
	}

	/** A pay confirm screen shows the user's balance, the amount to pay and the balance less that amount. */
	protected void assertAmounts(Activity screen, String pay) {
		BigDecimal balance = balance();
		// BigDecimal keeps each value's scale, so the texts match what is stored. For example, a
		// balance of 100.00 and a payment of 20.5 expect ￥100.00元, ￥20.5元 and ￥79.50元. All three
		// labels are compared in one list, so a failure shows them together.
		assertEquals(List.of("￥" + balance + "元", "￥" + pay + "元", "￥" + balance.subtract(new BigDecimal(pay)) + "元"),
				List.of(text(screen, R.id.accout_total), text(screen, R.id.accout_pay), text(screen, R.id.accout_remainder)));
	}

	/** Types the text into the screen's field of the given id. */
	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The text of the screen's TextView of the given id. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The count in a tab's label, e.g. 8 for "全部(8)". */
	protected static int tabCount(Activity screen, int tab) {
		String label = ((TextView) screen.findViewById(tab)).getText().toString();
		// Every non-digit is dropped and the remaining digits are parsed together. A label with no
		// digits makes parseInt throw NumberFormatException.
		return Integer.parseInt(label.replaceAll("[^0-9]", ""));
	}

	/** The value of a field of the given object, whatever its access. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class of owner, not its superclasses, so
			// the field must be declared there.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			// Turns reflection failures into an unchecked exception, so callers need no throws
			// clause.
			throw new IllegalStateException(e);
		}
	}
}
