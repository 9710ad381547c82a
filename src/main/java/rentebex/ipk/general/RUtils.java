/*
 * Static helpers around one shared Context set by KengSDK.init: manifest metadata,
 * installed-package checks, toasts, and starting store or web screens. Methods that take no
 * context use the stored one, so they need setContext first.
 */
package rentebex.ipk.general;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class RUtils {
	private static Context _context;

	public static void setContext(Context context) {
		_context = context;
	}

	public static Context getContext() {
		return _context;
	}

	public static String getMetaDataKey(Context context, String key) {
		try {
			// Any failure, such as absent metadata or a missing key, gives null.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean cheakApp(Context context, String pkg) {
		try {
			// A missing package throws and is caught, so the answer is false.
			return context.getPackageManager().getPackageInfo(pkg, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	// 不解密：原样返回
	public static String Decrypt(String text) {
		return text;
	}

	public static void openMoreGameAppStore(String pkg, String storePkg) {
		// Opens the store details page for pkg in the given store app; the new-task flag lets it
		// start from a context that is not an activity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)).setPackage(storePkg);
		_context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void openWebView(Context context, String url, boolean newTask) throws ClassNotFoundException {
		// The activity class is looked up by name, so a lookup failure reaches the caller as
		// ClassNotFoundException.
		Intent intent = new Intent(context, Class.forName("rentebex.ipk.agent.activity.WebViewActivity")).putExtra("url", url);
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
