/*
 * Device facts: the channel is the KENG_CHANNEL manifest metadata value, null if absent, and the
 * device ID is the system ANDROID_ID setting.
 */
package rentebex.ipk.agent.util;

import android.content.Context;
import android.provider.Settings;

import rentebex.ipk.general.RUtils;

public class Utils {
	public static String getChannel(Context context) {
		return RUtils.getMetaDataKey(context, "KENG_CHANNEL");
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
