/*
 * Entry point the host activity drives: init stores the shared context and starts each handler,
 * and the lifecycle methods forward to ExtensionHandler. getInstance returns null until init has
 * run.
 */
package rentebex.ipk.agent;

import android.app.Activity;
import android.content.Intent;

import rentebex.ipk.agent.taskhandler.GameTaskHandler;
import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.extension.ExtensionHandler;
import rentebex.ipk.general.RUtils;

public class KengSDK {
	private static KengSDK _instance;

	public static void init(Activity activity) {
		_instance = new KengSDK();
		// Stored before the handlers start, because AdTaskHandler, GameTaskHandler and others
		// fetch the activity later through RUtils.getContext.
		RUtils.setContext(activity);
		ExtensionHandler.init(activity);
		OnlineTaskHandler.init(activity);
		GameTaskHandler.getInstance().init(activity);
	}

	public static KengSDK getInstance() {
		return _instance;
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {
		ExtensionHandler.onActivityResult(requestCode, resultCode, data);
	}

	public void pause() {
		ExtensionHandler.pause();
	}

	public void resume() {
		ExtensionHandler.resume();
	}

	public void destroy() {
		ExtensionHandler.destroy();
	}
}
