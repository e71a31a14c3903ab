/*
 * Runs the scanner as a user does: MainActivity, its scanner button, then the main looper's clock
 * is moved on so the scan's timers fire. Results are the shown dialogs holding a result name, and
 * players records every MediaPlayer shadow in the order made, so the first is the scanning sound
 * and the second the found sound. Later tests leave the screen by back, by stop and restart, or by
 * recreate in the middle of a scan.
 */
package com.dravinex.voice.commande.siri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravinex.voice.commande.siri.activities.MainActivity;
import com.dravinex.voice.commande.siri.activities.ScannerActivity;
import com.dravinex.voice.commande.siri.models.DataManager;
import com.dravinex.voice.commande.siri.models.Myfriend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The scanner, run as a user runs it: MainActivity, its scanner button, then the scan and its results. */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

	private final DataManager data = new DataManager();
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private MainActivity main;
	private ScannerActivity scanner;

	@Before
	public void recordPlayers() {
		// Set before each test, so the players made while the scanner opens are caught.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private void open() throws Exception {
		main = Host.startMain();
		scanner = Host.open(main, R.id.btnScanner, ScannerActivity.class);
	}

	/** The result dialogs now showing. */
	private List<Dialog> results() {
		List<Dialog> results = new ArrayList<Dialog>();
		// Only dialogs owned by the scanner that hold tvResultName count, each once.
		for (Dialog dialog : Host.showing(scanner))
			if (dialog.findViewById(R.id.tvResultName) != null && !results.contains(dialog))
				results.add(dialog);
		return results;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private int newSearch() {
		return scanner.findViewById(R.id.btnNewSearch).getVisibility();
	}

	@Test
	public void scanShowsAResultForEachActiveFriendThenEnds() throws Exception {
		data.saveMyFriend(new Myfriend("Ann", "Lee", true));
		data.saveMyFriend(new Myfriend("Bob", "Ray", false));
		data.saveMyFriend(new Myfriend("Cid", "Moe", true));
		data.saveMyFriend(new Myfriend("Dan", "Fox", true));
		// Showing the scanner takes the host about 2 s of its clock; three delays take 3 s at least.
		open();
		View gif = ((ViewGroup) scanner.findViewById(R.id.layoutanimationGif)).getChildAt(0);
		// The animation is a WebView loading the GIF from the app's assets.
		assertEquals("file:///android_asset/animat2.gif", shadowOf((android.webkit.WebView) gif).getLastLoadedUrl());
		assertEquals(R.raw.scanner, players.get(0).getSourceResId());
		assertEquals(State.STARTED, players.get(0).getState());
		// New search stays hidden while the scan runs.
		assertEquals(View.INVISIBLE, newSearch());

		// After 10 s the three active friends each have a result; Bob, inactive, gets none.
		Host.idleFor(10000);
		HashSet<String> names = new HashSet<String>();
		for (Dialog result : results())
			names.add(text(result, R.id.tvResultName));
		assertEquals(new HashSet<String>(Arrays.asList("Ann Lee", "Cid Moe", "Dan Fox")), names);

		// The scan ends once the sum of the delays, 30 s at most, has passed.
		Host.idleFor(20000);
		// When the scan ends the scanning player is released and a second player plays the found
		// sound.
		assertEquals(State.END, players.get(0).getState());
		assertEquals(R.raw.found, players.get(1).getSourceResId());
		assertEquals(State.STARTED, players.get(1).getState());
		assertEquals(View.VISIBLE, newSearch());
	}

	@Test
	public void resultShowsTheFriendAndItsDrawnValuesAndOkClosesIt() throws Exception {
		data.saveMyFriend(new Myfriend("Ann", "Lee", true));
		open();
		Host.idleFor(10000);
		Dialog result = results().get(0);
		List<String> yesNo = Arrays.asList(scanner.getString(R.string.terrorist_popup_yes), scanner.getString(R.string.terrorist_popup_no));

		assertEquals("Ann Lee", text(result, R.id.tvResultName));
		String violence = text(result, R.id.tvResultViolence);
		// The violence line fills the result_violence format with a value from 0 to 5 out of 5.
		assertTrue(violence, violence.matches(scanner.getString(R.string.result_violence, "[0-5]/5")));
		// Formatting the label with an empty argument gives its fixed text; removing that leaves
		// the drawn answer, which must be the yes or the no string.
		assertTrue(yesNo.contains(text(result, R.id.tvResultBomb).replace(scanner.getString(R.string.result_bomb, ""), "")));
		assertTrue(yesNo.contains(text(result, R.id.tvResultKill).replace(scanner.getString(R.string.result_kill, ""), "")));

		result.findViewById(R.id.btnOK).performClick();
		Host.idle();
		// OK closes the result dialog.
		assertTrue(results().isEmpty());
	}

	@Test
	public void withNoActiveFriendNothingIsScanned() throws Exception {
		data.saveMyFriend(new Myfriend("Bob", "Ray", false));
		open();
		Host.idleFor(20000);
		assertTrue(results().isEmpty());
		// Only the scanning player is made and it is not playing, so a scan with nothing to find
		// brings no found sound and no new search.
		assertEquals(1, players.size());
		assertFalse(players.get(0).getState() == State.STARTED);
		assertEquals(View.INVISIBLE, newSearch());
	}

	@Test
	public void newSearchRestartsTheScanWithTheSameIntent() throws Exception {
		data.saveMyFriend(new Myfriend("Ann", "Lee", true));
		open();
		Host.idleFor(10000);
		scanner.findViewById(R.id.btnNewSearch).performClick();

		// New search finishes this screen and starts one with an intent equal for filtering: same
		// action, data, type, class and categories.
		assertTrue(scanner.isFinishing());
		Intent next = shadowOf(scanner).getNextStartedActivity();
		assertTrue(next.filterEquals(scanner.getIntent()));
	}

	/**
	 * Opens the scanner over ten active friends: showing it takes the host about 2 s of its clock,
	 * so timers are left. Gives its controller.
	 */
	private ActivityController<ScannerActivity> startScan() throws Exception {
		// Ten friends make enough delays that timers are still pending after the showing.
		for (int i = 0; i < 10; i++)
			data.saveMyFriend(new Myfriend("Ann", "No" + i, true));
		main = Host.startMain();
		ActivityController<ScannerActivity> controller = Host.start(main, R.id.btnScanner, ScannerActivity.class);
		scanner = controller.get();
		// Idles without moving the clock, so only due work runs and the scan stays in progress.
		Host.idle();
		return controller;
	}

	@Test
	public void backStopsTheSoundAndCancelsTheTimers() throws Exception {
		startScan();
		int shown = results().size();
		scanner.onBackPressed();
		// Back releases the scanning player at once.
		assertEquals(State.END, players.get(0).getState());

		// After 100 s no result is added, new search stays hidden and no found player is made, so
		// the timers were cancelled.
		Host.idleFor(100000);
		assertEquals(shown, results().size());
		assertEquals(View.INVISIBLE, newSearch());
		assertEquals(1, players.size());
	}

	@Test
	public void homeDuringAScanShowsItsResultsOnReturn() throws Exception {
		ActivityController<ScannerActivity> controller = startScan();
		// Pause, save state and stop, as pressing Home does, then let every timer come due while
		// the screen is stopped.
		controller.pause().saveInstanceState(new Bundle()).stop();
		Host.idleFor(100000);

		controller.restart().resume();
		Host.idle();
		// On return all ten results show and new search is visible.
		assertEquals(10, results().size());
		assertEquals(View.VISIBLE, newSearch());
	}

	@Test
	public void rotatingDuringAScanEndsItAndTheNewScreenScansAgain() throws Exception {
		ActivityController<ScannerActivity> controller = startScan();
		// recreate ends this instance mid-scan and builds a new one, which runs its own scan.
		controller.recreate();
		Host.idleFor(100000);

		scanner = controller.get();
		assertEquals(View.VISIBLE, newSearch());
	}

	@Test
	public void anInterstitialShowsOnTheFirstFourthAndSeventhResult() throws Exception {
		open();
		List<Boolean> shown = new ArrayList<Boolean>();
		for (int i = 0; i < 7; i++) {
			// displayFriend is called directly, one result per step, to count interstitials over
			// seven results.
			scanner.displayFriend(new Myfriend("Ann", "Lee", true));
			Host.idle();
			shown.add(Host.closeAd(main));
		}
		assertEquals(Arrays.asList(true, false, false, true, false, false, true), shown);
	}
}
