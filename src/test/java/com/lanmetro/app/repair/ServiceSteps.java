package com.lanmetro.app.repair;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lanmetro.R;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.app.user.apply.MyApplyMainActivity;
import com.lanmetro.host.Host;
import com.lanmetro.util.datatimepicker.WheelView;

import org.robolectric.shadows.ShadowDialog;

/** Steps the services tests share: a folder cell, a list row, a picker, the user's applications. */
public final class ServiceSteps {

	private ServiceSteps() {
	}

	/** Opens the home screen folder of the given function row cell and taps one of its cells. */
	public static void tapFolderCell(MainActivity home, String folder, String cell) {
		Host.tap(home.findViewById(R.id.main_func_row0), folder);
		Host.tap(home.findViewById(R.id.sub_func), cell);
	}

	/** The shown row of a list that holds the given text. */
	public static View row(ListView list, String text) {
		View view = Host.find(list, text);
		if (view == null) {
			throw new AssertionError("no row \"" + text + "\": " + Host.texts(list));
		}
		while (view.getParent() != list) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Taps the shown row of a list that holds the given text. */
	public static void tapRow(ListView list, String text) {
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Host.settle();
	}

	/** Opens "my applications" from the home screen's slide menu and shows the given tab. */
	public static MyApplyMainActivity myApplies(MainActivity home, int tab) {
		Host.tap(home.findViewById(R.id.icon));
		Host.tap(home.findViewById(R.id.my_apply));
		MyApplyMainActivity applies = Host.follow(home, MyApplyMainActivity.class);
		Host.tap(applies.findViewById(tab));
		return applies;
	}

	/** The shown list row, anywhere on the screen, that holds the given text. */
	public static View row(Activity screen, String text) {
		View view = Host.find(screen.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no row \"" + text + "\": " + Host.texts(screen.getWindow().getDecorView()));
		}
		while (!(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Taps a shown list row. */
	public static void tap(View row) {
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Host.settle();
	}

	/** Opens a picker from the given view, turns its wheel to the index and taps sure. */
	public static void pick(View opener, int index) {
		Host.tap(opener);
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView) picker.findViewById(R.id.picker)).setCurrentItem(index);
		Host.tap(picker.findViewById(R.id.sure));
	}
}
