/*
 * Reads and writes strings in the app-private "KengSDK" preferences file through the stored
 * context; missing keys give null, and apply updates memory at once and saves to disk later.
 */
package rentebex.ipk.general;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareManager {
	private static SharedPreferences prefs() {
		return RUtils.getContext().getSharedPreferences("KengSDK", Context.MODE_PRIVATE);
	}

	public static void updateKey(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static String getString(String key) {
		return prefs().getString(key, null);
	}
}
