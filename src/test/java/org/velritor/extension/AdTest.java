/*
 * Checks each ad path end to end through the game-facing KengSDK calls, reading the events that
 * the HaxeObject receiver recorded. SdkTest loads the online parameters before each test; one test
 * reloads them to see the state before they arrive.
 */
package org.velritor.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdTest extends SdkTest {
	@Test
	public void interstitialShowsAndCloses() throws Exception {
		KengSDK.showAd("start_ad", 0);
		// Flushes the UI thread, so the dismiss event is recorded before the list is compared.
		lastEvent();
		assertEquals(Arrays.asList("onAdEvent[ad_show]", "onAdEvent[ad_close]"), events);
		// over_ad is closed in the online parameters, so only an error event follows.
		KengSDK.showAd("over_ad", 0);
		assertEquals("onAdEvent[ad_error]", lastEvent());
	}

	@Test
	public void nativeAdArrivesAndIsClickedAndClosed() throws Exception {
		KengSDK.showAd("pause_ad", 1);
		// The native ad arrives from another thread, so the test waits for the first event.
		await(() -> !events.isEmpty());
		String event = events.get(0);
		assertTrue(event.startsWith("onNativeAd["));
		// Cuts the 11-character onNativeAd[ prefix and the closing bracket, leaving the JSON
		// payload.
		JSONObject ad = new JSONObject(event.substring(11, event.length() - 1));
		assertEquals("pause_ad", ad.getString("adName"));
		assertEquals("Stand-in ad", ad.getString("title"));
		assertEquals("http://static.example/ad/native.png", ad.getString("url"));
		// The image must have been downloaded to a non-empty local file.
		assertTrue(ad.has("content") && new File(ad.getString("imagePath")).length() > 0);
		KengSDK.clickNativeAd();
		// Clicking must start an activity whose data is the ad's target page.
		assertEquals("http://static.example/ad/", shadowOf(activity).getNextStartedActivity().getDataString());
		KengSDK.closeNativeAd();
		assertEquals("onAdEvent[ad_close]", lastEvent());
	}

	@Test
	public void bannerIsPlacedMovedAndRemoved() throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Placement is set before the banner exists, so showBannerAd must apply the saved values.
		KengSDK.setBannerAdGravity(Gravity.TOP, 40);
		KengSDK.showBannerAd();
		assertEquals("onAdEvent[ad_show]", lastEvent());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
		assertEquals(Arrays.asList(Gravity.TOP, 40), Arrays.asList(params.gravity, params.topMargin));
		// Moving an open banner must change its layout params in place.
		KengSDK.setBannerAdGravity(Gravity.BOTTOM, 0);
		params = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
		assertEquals(Arrays.asList(Gravity.BOTTOM, 0), Arrays.asList(params.gravity, params.topMargin));
		KengSDK.closeBannerAd();
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void videoRewardsOrIsCancelled() throws Exception {
		// isVideoReady reports 1 after setup, so the first play rewards without a dialog.
		assertEquals(1, KengSDK.isVideoReady());
		KengSDK.showVideoAd();
		assertEquals("onAdEvent[ad_rewar]", lastEvent());
		// With the confirmation window on, the negative button must report ad_video_cannel instead
		// of a reward.
		KengSDK.setVideoWindowEnble("true");
		try {
			KengSDK.showVideoAd();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			assertEquals("onAdEvent[ad_video_cannel]", lastEvent());
		} finally {
			// Reset in finally, so the window setting does not carry into later tests.
			KengSDK.setVideoWindowEnble(null);
		}
	}

	@Test
	public void onlineParametersAndBeforeTheyArrive() throws Exception {
		// The online parameters open start_ad, close over_ad and turn review off.
		assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(KengSDK.isOpen("start_ad"), KengSDK.isOpen("over_ad"), KengSDK.isReviewing()));
		assertEquals("http://static.example/announcement.html", KengSDK.getOnlineString("announcement"));
		assertNull(KengSDK.getOnlineString("missing"));
		// Running init again clears the fetched parameters, so until the reply returns every slot
		// reads closed and no video can play.
		rentebex.ipk.agent.KengSDK.init(activity);
		assertEquals(Arrays.asList(0, 0), Arrays.asList(KengSDK.isOpen("start_ad"), KengSDK.isVideoReady()));
		KengSDK.showVideoAd();
		assertEquals("onAdEvent[ad_video_error]", events.get(events.size() - 1));
	}
}
