/*
 * Base for the Robolectric tests: before each test it starts the stub server, resets the channel's
 * paid state and user, opens the game activity, and initialises KengSDK with a HaxeObject that
 * records each call as name[args]. It then waits for the online parameters and the stored
 * BH_APP_PKG value, so tests start with data loaded. await and lastEvent run queued UI work, so
 * callbacks land before assertions read the events.
 */
package org.velritor.extension;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.velritor.lime.GameActivity;
import org.velritor.lime.HaxeObject;

import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.general.ShareManager;
import rentebex.ipk.userdata.SDKUserData;
import service.ChannelService;
import service.StubServer;

/** Opens Lime's activity, as the game does, and calls KengSDK.init with a receiver that records what reaches Haxe. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
	protected final List<String> events = new ArrayList<>();
	protected final HaxeObject haxe = new HaxeObject() {
		@Override
		public Object call(String function, Object[] args) {
			events.add(function + Arrays.toString(args));
			// After recording, the call still goes through HaxeObject's own handling.
			return super.call(function, args);
		}
	};
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void openGame() throws Exception {
		StubServer.start();
		ChannelService.setPaid(false);
		ChannelService.setUser((String[]) null);
		SDKUserData.userData = null;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		KengSDK.init(haxe);
		// Both values arrive from other threads, so setup waits until each is present.
		await(() -> OnlineTaskHandler.getOnlineString("review") != null && ShareManager.getString("BH_APP_PKG") != null);
	}

	/** Runs the UI thread, clock included, until the answers that arrive from other threads make done true. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds, before the final assertion fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	protected String lastEvent() throws InterruptedException {
		// Runs pending UI tasks first, so callbacks posted to the main thread are recorded before
		// reading.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		return events.isEmpty() ? null : events.get(events.size() - 1);
	}
}
