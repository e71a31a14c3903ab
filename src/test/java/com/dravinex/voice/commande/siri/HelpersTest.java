/*
 * Checks the app's helper calls under Robolectric: Commun's font and typed preference reads,
 * ADSNetwork's two banner builders, and the bounds of ScannerActivity.randomPosition.
 */
package com.dravinex.voice.commande.siri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravinex.voice.commande.siri.activities.MainActivity;
import com.dravinex.voice.commande.siri.activities.ScannerActivity;
import com.dravinex.voice.commande.siri.commun.Commun;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calls the app's classes offer: Commun, ADSNetwork's banners, ScannerActivity.randomPosition. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getFaceLoadsThePoetsenFont() {
		assertNotNull(Commun.getFace(context));
	}

	@Test
	public void getPreferenceValueReadsByTypeCodeWithDefaults() {
		// The type code picks the getter and its default when the key is unset: s gives an empty
		// string, si the string 0, i 0, b false, f 0f and l 0L.
		assertEquals("", Commun.getPreferenceValue(context, "name", "s"));
		assertEquals("0", Commun.getPreferenceValue(context, "count", "si"));
		assertEquals(0, Commun.getPreferenceValue(context, "age", "i"));
		assertEquals(false, Commun.getPreferenceValue(context, "on", "b"));
		assertEquals(0f, Commun.getPreferenceValue(context, "rate", "f"));
		assertEquals(0L, Commun.getPreferenceValue(context, "time", "l"));

		// commit writes at once, so the reads below see the stored values.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("name", "Ann").putString("count", "7")
				.putInt("age", 30).putBoolean("on", true).putFloat("rate", 1.5f).putLong("time", 99L).commit();
		assertEquals("Ann", Commun.getPreferenceValue(context, "name", "s"));
		assertEquals("7", Commun.getPreferenceValue(context, "count", "si"));
		assertEquals(30, Commun.getPreferenceValue(context, "age", "i"));
		assertEquals(true, Commun.getPreferenceValue(context, "on", "b"));
		assertEquals(1.5f, Commun.getPreferenceValue(context, "rate", "f"));
		assertEquals(99L, Commun.getPreferenceValue(context, "time", "l"));
		// An unknown type code gives null, even for a key that holds a value.
		assertNull(Commun.getPreferenceValue(context, "name", "x"));
	}

	@Test
	public void bannersAreNewLayoutsHoldingOneAdView() throws Exception {
		// Banners are built by MainActivity.adsNetwork, which is only set once MainActivity has
		// been created.
		Host.startMain();
		LinearLayout banner = MainActivity.adsNetwork.banner();
		LinearLayout smart = MainActivity.adsNetwork.smartBanner();
		for (LinearLayout layout : new LinearLayout[] { banner, smart }) {
			assertEquals(1, layout.getChildCount());
			assertTrue(layout.getChildAt(0) instanceof AdView);
		}
		// Each call builds a new layout rather than handing back the last one.
		assertNotSame(banner, MainActivity.adsNetwork.banner());
		assertNotSame(smart, MainActivity.adsNetwork.smartBanner());
	}

	@Test
	public void randomPositionLiesBetweenAnEleventhAndAHalfOfTheContainer() throws Exception {
		ScannerActivity scanner = Host.open(Host.startMain(), R.id.btnScanner, ScannerActivity.class);
		// Margins are drawn at random, so the bounds are checked over 100 draws.
		for (int i = 0; i < 100; i++) {
			// With a 1100 by 2200 container the left margin must lie in 1100/11 = 100 to 1100/2 =
			// 550 and the top margin in 2200/11 = 200 to 2200/2 = 1100.
			RelativeLayout.LayoutParams params = scanner.randomPosition(1100, 2200);
			assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, params.width);
			assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, params.height);
			assertTrue(params.leftMargin >= 100 && params.leftMargin <= 550);
			assertTrue(params.topMargin >= 200 && params.topMargin <= 1100);
		}
	}
}
