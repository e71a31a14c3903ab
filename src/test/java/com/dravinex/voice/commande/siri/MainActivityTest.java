/*
 * Starts the app as the launcher does and checks that MainActivity sets the ad network and that
 * each button opens its screen, recognised by a view from that screen's layout.
 */
package com.dravinex.voice.commande.siri;

import static org.junit.Assert.assertNotNull;

import com.dravinex.voice.commande.siri.activities.MainActivity;
import com.dravinex.voice.commande.siri.activities.MyfriendsActivity;
import com.dravinex.voice.commande.siri.activities.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherStartsMainWhichSetsTheAdsAndOpensBothScreens() throws Exception {
		MainActivity main = Host.startMain();
		assertNotNull(MainActivity.adsNetwork);
		// Host.open also fails if the button's intent names another class.
		assertNotNull(Host.open(main, R.id.btnFriends, MyfriendsActivity.class).findViewById(R.id.lvShowFriendElement));
		assertNotNull(Host.open(main, R.id.btnScanner, ScannerActivity.class).findViewById(R.id.btnNewSearch));
	}
}
