/*
 * Fetches the channel's online parameters as one JSON object and answers string lookups and the
 * review flag from it. init clears the old data, so until the asynchronous reply lands every
 * lookup is null and every ad slot reads closed; a failed request leaves it that way.
 */
package rentebex.ipk.agent.taskhandler;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import rentebex.ipk.agent.util.Utils;

/** 在线参数 */
public class OnlineTaskHandler {
	private static JSONObject _data;

	public static void init(Context context) {
		_data = null;
		// The file is chosen by the KENG_CHANNEL manifest metadata value.
		new AsyncHttpClient().get("http://static.example/online/" + Utils.getChannel(context) + ".json", new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				_data = response;
			}
		});
	}

	public static String getOnlineString(String key) {
		// Missing keys give null rather than an empty string.
		return _data == null ? null : _data.optString(key, null);
	}

	public static boolean isReview() {
		return "1".equals(getOnlineString("review"));
	}
}
