/*
 * Reports a notch when the stored activity's window insets include a display cutout; before the
 * window is attached the insets are null and the answer is false.
 */
package rentebex.ipk.notch;

import android.app.Activity;
import android.view.WindowInsets;

import rentebex.ipk.general.RUtils;

public class AndroidNotchUtils {
	public static boolean isNotch() {
		WindowInsets insets = ((Activity) RUtils.getContext()).getWindow().getDecorView().getRootWindowInsets();
		return insets != null && insets.getDisplayCutout() != null;
	}
}
