/*
 * Starts the app by handing the application context to DataManager, creating the shared AdsNetwork
 * and laying out the main screen. The instance is kept in a static field so that the static
 * setContent() can rebuild the screen later from other screens' dialogs. This means onCreate must
 * have run before any call to setContent().
 */
package com.dravinex.micro.usb.mouse.settings.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravinex.micro.usb.mouse.settings.R;
import com.dravinex.micro.usb.mouse.settings.ads.AdsNetwork;
import com.dravinex.micro.usb.mouse.settings.models.DataManager;

/**
 * The launcher screen, with one button to the friends list and one to the scanner. The dialogs
 * of the other screens call setContent() when they close.
 */
public class MainActivity extends Activity {

	public static AdsNetwork adsNetwork;
	/**
	 * Set in onCreate and dereferenced by setContent(), so calling setContent() before any
	 * onCreate throws a NullPointerException.
	 */
	private static MainActivity mainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainActivity = this;
		// new DataManager() takes no context, so storage gets the application's here, at start.
		DataManager.setContext(getApplicationContext());
		adsNetwork = new AdsNetwork(getApplicationContext());

		setContent();
	}

	/**
	 * (Re)sets the main screen's layout and its buttons' handlers.
	 */
	public static void setContent() {
		// Replacing the content view discards the old buttons, so both listeners below are
		// attached again on every call.
		mainActivity.setContentView(R.layout.activity_main);

		mainActivity.findViewById(R.id.btnFriends).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainActivity.startActivity(new Intent(mainActivity, MyfriendsActivity.class));
			}
		});
		mainActivity.findViewById(R.id.btnScanner).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainActivity.startActivity(new Intent(mainActivity, ScannerActivity.class));
			}
		});
	}
}
