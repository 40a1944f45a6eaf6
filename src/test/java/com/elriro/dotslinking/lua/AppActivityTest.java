/*
 * Tests AppActivity under Robolectric: layout, rating dialog, banner visibility, interstitial
 * flow, ad retry limit and wifi address. Each test builds the activity, then calls AppActivity's
 * static methods, which act on that activity. The helpers reach views by child index in the frame
 * the activity sets as its content. Game.martkettag is static state shared across tests, so the
 * rating test restores it to 0 in a finally block.
 */
package com.elriro.dotslinking.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.net.InetAddress;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * The first child of the content root is the frame the activity builds; the tests expect index
	 * 0 edit text, 1 game view, 2 banner.
	 */
	private static FrameLayout frame(AppActivity activity) {
		return (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * The banner is found only by position, so any reordering of the frame's children breaks these
	 * casts.
	 */
	private static AdView banner(AppActivity activity) {
		return (AdView) frame(activity).getChildAt(2);
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void startsWithGameViewAndBottomBanner() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
		FrameLayout frame = frame(activity);
		assertEquals(3, frame.getChildCount());
		assertTrue(frame.getChildAt(0) instanceof Cocos2dxEditText);
		assertTrue(frame.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				((FrameLayout.LayoutParams) banner(activity).getLayoutParams()).gravity);
		// Pausing and resuming checks only that both lifecycle calls complete without throwing.
		controller.pause().resume();
	}

	@Test
	public void ratesOnTheChosenMarket() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Each row is market tag, expected intent action and expected data URI; tag 1 expects a
		// null action.
		String[][] markets = {{"0", Intent.ACTION_VIEW, "market://details?id=com.elriro.dotslinking"},
				{"1", null, "samsungapps://ProductDetail/com.elriro.dotslinking"},
				{"2", Intent.ACTION_VIEW, "amzn://apps/android?p=com.elriro.dotslinking"}};
		try {
			for (String[] market : markets) {
				Game.martkettag = Integer.parseInt(market[0]);
				AppActivity.rateGame();
				AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
				assertEquals("Rate Dots Linking", shadowOf(dialog).getTitle().toString());
				assertEquals("If you enjoy the game, please take a moment to rate it.",
						shadowOf(dialog).getMessage().toString());
				assertEquals("Rate now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				// The click's work may be posted, so the main looper is drained before reading the
				// started intent.
				ShadowLooper.idleMainLooper();
				Intent started = shadowOf(activity).getNextStartedActivity();
				assertEquals(market[1], started.getAction());
				assertEquals(market[2], started.getDataString());
				// Only tag 1 must set NEW_TASK and CLEAR_TOP; tags 0 and 2 expect no flags.
				assertEquals(market[0].equals("1") ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP : 0,
						started.getFlags());
			}
		} finally {
			// Restored so later tests, which share the static field, see market 0.
			Game.martkettag = 0;
		}
		// With tag 0 restored, the negative button must close the dialog and start nothing.
		AppActivity.rateGame();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Not now", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void hidesAndShowsTheBanner() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		AppActivity.hideViewAd();
		assertEquals(View.INVISIBLE, banner(activity).getVisibility());
		AppActivity.showViewAd();
		assertEquals(View.VISIBLE, banner(activity).getVisibility());
	}

	@Test
	public void showsTheLoadedInterstitialAndLoadsTheNext() {
		Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity.showInterAd();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();
		// Dismissing the dialog fires onAdClosed; idling lets the posted reload run, so the next
		// show opens a new dialog.
		ShadowLooper.idleMainLooper();
		AppActivity.showInterAd();
		assertNotSame(ad, ShadowDialog.getLatestDialog());
	}

	@Test
	public void stopsRetryingAfterMaxAdReNetworkErrors() {
		// With no active network, every load the interstitial posts reports
		// ERROR_CODE_NETWORK_ERROR.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Robolectric.buildActivity(AppActivity.class).create();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		int requests = 0;
		// Each task is one posted load attempt. The cap of 20 makes endless retrying fail the
		// count instead of hanging. For example, if MaxAdRe were 3, four tasks would run.
		for (; requests < 20 && !looper.isIdle(); requests++) {
			looper.runOneTask();
		}
		assertEquals(1 + Game.MaxAdRe, requests);
		// Nothing is loaded after the retries stop, so no dialog appears, and the test expects
		// this call to leave a task queued.
		AppActivity.showInterAd();
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(looper.isIdle());
	}

	@Test
	public void answersTheWifiAddress() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// The address set here must come back from getLocalIpAddress in dotted form.
		shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.5"));
		shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals("192.168.1.5", AppActivity.getLocalIpAddress());
	}
}
