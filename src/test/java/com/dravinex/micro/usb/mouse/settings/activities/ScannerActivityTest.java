/*
 * Checks the scanner screen by moving the main looper's clock: each test stores friends, opens the
 * scanner and advances time. It then inspects the points added to rlScanner, the New search
 * button, the verdict dialog tagged "RESULT" for a tapped point, and that leaving stops pending
 * work. An inactive friend is always stored too, and only the active one yields a point.
 */
package com.dravinex.micro.usb.mouse.settings.activities;

import static com.dravinex.micro.usb.mouse.settings.activities.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.dravinex.micro.usb.mouse.settings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

	// rlScanner holds the two bars and New search before any point
	private static final int VIEWS_BEFORE_POINTS = 3;

	private ScannerActivity scanner;

	private void scan(boolean withActiveFriend) {
		MainActivity main = start();
		if (withActiveFriend) {
			store("Ann", "Lee", true);
		}
		// Stored in every case, so the point count also shows that inactive friends are skipped.
		store("Bob", "Ray", false);
		// Robolectric's own view animations move the clock on while the screen is set up, by up to
		// a bar's 2 s sweep, which could end a short scan before the test looks. Real ones wait for
		// drawing, so only waitSeconds moves the clock.
		ShadowView.setUseRealViewAnimations(true);
		scanner = open(main, R.id.btnScanner, ScannerActivity.class);
	}

	private void waitSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private ViewGroup scannerView() {
		return (ViewGroup) scanner.findViewById(R.id.rlScanner);
	}

	private View newSearch() {
		return scanner.findViewById(R.id.btnNewSearch);
	}

	@Test
	public void scanShowsOnePointAnActiveFriendThenNewSearch() {
		scan(true);
		assertEquals(View.INVISIBLE, newSearch().getVisibility());

		// With one active friend, 11 s is enough for the single point and the New search button to
		// appear.
		waitSeconds(11);
		assertEquals(VIEWS_BEFORE_POINTS + 1, scannerView().getChildCount());
		assertEquals(View.VISIBLE, newSearch().getVisibility());
	}

	@Test
	public void withNoActiveFriendTheScanNeverEnds() {
		scan(false);

		// Thirty seconds is well past the 11 s a scan with an active friend takes, yet nothing has
		// appeared.
		waitSeconds(30);
		assertEquals(VIEWS_BEFORE_POINTS, scannerView().getChildCount());
		assertEquals(View.INVISIBLE, newSearch().getVisibility());
	}

	@Test
	public void tappedPointShowsTheFriendsVerdictAndOkClosesIt() {
		scan(true);
		waitSeconds(11);

		// Points come after the fixed views, so index VIEWS_BEFORE_POINTS is the first point, and
		// its first child is the view that takes the click.
		ViewGroup point = (ViewGroup) scannerView().getChildAt(VIEWS_BEFORE_POINTS);
		point.getChildAt(0).performClick();
		idle();
		Dialog result = ((DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("RESULT")).getDialog();
		// The title joins the found text and the full name with " : ".
		assertEquals(scanner.getString(R.string.a_terrorist_found) + " : Ann Lee", shadowOf(result).getTitle());
		assertEquals("Ann Lee", text(result, R.id.tvFriendName));
		// Verdicts are random, so only their shape is checked: violence from 0 to 5 out of 5, and
		// bomb and kill each the yes or the no string.
		assertTrue(text(result, R.id.tvFriendViolence).matches("[0-5]/5"));
		String yesOrNo = scanner.getString(R.string.terrorist_popup_yes) + "|" + scanner.getString(R.string.terrorist_popup_no);
		assertTrue(text(result, R.id.tvFriendBomb).matches(yesOrNo));
		assertTrue(text(result, R.id.tvFriendKill).matches(yesOrNo));

		result.findViewById(R.id.btnOK).performClick();
		idle();
		assertFalse(result.isShowing());
	}

	@Test
	public void newSearchStartsTheScannerAgain() {
		scan(true);
		waitSeconds(11);

		newSearch().performClick();
		// New search finishes this instance and starts a fresh ScannerActivity rather than
		// resetting the screen in place.
		assertTrue(scanner.isFinishing());
		Intent intent = shadowOf(scanner).getNextStartedActivity();
		assertEquals(ScannerActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void backStopsThePendingTimers() {
		scan(true);

		// Back is pressed before 11 s pass; the clock is still moved on, and neither a point nor
		// the button may appear.
		scanner.onBackPressed();
		waitSeconds(11);
		assertEquals(VIEWS_BEFORE_POINTS, scannerView().getChildCount());
		assertEquals(View.INVISIBLE, newSearch().getVisibility());
	}
}
