/*
 * Shared helpers for the activity tests, imported statically by the others. start() launches
 * MainActivity, which also points DataManager at the database. open() taps a main-screen button
 * and builds the screen it asked for. store() writes a friend directly, so start() must run first,
 * since DataManager has no helper before MainActivity's onCreate.
 */
package com.dravinex.micro.usb.mouse.settings.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravinex.micro.usb.mouse.settings.R;
import com.dravinex.micro.usb.mouse.settings.models.DataManager;
import com.dravinex.micro.usb.mouse.settings.models.Myfriend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		// The friends list loads in an AsyncTask: run it in place, so idle() sees it finish.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Taps one of the main screen's buttons and starts the screen that it asks for.
	 */
	static <T extends Activity> T open(MainActivity main, int button, Class<T> screen) {
		main.findViewById(button).performClick();
		// The shadow only records the requested intent instead of starting the activity, so the
		// target is built from that intent on the next line.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Lets posted main-looper work, such as the list load, finish before the caller inspects
		// the screen.
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Myfriend store(String firstname, String lastname, boolean active) {
		Myfriend myfriend = new Myfriend();
		myfriend.firstname = firstname;
		myfriend.lastname = lastname;
		myfriend.active = active;
		new DataManager().saveMyFriend(myfriend);
		return myfriend;
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void buttonsOpenFriendsListAndScanner() {
		MainActivity main = start();
		open(main, R.id.btnFriends, MyfriendsActivity.class);
		open(main, R.id.btnScanner, ScannerActivity.class);
	}
}
