/*
 * Game-side helpers for other apps, the announcement page and quitting. Launching and install
 * checks go through the stored context, and downloads go through the AppStoreUtils that init
 * creates, so init must run before downloadApp or moreGame. Package names and download URLs for
 * the more-game actions are read from ShareManager preferences.
 */
package rentebex.ipk.agent.taskhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import rentebex.ipk.agent.activity.WebViewActivity;
import rentebex.ipk.extension.ExtensionHandler;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.ShareManager;
import rentebex.ipk.store.AppStoreUtils;

public class GameTaskHandler {
	private static GameTaskHandler _instance;
	private AppStoreUtils _appStore;

	public static GameTaskHandler getInstance() {
		if (_instance == null) {
			_instance = new GameTaskHandler();
		}
		return _instance;
	}

	public void init(Context context) {
		_appStore = new AppStoreUtils();
		_appStore.init(context);
	}

	public boolean cheakApp(String pkg) {
		return RUtils.cheakApp(RUtils.getContext(), pkg);
	}

	public boolean startApp(String pkg) {
		Context context = RUtils.getContext();
		// A null package, or one with no launch activity, returns false without starting anything.
		Intent intent = pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent == null) {
			return false;
		}
		context.startActivity(intent);
		return true;
	}

	public void downloadApp(String pkg, String url) {
		_appStore.downloadApp(pkg, url);
	}

	public void moreGame() {
		String pkg = ShareManager.getString("BH_APP_PKG");
		// Starts the promoted app if it is installed, otherwise downloads it from the stored URL.
		if (cheakApp(pkg)) {
			startApp(pkg);
		} else {
			downloadApp(pkg, ShareManager.getString("BH_APP_URL"));
		}
	}

	public void openMoreGameToAppStore() {
		downloadApp(ShareManager.getString("BX_APP_PKG"), ShareManager.getString("BX_APP_URL"));
	}

	public void openAnnouncement() {
		String url = OnlineTaskHandler.getOnlineString("announcement");
		// With no announcement parameter, or parameters not yet fetched, nothing opens.
		if (url != null) {
			WebViewActivity.openWebView(RUtils.getContext(), url);
		}
	}

	public void exit() {
		// When ExtensionHandler.exit returns false the activity finishes; the exit test shows a
		// plug-in returning true keeps it open.
		if (!ExtensionHandler.exit()) {
			((Activity) RUtils.getContext()).finish();
		}
	}
}
