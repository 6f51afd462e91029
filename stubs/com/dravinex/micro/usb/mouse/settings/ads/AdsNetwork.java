/*
 * Builds a fresh gray "Ad" text view each call; interstitials are only logged.
 */
package com.dravinex.micro.usb.mouse.settings.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stands in for the ad network, which is not rebuilt here: a plain "Ad" banner and a log line
 * where an interstitial would show.
 */
public class AdsNetwork {

	private Context context;

	public AdsNetwork(Context context) {
		this.context = context;
	}

	/**
	 * A new banner on each call, since a view has one parent.
	 */
	public View smartBanner() {
		TextView banner = new TextView(context);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.DKGRAY);
		return banner;
	}

	public void showFullInterstitial() {
		Log.i("AdsNetwork", "An interstitial would show here");
	}
}
