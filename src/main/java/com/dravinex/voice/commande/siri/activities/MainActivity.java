/*
 * Launcher screen: it shows the main layout, creates the ad network that other screens read
 * through the static field, and starts the friends list or the scanner from its two buttons.
 */
package com.dravinex.voice.commande.siri.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravinex.voice.commande.siri.R;
import com.dravinex.voice.commande.siri.commun.ADSNetwork;

public class MainActivity extends Activity {

	// Read by MyfriendsActivity and ScannerActivity, which this activity starts.
	public static ADSNetwork adsNetwork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Made anew on each onCreate, so a recreated activity replaces the shared instance; it is
		// set before either button can start a screen that reads it.
		adsNetwork = new ADSNetwork(this);

		Button btnFriends = (Button) findViewById(R.id.btnFriends);
		btnFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, MyfriendsActivity.class));
			}
		});

		Button btnScanner = (Button) findViewById(R.id.btnScanner);
		btnScanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, ScannerActivity.class));
			}
		});
	}
}
