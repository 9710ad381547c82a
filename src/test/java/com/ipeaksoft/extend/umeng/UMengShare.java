/*
 * Test plug-in that records each lifecycle call and userAction in the shared calls list, so tests
 * can check the order in which they arrive. The static fail flag makes the constructor throw, and
 * handlesExit sets what exit returns. Both flags are static, so tests reset them in finally
 * blocks.
 */
package com.ipeaksoft.extend.umeng;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rentebex.ipk.extension.ExitExtension;
import rentebex.ipk.extension.SdkExtension;

/** A share plug-in under the class name that KengSDK.isCanShare checks; plug-ins come from outside. */
public class UMengShare extends SdkExtension implements ExitExtension {
	public static final List<String> calls = new ArrayList<>();
	public static boolean fail, handlesExit;

	public UMengShare(Context context) {
		super(context);
		if (fail) {
			throw new IllegalStateException("share plug-in failed");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		calls.add("result " + requestCode);
	}

	@Override
	public void onPause() {
		calls.add("pause");
	}

	@Override
	public void onResume() {
		calls.add("resume");
	}

	@Override
	public void onDestroy() {
		calls.add("destroy");
	}

	@Override
	public void userAction(String className, String func, String... args) {
		// Recorded as the function name and bracketed arguments, for example share[title, text].
		calls.add(func + Arrays.toString(args));
	}

	@Override
	public Boolean exit() {
		return handlesExit;
	}
}
