/*
 * Drives KengSDK's store, app-launch, web-page and code-exchange calls under Robolectric and
 * checks what each leaves behind: the next started intent, the URL a WebViewActivity loads, the
 * latest toast or an event line. install fakes a launchable app, started pops the next intent the
 * activity started, and webViewUrl builds a WebViewActivity from that intent. The activity, events
 * and await used here come from SdkTest.
 */
package org.velritor.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rentebex.ipk.agent.activity.WebViewActivity;
import rentebex.ipk.general.ShareManager;

public class StoreTest extends SdkTest {
	/**
	 * Registers pkg.Main with a MAIN/LAUNCHER filter, so the shadow package manager's launcher
	 * queries find pkg as installed.
	 */
	private void install(String pkg) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/**
	 * Each call consumes one intent, so consecutive calls walk the started intents in order and
	 * give null once none is left.
	 */
	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The url that the WebViewActivity started next loads. */
	private String webViewUrl() {
		// The WebView is taken as the first child of the content view, so a layout that puts
		// anything else first breaks this cast.
		ViewGroup content = Robolectric.buildActivity(WebViewActivity.class, started()).setup().get().findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void initStoresTheChannelsGameBox() {
		assertEquals(Arrays.asList("com.example.gamebox", "http://static.example/apk/gamebox.apk", "com.example.jokes", "http://static.example/apk/jokes.apk", "1"),
				Arrays.asList(ShareManager.getString("BH_APP_PKG"), ShareManager.getString("BH_APP_URL"), ShareManager.getString("BX_APP_PKG"), ShareManager.getString("BX_APP_URL"), ShareManager.getString("APP_TG")));
	}

	@Test
	public void downloadAppFromStoreOrPageOrNeither() {
		KengSDK.downloadApp("com.example.puzzle", "http://static.example/apk/puzzle.apk");
		assertEquals("http://static.example/apk/puzzle.apk", webViewUrl());
		// With no store installed and no URL, only a toast is expected.
		KengSDK.downloadApp("com.example.puzzle", null);
		assertEquals("暂无法下载该APP", ShadowToast.getTextOfLatestToast());
		install("com.example.market");
		KengSDK.downloadApp("com.example.puzzle", "http://static.example/apk/puzzle.apk");
		Intent store = started();
		assertEquals(Arrays.asList("market://details?id=com.example.puzzle", "com.example.market"), Arrays.asList(store.getDataString(), store.getPackage()));
	}

	@Test
	public void cheakAndStartApps() {
		install("com.example.puzzle");
		assertEquals(Arrays.asList(1, 0), Arrays.asList(KengSDK.cheakApp("com.example.puzzle"), KengSDK.cheakApp("com.example.none")));
		assertEquals(1, KengSDK.startApp("com.example.puzzle"));
		assertEquals("com.example.puzzle", started().getComponent().getPackageName());
		assertEquals(0, KengSDK.startApp("com.example.none"));
	}

	@Test
	public void moreGamesStartOrDownload() {
		// With the game box not installed, moreGame is expected to load the BH_APP_URL value and
		// openMoreGameToAppStore the BX_APP_URL value checked in initStoresTheChannelsGameBox.
		KengSDK.moreGame();
		assertEquals("http://static.example/apk/gamebox.apk", webViewUrl());
		KengSDK.openMoreGameToAppStore();
		assertEquals("http://static.example/apk/jokes.apk", webViewUrl());
		install("com.example.gamebox");
		KengSDK.moreGame();
		assertEquals("com.example.gamebox", started().getComponent().getPackageName());
	}

	@Test
	public void urlAndAnnouncementOpenInTheWebView() {
		KengSDK.openUrl("http://static.example/help.html");
		assertEquals("http://static.example/help.html", webViewUrl());
		KengSDK.openAnnouncement();
		assertEquals("http://static.example/announcement.html", webViewUrl());
	}

	@Test
	public void exchangeRedeemsListedCodesOnce() throws Exception {
		KengSDK.exchange("KENG-GOLD-100");
		// Exchange answers arrive asynchronously as events, so each check first awaits the
		// expected event count.
		await(() -> !events.isEmpty());
		assertEquals("onProducts[{\"cdkey\":\"KENG-GOLD-100\",\"gold\":100}]", events.get(0));
		// StubServer removes a code on its first redemption, so repeating KENG-GOLD-100 fails just
		// like an unknown code.
		KengSDK.exchange("KENG-GOLD-100");
		KengSDK.exchange("NO-SUCH-CODE");
		await(() -> events.size() == 3);
		assertEquals(Arrays.asList("onProducts[error]", "onProducts[error]"), events.subList(1, 3));
		// The literal string "null" makes exchange ask for a code in an alert dialog, and the
		// typed code is redeemed when its positive button is clicked.
		KengSDK.exchange("null");
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("KENG-GEMS-20");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> events.size() == 4);
		assertTrue(events.get(3).contains("\"gems\":20"));
	}
}
