/*
 * Exercises payment from the game side: unpaid orders stay stored and shown on the order screen,
 * paid ones are removed, stored orders are queried again on the next init, and login reports each
 * outcome. ChannelService is switched between paid and unpaid, and between having a user and none.
 */
package org.velritor.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import rentebex.ipk.agent.activity.OrderIDActivity;
import rentebex.ipk.pay.PayOrderIDManager;
import service.ChannelService;

public class PayTest extends SdkTest {
	@Test
	public void unpaidOrderWaitsOnTheOrderScreen() throws Exception {
		KengSDK.pay(3);
		// ChannelService starts unpaid, so the order is reported as failed with its code 3 and
		// left waiting.
		assertEquals("onPayPost[false, 3]", lastEvent());
		// Robolectric starts each test with empty preferences, so the only waiting key is this
		// payment's ID.
		String orderId = PayOrderIDManager.getWaiting().keys().next();
		KengSDK.showOrder();
		lastEvent();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderIDActivity.class.getName(), intent.getComponent().getClassName());
		// Builds the order screen from the started intent and checks that its text lists the
		// waiting ID.
		ViewGroup content = Robolectric.buildActivity(OrderIDActivity.class, intent).setup().get().findViewById(android.R.id.content);
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains(orderId));
	}

	@Test
	public void paidOrderLeavesNothingWaiting() throws Exception {
		ChannelService.setPaid(true);
		KengSDK.pay(5);
		assertEquals("onPayPost[true, 5]", lastEvent());
		assertFalse(PayOrderIDManager.hasWaiting());
		KengSDK.showOrder();
		lastEvent();
		// With nothing waiting, showOrder starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void waitingOrderIsAskedAtTheNextInit() throws Exception {
		KengSDK.pay(4);
		lastEvent();
		events.clear();
		// A second init queries the stored order; still unpaid, it is reported again as false and
		// kept.
		KengSDK.init(haxe);
		lastEvent();
		assertEquals(Arrays.asList("onPayPost[false, 4]"), events);
		assertTrue(PayOrderIDManager.hasWaiting());
		ChannelService.setPaid(true);
		// Once the channel reports paid, the next init reports true and clears the store.
		KengSDK.init(haxe);
		assertEquals("onPayPost[true, 4]", lastEvent());
		assertFalse(PayOrderIDManager.hasWaiting());
	}

	@Test
	public void loginGivesTheUser() throws Exception {
		assertNull(KengSDK.getOpenID());
		assertEquals("2", KengSDK.getSex());
		KengSDK.login();
		// With no user set, sign-in fails and the loginerr event is sent.
		assertEquals("onLoginEvent[loginerr, ]", lastEvent());
		ChannelService.setUser("u42", "Keng", "http://static.example/u42.png", "1");
		KengSDK.login();
		assertEquals("onLoginEvent[logined, ]", lastEvent());
		// The four getters return the values in the order ChannelService.setUser took them.
		assertEquals(Arrays.asList("u42", "Keng", "http://static.example/u42.png", "1"),
				Arrays.asList(KengSDK.getOpenID(), KengSDK.getNickName(), KengSDK.getAvatar(), KengSDK.getSex()));
		// Turning sign-in off must yield loginnotsupport; the flag is static, so it is restored in
		// finally.
		ChannelService.signInOffered = false;
		try {
			KengSDK.login();
			assertEquals("onLoginEvent[loginnotsupport, ]", lastEvent());
		} finally {
			ChannelService.signInOffered = true;
		}
	}
}
