/*
 * Asks the package manager for the app's launch intent, builds and sets up that activity under
 * Robolectric, then prints its title and class name. It then walks the window's view tree and
 * prints the text of every shown TextView. There are no assertions: the test fails only if there
 * is no launch intent or the activity cannot be built.
 */
package com.dravinex.micro.usb.mouse.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, under Robolectric: starts the launcher activity as a phone does when the
 * app's icon is tapped, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dravinex.micro.usb.mouse.settings");
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		System.out.println(activity.getTitle() + ", " + activity.getClass().getSimpleName() + ":");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Depth-first walk: a shown TextView, which includes a Button, is printed and not
		// descended into. Other view groups are visited child by child, so texts come out in
		// layout order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
