/*
 * Works out, for the channel read from manifest meta-data key KENG_CHANNEL, which store app and
 * which promoted packages and download links apply. init reads a bundled JSON asset of store
 * entries and then starts an asynchronous HTTP fetch. The two arrays in that response are matched
 * against the channel in writeBHassets and saved through ShareManager under the BH_, BX_ and
 * APP_TG keys. downloadApp later uses the asset list to pick a store app, falling back to a web
 * view or a toast. Channel comparisons rely on init having set channel.
 */
package rentebex.ipk.store;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.ShareManager;

public class AppStoreUtils {
	private JSONArray _data;
	private JSONArray objectBH;
	private JSONArray objectBX;
	private String channel;
	private String apptag;
	private String bhUrl;
	private String bhPkg;
	private String bxUrl;
	private String bxPkg;

	private Context mContext;

	public void init(Context pContext) {
		channel = RUtils.getMetaDataKey(pContext, "KENG_CHANNEL");
		mContext = pContext;
		// 获取资源文件
		try (InputStream is = pContext.getResources().getAssets()
				.open("appstore_pkgname.json")) {
			// The buffer is sized from available(), and the bytes are then decoded as GB2312, so
			// the asset is expected in that encoding.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			String json = new String(buffer, "GB2312");
			// 不含"{"时视为加密内容
			if (json.indexOf("{") == -1) {
				// Plain JSON of this shape always contains an opening brace, so content without
				// one is treated as encrypted and decrypted before parsing.
				json = RUtils.Decrypt(json);
			}
			JSONObject object = new JSONObject(json);
			// Any read or parse failure leaves _data null. downloadApp then treats it as an empty
			// list and goes straight to the url fallback.
			_data = object.getJSONArray("appstore");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		readBHassets();
	}

	public void readBHassets() {
		Log.i("KengSDK", "宝盒");
		AsyncHttpClient client = new AsyncHttpClient();
		// Appending Math.random() makes each request URL distinct, so a cached response is not
		// reused.
		client.get("http://static.example/baohe/1001/bh_assets.json?"
				+ Math.random(), new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Log.i("KengSDK", "宝盒获取资源参数失败，输出int:" + statusCode + ",Header:"
						+ headers + ",JSONObject:" + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.i("KengSDK", "宝盒获取资源参数成功，输出int:" + statusCode
						+ ",Header:" + headers + ",JSONObject:" + response);
				try {
					// If either array or apptag is missing, a JSONException skips writeBHassets,
					// and the previously stored values stay unchanged.
					objectBH = response.getJSONArray("bhassets");
					objectBX = response.getJSONArray("bxassets");
					Log.i("KengSDK", "输出宝盒资源：" + objectBH);
					Log.i("KengSDK", "输出爆笑合集资源：" + objectBX);
					apptag = String.valueOf(response.get("apptag"));
					writeBHassets();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void writeBHassets() {
		int lenbh = objectBH.length();
		int lenbx = objectBX.length();
		Log.i("KengSDK", "资源1：" + lenbh);
		for (int i = 0; i < lenbh; i++) {
			try {
				JSONObject data = objectBH.getJSONObject(i);
				// The first entry whose channel equals ours wins, and entries that fail to parse
				// are skipped. If none match, bhPkg and bhUrl keep their previous values (null on
				// the first run), and those values are what get stored.
				if (channel.equals(data.getString("channel"))) {
					bhPkg = data.getString("pkg");
					bhUrl = data.getString("url");
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		Log.i("KengSDK", "资源2：" + lenbx);
		for (int i = 0; i < lenbx; i++) {
			try {
				JSONObject data = objectBX.getJSONObject(i);
				if (channel.equals(data.getString("channel"))) {
					bxPkg = data.getString("pkg");
					bxUrl = data.getString("url");
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// 记录
		ShareManager.updateKey("BH_APP_PKG", bhPkg);
		ShareManager.updateKey("BH_APP_URL", bhUrl);
		ShareManager.updateKey("BX_APP_PKG", bxPkg);
		ShareManager.updateKey("BX_APP_URL", bxUrl);
		ShareManager.updateKey("APP_TG", apptag);
		Log.i("KengSDK", "输出当前渠道：" + channel);
		Log.i("KengSDK", "输出当前apptag：" + apptag);
		Log.i("KengSDK", "输出宝盒当前游戏包名：" + bhPkg);
		Log.i("KengSDK", "输出宝盒当前游戏下载地址：" + bhUrl);
		Log.i("KengSDK", "输出爆笑合集当前游戏包名：" + bxPkg);
		Log.i("KengSDK", "输出爆笑合集当前游戏下载地址：" + bxUrl);
		Log.i("KengSDK", "输出特定参数：" + ShareManager.getString("BH_APP_PKG"));
	}

	public void downloadApp(String pkg, String url) {
		if (_data == null) {
			_data = new JSONArray();
		}
		String appStorePkg = null;
		// This uses the same first-match rule as writeBHassets, but reads the store's package from
		// the pkgname field.
		for (int i = 0, size = _data.length(); i < size; i++) {
			try {
				JSONObject data = _data.getJSONObject(i);
				if (channel.equals(data.getString("channel"))) {
					appStorePkg = data.getString("pkgname");
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// Suppose the matching entry names a store package installed on the device: that store
		// opens for pkg. If the package is absent or no entry matches, a non-null url opens in a
		// web view. Otherwise a toast is shown.
		if ((appStorePkg != null) && (RUtils.cheakApp(mContext, appStorePkg))) {
			RUtils.openMoreGameAppStore(pkg, appStorePkg);
		} else if (url != null) {
			try {
				RUtils.openWebView(mContext, url, true);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			RUtils.showLongToast(mContext, "暂无法下载该APP");
		}
	}
}
