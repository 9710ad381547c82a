/*
 * Keeps waiting orders as one JSON string in ShareManager, rereading and rewriting the whole
 * object on every change. An absent or unreadable string reads as an empty object, so a fresh
 * install has no waiting orders.
 */
package rentebex.ipk.pay;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.general.ShareManager;

/** 未完成的订单：订单号 -> 计费点 */
public class PayOrderIDManager {
	private static final String KEY = "PAY_WAITING_ORDERS";

	public static JSONObject getWaiting() {
		try {
			return new JSONObject(ShareManager.getString(KEY));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public static void add(String orderId, int code) {
		JSONObject orders = getWaiting();
		try {
			// Putting an existing order ID replaces its code.
			orders.put(orderId, code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ShareManager.updateKey(KEY, orders.toString());
	}

	public static void remove(String orderId) {
		JSONObject orders = getWaiting();
		// Removing an unknown ID changes nothing, but the store is still rewritten.
		orders.remove(orderId);
		ShareManager.updateKey(KEY, orders.toString());
	}

	public static boolean hasWaiting() {
		return getWaiting().length() > 0;
	}
}
