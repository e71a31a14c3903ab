package com.dravinex.voice.commande.siri.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravinex.voice.commande.siri.R;
import com.dravinex.voice.commande.siri.models.DataManager;
import com.dravinex.voice.commande.siri.models.Myfriend;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("ClickableViewAccessibility")
public class ScannerActivity extends FragmentActivity {

	private DataManager dataManager;
	private Button btnNewSearch;
	private Context context;
	private TextView tvScanningStatus;
	private RelativeLayout layoutanimationGif;
	private long fullTime = 0;
	private int adsCounter = 0;
	private int adsNumber = 3;
	private List<CountDownTimer> allCountDownTimer;

	SoundPool soundPool;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanner_activity);

		// Initialise some variables
		context = this;
		dataManager = new DataManager();
		allCountDownTimer = new ArrayList<CountDownTimer>();

		// Initialise the ui components
		tvScanningStatus = (TextView) findViewById(R.id.tvScanningStatus);
		btnNewSearch = (Button) findViewById(R.id.btnNewSearch);

		// Hide the new scanning button
		btnNewSearch.setVisibility(View.INVISIBLE);

		// Add animation on the scanning textview
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		// Fades in over 2000 ms and repeats until onFinish clears the animation.
		animation.setDuration(2000);
		animation.setRepeatCount(Animation.INFINITE);
		tvScanningStatus.setAnimation(animation);

		// Prepare the scanner sound
		mediaPlayer = MediaPlayer.create(context, R.raw.scanner);

		// Add animation picture "GIF"
		layoutanimationGif = (RelativeLayout) findViewById(R.id.layoutanimationGif);
		
		// Initialise the Gif webview
		GifWebView view = new GifWebView(this, "file:///android_asset/animat2.gif");
		view.setVerticalScrollBarEnabled(false);
		view.setHorizontalScrollBarEnabled(false);
		// Consuming ACTION_MOVE stops the GIF from being dragged or scrolled. Other touches still
		// reach the WebView.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		view.setBackgroundColor(Color.BLACK);
		// A scale of 1 together with overview mode and a wide viewport zooms out so the whole GIF
		// fits.
		view.setInitialScale(1);
		view.getSettings().setLoadWithOverviewMode(true);
		view.getSettings().setUseWideViewPort(true);

		layoutanimationGif = (RelativeLayout) findViewById(R.id.layoutanimationGif);
		// Add animation picture "GIF" on the layout
		layoutanimationGif.addView(view);

		// Only active friends are scanned. With none, no timer or sound starts and the new search
		// button stays hidden.
		List<Myfriend> friends = dataManager.findAllActiveFriends();
		long time = 0;
		if ((friends != null) && (!friends.isEmpty())) {
			fullTime = 0;
			for (Myfriend friend : friends) {
				// Each timer starts now with its own delay of 1000 to 10000 ms. fullTime is the
				// sum of the delays, so the final timer ends after every result. For delays of 4,
				// 2 and 7 s, results show at 2, 4 and 7 s and the scan ends at 13 s.
				time = random1to10() * 1000;
				fullTime = fullTime + time;
				// The friend's random fields are filled before its timer is scheduled.
				addAfterTime(time, completeInfo(friend));
			}
			mediaPlayer.start();
			showScanningMessage();
		}

		btnNewSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// If the search is been runned, we relaunch another, by
				// refreshing the current intent
				Intent i = getIntent();
				// Restarts with the same intent so a new scan draws new random values.
				finish();
				startActivity(i);

			}
		});
	}

	/**
	 * Here we simulate a check whether the user is a terrorist, by filling
	 * his informations with random values
	 * 
	 * @param friend
	 * @return the completed friend
	 */
	private Myfriend completeInfo(Myfriend friend) {
		String yes = getResources().getString(R.string.terrorist_popup_yes);
		String no = getResources().getString(R.string.terrorist_popup_no);
		// An integer half of 1..10 gives 0..5. For example, 1 gives "0/5" and 10 gives "5/5".
		friend.setViolence(random1to10() / 2 + "/5");
		// Five of the ten values are even, so "yes" has even odds.
		friend.setBomb(random1to10() % 2 == 0 ? yes : no);
		friend.setKill(random1to10() % 2 == 0 ? yes : no);
		return friend;
	}

	/**
	 * Here we show the scanning message of each user
	 * 
	 * Once the timer if finish , we stop the scanner sound and we start the
	 * found sound
	 */
	private void showScanningMessage() {
		// Ticks are unused; only onFinish matters.
		CountDownTimer timerMess = new CountDownTimer(fullTime, 250) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				mediaPlayer.stop();
				tvScanningStatus.setAnimation(null);
				btnNewSearch.setVisibility(View.VISIBLE);
				PlayAudio(R.raw.found);
			}
		};
		timerMess.start();
		// Kept so onBackPressed can cancel it.
		allCountDownTimer.add(timerMess);
	}

	/**
	 * This methode allow to show a result after a certain time
	 * 
	 * @param time
	 * @param friend
	 */
	private void addAfterTime(long time, final Myfriend friend) {
		CountDownTimer timerScanning = new CountDownTimer(time, 250) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				displayFriend(friend);
			}
		};
		timerScanning.start();
		allCountDownTimer.add(timerScanning);
	}

	/**
	 * We find a random position for the layout layer
	 * 
	 * @param container_width
	 * @param container_Height
	 * @return RelativeLayout.LayoutParams
	 */
	public RelativeLayout.LayoutParams randomPosition(int container_width, int container_Height) {

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = findAWidth(container_width);
		layoutParams.topMargin = findAHeight(container_Height);
		return layoutParams;
	}

	/**
	 * This method return a horizontale random coordinate
	 * 
	 * @param container_width
	 * @return int
	 */
	public int findAWidth(int container_width) {
		Random rand = new Random();
		int n = rand.nextInt(10);
		// n + 2 runs from 2 to 11, so it never divides by zero. A width of 1100 gives a margin of
		// 100 to 550.
		return (container_width / (n + 2));
	}

	/**
	 * This method return a vertical random coordinate
	 * 
	 * @param container_Height
	 * @return int
	 */
	public int findAHeight(int container_Height) {
		Random rand = new Random();
		int n = rand.nextInt(10);
		return (container_Height / (n + 2));
	}

	/**
	 * Catch the back button event, stop the audio and cancel all the timers
	 */
	@Override
	public void onBackPressed() {

		// Timers are cancelled right after, so no onFinish uses mediaPlayer once it is null.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;

		for (CountDownTimer count : allCountDownTimer) {
			count.cancel();
		}
		super.onBackPressed();
	}

	/**
	 * The screen is gone (back, a new search or a rotation): its timers stop and its sounds are freed.
	 */
	@Override
	protected void onDestroy() {
		for (CountDownTimer count : allCountDownTimer) {
			count.cancel();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
	}

	/**
	 * Gives a random number between 1 and 10
	 * 
	 * @return int
	 */
	private int random1to10() {
		Random rand = new Random();
		// Returns 1 through 10.
		int n = rand.nextInt(10);
		return n + 1;
	}

	/**
	 * Display the dialog with friend detail
	 * 
	 * @param friend
	 */
	public void displayFriend(Myfriend friend) {
		Bundle friendBundle = new Bundle();
		friendBundle.putSerializable("myfriend", friend);
		DialogFragment newFragment = new ResultFragment();
		newFragment.setArguments(friendBundle);
		// As show(), also once the state is saved: a result due while the app is away shows on return.
		getSupportFragmentManager().beginTransaction().add(newFragment, "RESULT").commitAllowingStateLoss();

		// Show full interstinal when necessary
		if (adsCounter % adsNumber == 0) {
			MainActivity.adsNetwork.showFullInterstitial();
		}
		adsCounter = adsCounter + 1;
	}

	/**
	 * This methode is in charge of playing a media file
	 * 
	 * @param resId
	 */
	public void PlayAudio(int resId) {
		// Replaces the scanner player, which onFinish has already stopped.
		mediaPlayer.release();
		mediaPlayer = MediaPlayer.create(context, resId);

		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 50);

		if (false == mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}
}
