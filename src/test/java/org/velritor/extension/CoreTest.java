/*
 * Covers the plumbing under the ad and pay features: lifecycle forwarding to plug-ins, plug-in
 * calls and share support, exit handling, device facts, and file existence checks.
 */
package org.velritor.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.ipeaksoft.extend.umeng.UMengShare;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import rentebex.ipk.extension.ExtensionHandler;
import rentebex.ipk.share.ShareCallBack;

public class CoreTest extends SdkTest {
	@Test
	public void lifecycleReachesPlugins() {
		UMengShare.calls.clear();
		// Result, pause, resume and destroy must reach UMengShare in that order through the game
		// activity's lifecycle.
		shadowOf(activity).callOnActivityResult(7, -1, null);
		controller.pause().resume().destroy();
		assertEquals(Arrays.asList("result 7", "pause", "resume", "destroy"), UMengShare.calls);
	}

	@Test
	public void sharePlugin() {
		assertEquals(1, KengSDK.isCanShare());
		// Calls are routed by class name; the function name and its arguments reach userAction.
		ExtensionHandler.extension(UMengShare.class.getName(), "share", "title", "text");
		assertEquals("share[title, text]", UMengShare.calls.get(UMengShare.calls.size() - 1));
		// An unknown class name must only log a message, and the test goes on without an
		// exception.
		ExtensionHandler.extension("no.such.Plugin", "share");
		assertTrue(ShadowLog.getLogsForTag("KengSDK").stream().anyMatch(l -> l.msg.contains("no.such.Plugin不可用")));
		ShareCallBack callBack = new ShareCallBack() {};
		ExtensionHandler.setShareCallBack(callBack);
		assertSame(callBack, ExtensionHandler.getShareCallBack());
		// With the plug-in constructor failing, a fresh init leaves share unsupported; the flag is
		// reset in finally so later tests can build the plug-in.
		UMengShare.fail = true;
		try {
			rentebex.ipk.agent.KengSDK.init(activity);
		} finally {
			UMengShare.fail = false;
		}
		assertEquals(0, KengSDK.isCanShare());
	}

	@Test
	public void exitFinishesUnlessAPluginHandlesIt() {
		// A plug-in that handles exit keeps the activity open; idling the main looper first runs
		// any posted finish.
		UMengShare.handlesExit = true;
		KengSDK.exit();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		UMengShare.handlesExit = false;
		KengSDK.exit();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deviceFacts() {
		assertEquals("keng", KengSDK.getChannel());
		// Writes the ANDROID_ID setting, so getDeviceId has a known value to return.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", KengSDK.getDeviceId());
		assertEquals(0, KengSDK.isNotch());
	}

	@Test
	public void existsForFilesAndAssets() throws Exception {
		File file = File.createTempFile("save", ".dat");
		assertEquals(1, AndroidUtils.exists(file.getPath()));
		file.delete();
		assertEquals(0, AndroidUtils.exists(file.getPath()));
		assertEquals(1, AndroidUtils.exists("file://android_assets/data/level1.txt"));
		assertEquals(0, AndroidUtils.exists("file://android_assets/data/level9.txt"));
		assertEquals(1, AndroidUtils.exists("file://android_assets/appstore_pkgname.json"));
	}
}
