/*
 * Runs the friends list as a user does: open starts MainActivity and taps its friends button, then
 * helpers tap rows, the add action and dialog buttons and read the rows back. Friends saved
 * through data before open appear in the list, since both use the same database. Every helper that
 * clicks idles the main looper afterwards, so the saving, reloading and dialog changes posted by
 * the click finish before the asserts.
 */
package com.dravinex.voice.commande.siri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.DataSetObserver;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravinex.voice.commande.siri.activities.MainActivity;
import com.dravinex.voice.commande.siri.activities.MyfriendsActivity;
import com.dravinex.voice.commande.siri.models.DataManager;
import com.dravinex.voice.commande.siri.models.Myfriend;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The friends list, run as a user runs it: MainActivity, its friends button, then the list and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MyfriendsActivityTest {

	private final DataManager data = new DataManager();
	private MainActivity main;
	private MyfriendsActivity list;

	/**
	 * Sets main and list; each test calls it before any helper that reads list.
	 */
	private void open() throws Exception {
		main = Host.startMain();
		list = Host.open(main, R.id.btnFriends, MyfriendsActivity.class);
	}

	private ListView listView() {
		return (ListView) list.findViewById(R.id.lvShowFriendElement);
	}

	/**
	 * Reads the laid-out child rows of the list view, so it sees what is drawn, not only what the
	 * adapter holds.
	 */
	private List<String> rows() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < listView().getChildCount(); i++)
			names.add(((TextView) listView().getChildAt(i).findViewById(R.id.tvFriendName)).getText().toString());
		return names;
	}

	/** The friend dialog now showing, or null. */
	private Dialog friendDialog() {
		DialogFragment fragment = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("TAG");
		// The friend dialog is the fragment tagged TAG; it counts only while its dialog shows, so
		// a dismissed one reads as null.
		return fragment == null || !fragment.getDialog().isShowing() ? null : fragment.getDialog();
	}

	private Dialog tapRow(int position) {
		// Passes the row's view, position and adapter id, as a real tap on the row does.
		listView().performItemClick(listView().getChildAt(position), position, listView().getItemIdAtPosition(position));
		Host.idle();
		return friendDialog();
	}

	private Dialog add() {
		// The add item, as the action bar shows it
		list.getWindow().getDecorView().findViewById(R.id.action_add_friend).performClick();
		// Idling lets the dialog fragment be added and shown before it is looked up.
		Host.idle();
		return friendDialog();
	}

	private static void fill(Dialog dialog, String firstname, String lastname) {
		((EditText) dialog.findViewById(R.id.etFirstname)).setText(firstname);
		((EditText) dialog.findViewById(R.id.etLastname)).setText(lastname);
	}

	private static void click(Dialog dialog, int buttonId) {
		dialog.findViewById(buttonId).performClick();
		Host.idle();
	}

	@Test
	public void listShowsEveryFriendUnderTheBannerOnceLoaded() throws Exception {
		data.saveMyFriend(new Myfriend("Ann", "Lee", true));
		data.saveMyFriend(new Myfriend("Bob", "Ray", false));
		open();

		assertEquals(Arrays.asList("Ann Lee", "Bob Ray"), rows());
		LinearLayout layout = (LinearLayout) list.findViewById(R.id.llShowListFriend);
		// The layout's first child is the banner's LinearLayout holding an AdView, and the list
		// view comes second, below it.
		assertTrue(((LinearLayout) layout.getChildAt(0)).getChildAt(0) instanceof AdView);
		assertEquals(listView(), layout.getChildAt(1));
		// Exactly one ProgressDialog was shown while the friends loaded, and it is closed by the
		// time loading is done.
		int loading = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof ProgressDialog) {
				loading++;
				assertFalse(dialog.isShowing());
			}
		assertEquals(1, loading);
	}

	@Test
	public void addStoresANewFriendAndTheListShowsIt() throws Exception {
		open();
		Dialog dialog = add();
		assertEquals(list.getString(R.string.form_add_friend_title), shadowOf(dialog).getTitle());
		// The add form hides the delete button.
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btnDelete).getVisibility());

		fill(dialog, "Ann", "Lee");
		((CheckBox) dialog.findViewById(R.id.cbActivated)).setChecked(true);
		click(dialog, R.id.btnSave);

		// A valid save closes the dialog, stores the friend, and the list shows its row.
		assertNull(friendDialog());
		assertEquals(1, data.findAllActiveFriends().size());
		assertEquals(Arrays.asList("Ann Lee"), rows());
	}

	@Test
	public void anEmptyNameShowsTheErrorAndCancelSavesNothing() throws Exception {
		open();
		Dialog dialog = add();
		EditText firstname = (EditText) dialog.findViewById(R.id.etFirstname);
		EditText lastname = (EditText) dialog.findViewById(R.id.etLastname);
		String invalid = list.getString(R.string.invalid_name);

		fill(dialog, "", "Lee");
		click(dialog, R.id.btnSave);
		// An empty first name marks only that field with the error, and nothing is saved.
		assertEquals(invalid, firstname.getError());
		assertNull(lastname.getError());

		fill(dialog, "Ann", "");
		click(dialog, R.id.btnSave);
		assertEquals(invalid, lastname.getError());
		// A failed save leaves the dialog open with no row stored.
		assertTrue(dialog.isShowing());
		assertTrue(data.findAllFriends().isEmpty());

		fill(dialog, "Ann", "Lee");
		// Cancel closes the dialog without saving, even with both names valid.
		click(dialog, R.id.btnCancel);
		assertNull(friendDialog());
		assertTrue(data.findAllFriends().isEmpty());
	}

	@Test
	public void editUpdatesTheSameRow() throws Exception {
		Long id = data.saveMyFriend(new Myfriend("Ann", "Lee", true));
		open();
		Dialog dialog = tapRow(0);
		assertEquals(list.getString(R.string.form_update_friend_title), shadowOf(dialog).getTitle());
		assertEquals("Ann", ((EditText) dialog.findViewById(R.id.etFirstname)).getText().toString());
		assertEquals("Lee", ((EditText) dialog.findViewById(R.id.etLastname)).getText().toString());
		assertTrue(((CheckBox) dialog.findViewById(R.id.cbActivated)).isChecked());

		fill(dialog, "Anna", "Ray");
		click(dialog, R.id.btnSave);

		// Saving an edited friend keeps one row with the same id, now holding the new names.
		assertEquals(1, data.findAllFriends().size());
		assertEquals("Anna Ray", data.findMyFriend(id).fullName());
		assertEquals(Arrays.asList("Anna Ray"), rows());
	}

	@Test
	public void deletingTheLastFriendEmptiesTheList() throws Exception {
		data.saveMyFriend(new Myfriend("Ann", "Lee", true));
		open();
		click(tapRow(0), R.id.btnDelete);

		assertTrue(data.findAllFriends().isEmpty());
		// The adapter is empty too, not only the drawn rows.
		assertEquals(0, listView().getAdapter().getCount());
		assertTrue(rows().isEmpty());
	}

	@Test
	public void favouriteFlipsActiveStoresItAndSwitchesTheIcon() throws Exception {
		Long id = data.saveMyFriend(new Myfriend("Ann", "Lee", false));
		open();
		assertEquals(R.drawable.favori_off, favouriteIcon());
		// The click redraws the list once; binding its rows again asks for no further redraw.
		final int[] changes = {0};
		// Counts each data-set change the adapter reports from here on.
		listView().getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});

		listView().getChildAt(0).findViewById(R.id.btnFriendFavori).performClick();
		Host.idle();
		assertTrue(data.findMyFriend(id).active);
		assertEquals(R.drawable.favori_on, favouriteIcon());
		assertEquals(1, changes[0]);

		listView().getChildAt(0).findViewById(R.id.btnFriendFavori).performClick();
		Host.idle();
		assertFalse(data.findMyFriend(id).active);
		assertEquals(R.drawable.favori_off, favouriteIcon());
	}

	private int favouriteIcon() {
		Button button = (Button) listView().getChildAt(0).findViewById(R.id.btnFriendFavori);
		// The icon is read as the resource id the button's background drawable was made from.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void anInterstitialShowsOnTheFirstFourthAndSeventhSaveOrDelete() throws Exception {
		data.saveMyFriend(new Myfriend("Ann", "Lee", true));
		open();
		// Opening the list shows an interstitial, which is closed before counting starts.
		assertTrue("an interstitial on opening", Host.closeAd(main));

		List<Boolean> shown = new ArrayList<Boolean>();
		for (int i = 0; i < 7; i++) {
			// Step 3, the fourth action, deletes Ann's row; the other steps add and save a new
			// friend.
			if (i == 3) {
				click(tapRow(0), R.id.btnDelete);
			} else {
				Dialog dialog = add();
				fill(dialog, "Friend", "No" + i);
				click(dialog, R.id.btnSave);
			}
			shown.add(Host.closeAd(main));
		}
		// Ads show on actions 1, 4 and 7, so every third save or delete after the first brings
		// one.
		assertEquals(Arrays.asList(true, false, false, true, false, false, true), shown);
	}
}
