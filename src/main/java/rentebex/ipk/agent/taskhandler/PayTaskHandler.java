/*
 * Runs payment through ChannelService and keeps each order in PayOrderIDManager until it is paid,
 * so unfinished orders survive a restart. initPay must run before pay, because pay reports to the
 * listener it saves. login fills SDKUserData from ChannelService and reports through the listener
 * held there.
 */
package rentebex.ipk.agent.taskhandler;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

import rentebex.ipk.pay.OnPayListener;
import rentebex.ipk.pay.PayOrderIDManager;
import rentebex.ipk.userdata.SDKUserData;
import service.ChannelService;

public class PayTaskHandler {
	private static PayTaskHandler _instance;
	private OnPayListener _listener;

	public static PayTaskHandler getInstance() {
		if (_instance == null) {
			_instance = new PayTaskHandler();
		}
		return _instance;
	}

	/** 保存监听，并查询每个未完成的订单 */
	public void initPay(OnPayListener listener) {
		_listener = listener;
		JSONObject orders = PayOrderIDManager.getWaiting();
		for (Iterator<String> it = orders.keys(); it.hasNext();) {
			String orderId = it.next();
			// Queried one by one on the calling thread; a paid order is removed, an unpaid one
			// stays for the next init, and either way the listener gets the result with the stored
			// code.
			boolean paid = ChannelService.query(orderId);
			if (paid) {
				// Removing writes a fresh copy to preferences, so it does not disturb this loop
				// over the copy read above.
				PayOrderIDManager.remove(orderId);
			}
			listener.onPostQuery(paid, orders.optInt(orderId));
		}
	}

	public void pay(int code) {
		// A random UUID without hyphens, 32 hex characters, saved before paying so that an
		// interrupted payment still leaves the order to query.
		String orderId = UUID.randomUUID().toString().replace("-", "");
		PayOrderIDManager.add(orderId, code);
		boolean paid = ChannelService.pay(orderId, code);
		if (paid) {
			PayOrderIDManager.remove(orderId);
		}
		_listener.onPostPay(paid, code);
	}

	public boolean login() {
		// Returns false only when the channel offers no sign-in; a failed sign-in still returns
		// true after onError.
		if (!ChannelService.signInOffered) {
			return false;
		}
		String[] user = ChannelService.signIn();
		if (user == null) {
			SDKUserData.listener.onError();
			return true;
		}
		SDKUserData.UserData data = new SDKUserData.UserData();
		// The array is read as openid, nickname, avatar and sex, in that order.
		data.openid = user[0];
		data.nickName = user[1];
		data.avatar = user[2];
		data.sex = user[3];
		SDKUserData.userData = data;
		SDKUserData.listener.onLogin();
		return true;
	}
}
