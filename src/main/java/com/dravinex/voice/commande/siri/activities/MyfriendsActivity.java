/*
 * Lists the saved friends and opens SaveFriendFragment to add or edit one. onCreate shows a banner
 * and an interstitial, then starts loadData, which reads every friend off the main thread and, on
 * completion, rebuilds the adapter and the row click listener. After each save or delete, the
 * fragment calls onDialogClick, which may show an interstitial and then reloads the list. The
 * friends field is written by the background step and read afterwards on the UI thread.
 */
package com.dravinex.voice.commande.siri.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravinex.voice.commande.siri.R;
import com.dravinex.voice.commande.siri.models.DataManager;
import com.dravinex.voice.commande.siri.models.Myfriend;
import com.dravinex.voice.commande.siri.models.MyfriendListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyfriendsActivity extends FragmentActivity implements SaveFriendFragment.SaveFriendListener {

	private ListView listView;
	private MyfriendListAdapter adapter;
	private ProgressDialog dialog;

	private DataManager dataManager;
	private Context context;
	/**
	 * Replaced wholesale by each load in doInBackground; onPostExecute checks it for null because
	 * the lookup result is assigned as is.
	 */
	private List<Myfriend> friends = new ArrayList<Myfriend>();

	/**
	 * Counts onDialogClick calls; with adsNumber 3 an interstitial shows at counts 0, 3, 6, i.e.
	 * on the 1st, 4th and 7th save or delete.
	 */
	private int adsCounter = 0;
	private int adsNumber = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		this.context = this;
		dataManager = new DataManager();
		dialog = new ProgressDialog(context);

		// Add the banner at the top of the layout
		LinearLayout linLayout = (LinearLayout) findViewById(R.id.llShowListFriend);
		// Index 0 puts the banner before the list inside the same LinearLayout.
		linLayout.addView(MainActivity.adsNetwork.smartBanner(), 0);

		// show full interstinal when initializing activity
		MainActivity.adsNetwork.showFullInterstitial();

		// Initialise the listview and load the friends
		listView = (ListView) findViewById(R.id.lvShowFriendElement);
		// The string parameter is not read by doInBackground.
		new loadData().execute("");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.friends, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_add_friend:
			Bundle friendBundle = new Bundle();
			// SaveFriendFragment looks this id up and opens an empty add form whenever DataManager
			// returns no friend for it.
			friendBundle.putLong("friend_id", 0);
			DialogFragment newFragment = new SaveFriendFragment();
			newFragment.setArguments(friendBundle);
			newFragment.show(getSupportFragmentManager(), "TAG");
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	/**
	 * Load all friends from database
	 */
	private class loadData extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(R.string.loading_message));
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread, so only the field is set here; the views are touched later
			// in onPostExecute.
			friends = dataManager.findAllFriends();
			return null;
		}

		@Override
		protected void onCancelled() {
			dialog.dismiss();
		}

		@Override
		protected void onPostExecute(String data) {

			dialog.dismiss();
			// The list shows what the reload found, an empty list too.
			if (friends != null) {
				// A new adapter on every load, so the list shows the latest result without
				// updating the old adapter.
				adapter = new MyfriendListAdapter(context, friends);
				listView.setAdapter(adapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
						// The tapped row's item is the friend itself; its id lets the dialog load
						// that friend for editing.
						final Myfriend itemValue = (Myfriend) listView.getItemAtPosition(position);

						Bundle friendBundle = new Bundle();
						friendBundle.putLong("friend_id", itemValue.getId());
						DialogFragment newFragment = new SaveFriendFragment();
						newFragment.setArguments(friendBundle);
						newFragment.show(getSupportFragmentManager(), "TAG");
					}
				});
			}
		}
	}

	@Override
	public void onDialogClick(DialogFragment dialog) {
		// The check runs before the increment, so the first callback always shows an interstitial.
		if (adsCounter % adsNumber == 0) {
			MainActivity.adsNetwork.showFullInterstitial();
		}
		adsCounter = adsCounter + 1;
		// Reload so the list reflects the change the dialog just saved or deleted.
		new loadData().execute("");
	}
}
