/*
 * Drives the friends list end to end: each test starts the app, may store friends, opens the list
 * and works the add/edit form, found as the dialog fragment tagged "TAG". Rows are read by asking
 * the list's adapter for each row's view. Stored state is checked through a fresh DataManager,
 * which shares the static database.
 */
package com.dravinex.micro.usb.mouse.settings.activities;

import static com.dravinex.micro.usb.mouse.settings.activities.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravinex.micro.usb.mouse.settings.R;
import com.dravinex.micro.usb.mouse.settings.models.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyfriendsActivityTest {

	private MyfriendsActivity friends;

	private void openList() {
		friends = open(start(), R.id.btnFriends, MyfriendsActivity.class);
	}

	private List<String> rows() {
		ListView list = (ListView) friends.findViewById(R.id.lvShowFriendElement);
		List<String> rows = new ArrayList<String>();
		// A list that has no adapter yet gives no rows instead of failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, so this reads the text it
			// would show whether or not the row is on screen.
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	private Dialog addForm() {
		shadowOf(friends).clickMenuItem(R.id.action_add_friend);
		return form();
	}

	private Dialog editForm(int row) {
		((ListView) friends.findViewById(R.id.lvShowFriendElement)).performItemClick(null, row, 0);
		return form();
	}

	private Dialog form() {
		// A dialog fragment is shown through a transaction that runs later on the main looper, so
		// without idling the tag lookup would find nothing.
		idle();
		return ((DialogFragment) friends.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
	}

	private void fill(Dialog form, String firstname, String lastname, boolean active) {
		((EditText) form.findViewById(R.id.etFirstname)).setText(firstname);
		((EditText) form.findViewById(R.id.etLastname)).setText(lastname);
		((CheckBox) form.findViewById(R.id.cbActivated)).setChecked(active);
	}

	private void click(Dialog form, int button) {
		form.findViewById(button).performClick();
		idle();
	}

	@Test
	public void listLoadsStoredFriendsBelowTheBanner() {
		// start() gives DataManager its context before store() writes. openList() then starts the
		// app again, and the rows remain because the new helper opens the same friends.db.
		start();
		store("Ann", "Lee", true);
		store("Bob", "Ray", false);
		openList();

		assertEquals(Arrays.asList("Ann Lee", "Bob Ray"), rows());
		assertEquals(friends.findViewById(R.id.lvShowFriendElement),
				((ViewGroup) friends.findViewById(R.id.llShowListFriend)).getChildAt(1));
		// The first dialog shown is the loading one, and by the time open() has idled the load is
		// done, so it is no longer showing.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals(friends.getString(R.string.loading_message), shadowOf(loading).getMessage());
		assertFalse(loading.isShowing());
	}

	@Test
	public void addStoresFriendThatOutlivesRestart() {
		openList();
		Dialog form = addForm();
		assertEquals(friends.getString(R.string.form_add_friend_title), shadowOf(form).getTitle());
		assertEquals(View.INVISIBLE, form.findViewById(R.id.btnDelete).getVisibility());

		fill(form, "Ann", "Lee", true);
		click(form, R.id.btnSave);
		assertFalse(form.isShowing());
		assertEquals(Arrays.asList("Ann Lee"), rows());

		// Starting again replaces the static helper, so the row must come back from friends.db
		// rather than from the earlier screen's memory.
		openList();
		assertEquals(Arrays.asList("Ann Lee"), rows());
		assertTrue(new DataManager().findAllFriends().get(0).active);
	}

	@Test
	public void emptyNamesEachGetAnErrorAndStoreNothing() {
		openList();
		Dialog form = addForm();
		// Both names are blank, and each field must get its own error rather than only the first.
		fill(form, "", "", true);
		click(form, R.id.btnSave);

		String invalid = friends.getString(R.string.invalid_name);
		assertEquals(invalid, ((EditText) form.findViewById(R.id.etFirstname)).getError());
		assertEquals(invalid, ((EditText) form.findViewById(R.id.etLastname)).getError());
		assertTrue(form.isShowing());
		assertTrue(new DataManager().findAllFriends().isEmpty());
	}

	@Test
	public void editShowsStoredValuesAndUpdatesThatFriend() {
		start();
		store("Ann", "Lee", true);
		openList();

		Dialog form = editForm(0);
		assertEquals(friends.getString(R.string.form_update_friend_title), shadowOf(form).getTitle());
		assertEquals(View.VISIBLE, form.findViewById(R.id.btnDelete).getVisibility());
		assertEquals("Ann", text(form, R.id.etFirstname));
		assertEquals("Lee", text(form, R.id.etLastname));
		assertTrue(((CheckBox) form.findViewById(R.id.cbActivated)).isChecked());

		fill(form, "Anna", "Lee", false);
		click(form, R.id.btnSave);
		assertEquals(Arrays.asList("Anna Lee"), rows());
		assertEquals(1, new DataManager().findAllFriends().size());
		// The friend is now saved as inactive, so the active query is empty while the total stays
		// 1, which shows the save was an update and not a second insert.
		assertTrue(new DataManager().findAllActiveFriends().isEmpty());
	}

	@Test
	public void deletingTheLastFriendEmptiesTheList() {
		start();
		store("Ann", "Lee", true);
		openList();

		click(editForm(0), R.id.btnDelete);
		assertTrue(new DataManager().findAllFriends().isEmpty());
		// The list must refresh after the delete, down to no rows at all.
		assertEquals(new ArrayList<String>(), rows());
	}

	@Test
	public void cancelClosesTheFormAndStoresNothing() {
		openList();
		Dialog form = addForm();
		fill(form, "Ann", "Lee", true);
		click(form, R.id.btnCancel);

		assertFalse(form.isShowing());
		assertTrue(new DataManager().findAllFriends().isEmpty());
	}
}
