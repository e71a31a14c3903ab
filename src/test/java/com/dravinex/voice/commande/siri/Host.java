package com.dravinex.voice.commande.siri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.dravinex.voice.commande.siri.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's host set-up under Robolectric, and what the tests do as a user does. */
public final class Host {

	private Host() {
	}

	/** Starts the app as the launcher does: the manifest's launcher activity, with its intent. */
	public static MainActivity startMain() throws ClassNotFoundException {
		// The host runs AsyncTasks at once and knows the app's sounds (never decoded here).
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		return (MainActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().visible().get();
	}

	/** Clicks a button of MainActivity and starts the activity its intent names. */
	public static <T extends Activity> T open(MainActivity main, int buttonId, Class<T> expected) {
		T activity = start(main, buttonId, expected).get();
		idle();
		return activity;
	}

	/** As open, and gives the controller that takes the activity through its life. */
	public static <T extends Activity> ActivityController<T> start(MainActivity main, int buttonId, Class<T> expected) {
		main.findViewById(buttonId).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().visible();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The dialogs now showing whose context is the given activity. */
	public static List<Dialog> showing(Activity owner) {
		List<Dialog> found = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == owner)
				found.add(dialog);
		return found;
	}

	/** Whether an interstitial shows now (the ads stand-in's dialog, made on MainActivity); closes it as a user does. */
	public static boolean closeAd(MainActivity main) {
		List<Dialog> ads = showing(main);
		for (Dialog ad : ads)
			ad.dismiss();
		idle();
		return !ads.isEmpty();
	}
}
