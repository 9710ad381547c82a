package service;

import android.util.Log;

/**
 * Stand-in for the channel's billing and sign-in service. Billing answers unpaid unless a test
 * calls setPaid(true); sign-in is offered and finds no user until a test calls setUser.
 */
public class ChannelService {
	public static boolean signInOffered = true;
	private static boolean paid;
	private static String[] user;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** openid, nickName, avatar, sex; none for no user */
	public static void setUser(String... fields) {
		user = fields;
	}

	public static boolean pay(String orderId, int code) {
		Log.i("KengSDK", "billing: pay " + orderId + " for " + code + ", paid " + paid);
		return paid;
	}

	public static boolean query(String orderId) {
		return paid;
	}

	public static String[] signIn() {
		return user;
	}
}
