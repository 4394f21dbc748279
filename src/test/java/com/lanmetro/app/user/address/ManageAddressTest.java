/*
 * Runs a full address round trip for zhaoliu: add, edit, make default, then delete. After each
 * step the shown list and the backend store are checked. ManageAddress is reopened from the home
 * screen's menu after each change, because the list is read when the screen opens. The stored
 * helper looks the saved record up by its detail text in the store, under the logged-in user's
 * token.
 */
package com.lanmetro.app.user.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ManageAddressTest extends AppTestBase {

	@Test
	public void addressesAreAddedEditedMadeDefaultAndDeletedAsTheBackendHoldsThem() {
		MainActivity home = home();
		logIn(openLogin(home), "zhaoliu", "222222");
		// zhaoliu's seeded address 中华路100号 must be listed before any change is made.
		ManageAddress manage = open(home);
		assertTrue(Host.texts(manage.findViewById(R.id.address_list)).contains("中华路100号"));

		Host.tap(manage.findViewById(R.id.add_address));
		AddNewAddress add = Host.follow(manage, AddNewAddress.class);
		fill(add, "夫子庙1号");
		Host.tap(add.findViewById(R.id.save));
		assertEquals(add.getString(R.string.add_new_address_success), ShadowToast.getTextOfLatestToast());
		// A new ManageAddress is opened so that its list is reloaded and includes the address just
		// saved.
		manage = open(home);

		Host.tap(row(manage, "夫子庙1号").findViewById(R.id.edit_1));
		AddNewAddress edit = Host.follow(manage, AddNewAddress.class);
		fill(edit, "夫子庙2号");
		Host.tap(edit.findViewById(R.id.save));
		manage = open(home);
		// The edit replaces the record rather than adding a second one, so the old detail must be
		// gone.
		assertFalse(Host.texts(manage.findViewById(R.id.address_list)).contains("夫子庙1号"));

		Host.tap(row(manage, "夫子庙2号").findViewById(R.id.def));
		// Making an address default sets its isDefaultAddress to "1" and the former default's to
		// "0".
		assertEquals("1", stored("夫子庙2号").get("isDefaultAddress").getAsString());
		assertEquals("0", stored("中华路100号").get("isDefaultAddress").getAsString());
		// The default is also copied into the in-memory user info, not only into the backend.
		assertEquals("夫子庙2号", GreenlandApplication.getInstance().getUserInfo().userAddress.addressDetial);

		Host.tap(row(manage, "夫子庙2号").findViewById(R.id.delete_1));
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		// Deleting asks for confirmation; only the positive button carries the delete through.
		Host.tap(sure.getButton(DialogInterface.BUTTON_POSITIVE));
		manage = open(home);
		assertFalse(Host.texts(manage.findViewById(R.id.address_list)).contains("夫子庙2号"));
		assertNull(stored("夫子庙2号"));
	}

	/**
	 * The slide menu's user_address entry opens the list that the follow call returns.
	 */
	private static ManageAddress open(MainActivity home) {
		Host.tap(home.findViewById(R.id.user_address));
		return Host.follow(home, ManageAddress.class);
	}

	/**
	 * Fills every form field with fixed values, so that calls differ only by the detail text.
	 */
	private static void fill(AddNewAddress form, String detail) {
		((EditText) form.findViewById(R.id.name)).setText("赵六");
		((EditText) form.findViewById(R.id.teleNum)).setText("13600136000");
		((EditText) form.findViewById(R.id.region)).setText("江苏省南京市秦淮区");
		((EditText) form.findViewById(R.id.detail)).setText(detail);
		((EditText) form.findViewById(R.id.postNum)).setText("210001");
	}

	/** The shown row of the address list holding the text given. */
	private static View row(ManageAddress manage, String text) {
		// Delegates to the ListView overload inherited from the base class.
		return row((ListView) manage.findViewById(R.id.address_list), text);
	}

	/** The address the backend holds for the logged-in user with the detail given, or null. */
	private JsonObject stored(String detail) {
		// Returns the first matching record. Only records stored under the current user's token
		// are searched.
		for (JsonElement e : backend.store.list(GreenlandApplication.getInstance().getUserInfo().token, "address")) {
			if (e.getAsJsonObject().get("addressDetial").getAsString().equals(detail)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
