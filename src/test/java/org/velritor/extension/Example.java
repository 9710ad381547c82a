package org.velritor.extension;

import android.util.Log;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start: Lime opens its activity, the Haxe game makes a few calls, and the log is printed. */
public class Example extends SdkTest {
	@Test
	public void play() throws Exception {
		Log.i("KengSDK", "Haxe -> getChannel: " + KengSDK.getChannel() + ", isOpen(start_ad): " + KengSDK.isOpen("start_ad"));
		KengSDK.pay(1);
		KengSDK.showAd("start_ad", 0);
		KengSDK.login();
		KengSDK.exchange("KENG-START");
		await(() -> events.size() == 5);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
	}
}
