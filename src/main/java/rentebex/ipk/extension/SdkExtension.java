/*
 * Base for extensions: the lifecycle hooks do nothing unless overridden, and subclasses must
 * implement userAction to take named calls with string arguments. The context passed in is kept
 * for subclasses.
 */
package rentebex.ipk.extension;

import android.content.Context;
import android.content.Intent;

public abstract class SdkExtension {
	protected Context mContext;

	public SdkExtension(Context context) {
		mContext = context;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public abstract void userAction(String className, String func, String... args);
}
