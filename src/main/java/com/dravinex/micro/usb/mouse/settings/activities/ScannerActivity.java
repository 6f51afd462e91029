/*
 * Runs a timed mock scan over the active friends from DataManager. Each friend gets random result
 * values and a random 1–10 s delay. A CountDownTimer per friend adds a blinking, clickable point
 * at a random spot when its delay ends. All timers start together, and the delays are summed into
 * fullTime. One more timer of that length stops the two sweeping bar animations and reveals the
 * new-search button. Timers are kept in allCountDownTimer so Back can cancel them. Tapping a point
 * opens ResultFragment.
 */
package com.dravinex.micro.usb.mouse.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravinex.micro.usb.mouse.settings.R;
import com.dravinex.micro.usb.mouse.settings.models.DataManager;
import com.dravinex.micro.usb.mouse.settings.models.Myfriend;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScannerActivity extends FragmentActivity {
	private DataManager dataManager;
	private Context context;
	private RelativeLayout rlGlobal;

	private int height;
	private int width;

	private Button btnNewSearch;
	private Animation animationLineHor, animationLineVer;
	/**
	 * Holds every started timer so onBackPressed can cancel them all.
	 */
	private List<CountDownTimer> allCountDownTimer;

	private RelativeLayout scannerBarHor, scannerBarVer;

	/**
	 * Sum of all per-friend delays in ms. The end timer uses it, so it never finishes before the
	 * last point appears.
	 */
	private long fullTime = 0L;
	/**
	 * adsCounter counts point taps in displayFriend; adsNumber sets how often an interstitial
	 * shows.
	 */
	private int adsCounter = 0, adsNumber = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanner_activity);

		context = this;
		dataManager = new DataManager();
		allCountDownTimer = new ArrayList<CountDownTimer>();

		Display display = getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();
		rlGlobal = (RelativeLayout) findViewById(R.id.rlScanner);
		btnNewSearch = (Button) findViewById(R.id.btnNewSearch);

		btnNewSearch.setVisibility(View.INVISIBLE);

		// Moves the horizontal bar vertically from +height/2 to -height/2 px over 2 s, then back,
		// forever. With a height of 1920 it sweeps from +960 to -960.
		animationLineHor = new TranslateAnimation(Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, height / 2,
				Animation.ABSOLUTE, -height / 2);
		animationLineHor.setDuration(2000);
		animationLineHor.setRepeatCount(Animation.INFINITE);
		animationLineHor.setRepeatMode(Animation.REVERSE);

		animationLineVer = new TranslateAnimation(Animation.ABSOLUTE, width / 2,
				Animation.ABSOLUTE, -width / 2, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);
		animationLineVer.setDuration(2000);
		animationLineVer.setRepeatCount(Animation.INFINITE);
		animationLineVer.setRepeatMode(Animation.REVERSE);

		scannerBarHor = (RelativeLayout) findViewById(R.id.llScannerBarHor);
		scannerBarHor.setAnimation(animationLineHor);
		scannerBarVer = (RelativeLayout) findViewById(R.id.llScannerBarVer);
		scannerBarVer.setAnimation(animationLineVer);

		List<Myfriend> friends = dataManager.findAllActiveFriends();
		// With no active friends, no timers start, so the bars keep sweeping and the button stays
		// hidden.
		if (friends != null && !friends.isEmpty()) {
			fullTime = 0L;
			for (Myfriend myfriend : friends) {
				// Each delay is 1000–10000 ms. For delays of 3 s and 7 s, points appear at 3 s and
				// 7 s, and the scan ends at 10 s.
				long time = random1to10() * 1000L;
				fullTime += time;
				addAfterTime(time, completeInfo(myfriend));
			}
			showScanningMessage();
		}

		btnNewSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing and restarting with this activity's own intent reruns the whole scan
				// with fresh random values.
				Intent intent = getIntent();

				ScannerActivity.this.finish();

				startActivity(intent);
			}
		});
	}

	/**
	 * Changes the given friend in place and returns the same object.
	 */
	private Myfriend completeInfo(Myfriend myfriend) {
		String yes = getResources().getString(
				R.string.terrorist_popup_yes);
		String no = getResources().getString(
				R.string.terrorist_popup_no);
		// random1to10() / 2 ranges from 0 to 5, giving "0/5" to "5/5". Bomb and kill are each yes
		// when their draw is even, which is 5 of the 10 values.
		myfriend.setViolence(random1to10() / 2 + "/5");
		myfriend.setBomb(random1to10() % 2 == 0 ? yes : no);
		myfriend.setKill(random1to10() % 2 == 0 ? yes : no);
		return myfriend;
	}

	private void showScanningMessage() {
		// Ticks every 250 ms, but onTick does nothing; only onFinish matters.
		CountDownTimer timerScaning = new CountDownTimer(fullTime, 250) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				animationLineHor.cancel();
				animationLineVer.cancel();
				btnNewSearch.setVisibility(View.VISIBLE);
			}

		};
		timerScaning.start();
		allCountDownTimer.add(timerScaning);
	}

	private void addAfterTime(long time, final Myfriend myfriend) {
		CountDownTimer timerScaning = new CountDownTimer(time, 250) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// The point is placed using the width and height read in onCreate.
				rlGlobal.addView(generatePoint(context, myfriend),
						randomPosition(width, height));
			}
		};
		timerScaning.start();
		allCountDownTimer.add(timerScaning);
	}

	public RelativeLayout.LayoutParams randomPosition(int width, int height) {
		// Wrap-content params placed at a random offset
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		lParams.leftMargin = findAWidth(width);
		lParams.topMargin = findAHeight(height);

		return lParams;
	}

	/**
	 * The divisor is 2–11, so the margin ranges from width/2 down to width/11. For a width of
	 * 1080, that is 540 down to 98. Points therefore stay in the left half.
	 */
	public int findAWidth(int width) {
		Random r = new Random();
		int value = r.nextInt(10);
		return width / (2 + value);
	}

	public int findAHeight(int height) {
		Random r = new Random();
		int value = r.nextInt(10);
		return height / (2 + value);
	}
	
	@Override
	public void onBackPressed() {
		// Stops pending point timers and the scan-end timer before the activity closes.
		for(CountDownTimer countDownTimer : allCountDownTimer) {
			countDownTimer.cancel();
		}

		super.onBackPressed();
	}
	
	private RelativeLayout generatePoint(Context context, final Myfriend myfriend) {
		RelativeLayout ll = new RelativeLayout(context);
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.green_point);
		
		// Params for the point container
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		ll.setLayoutParams(lParams);
		ll.addView(iv);
		
		// Each point fades in from transparent to opaque and repeats, with its own random 1–10 s
		// period.
		Animation pointAnimation = new AlphaAnimation(0.0f, 1.0f);
		pointAnimation.setDuration(random1to10() * 1000L);
		pointAnimation.setRepeatCount(Animation.INFINITE);
		ll.setAnimation(pointAnimation);
		
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				displayFriend(myfriend);
			}
		});
		return ll;
	}
	
	/**
	 * Returns 1–10 inclusive.
	 */
	private int random1to10() {
		Random r = new Random();
		int value = r.nextInt(10);
		return value + 1;
	}

	public void displayFriend(Myfriend myfriend) {
		Bundle args = new Bundle();
		args.putSerializable("myfriend", myfriend);

		// Create an instance of the dialog fragment and show it
		DialogFragment newFragment = new ResultFragment();
		newFragment.setArguments(args);
		newFragment.show(getSupportFragmentManager(), "RESULT");
		
		// A tap shows an interstitial when adsCounter is a multiple of adsNumber. With adsNumber
		// 3, that is the 1st, 4th, 7th tap, and so on.
		int counter = adsCounter % adsNumber;
		if(0 == counter) {
			MainActivity.adsNetwork.showFullInterstitial();
		}
		
		adsCounter ++;
	}
}
