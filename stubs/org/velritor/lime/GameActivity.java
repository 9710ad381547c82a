package org.velritor.lime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.velritor.extension.Extension;
import org.velritor.extension.KengSDK;

/** Stand-in for Lime's game activity: sets mainActivity, creates the extension and forwards its lifecycle. */
public class GameActivity extends Activity {
	/**
	 * Unlike Lime's activity, this one forwards no onStart, onStop or onRestart to the extension.
	 */
	private final Extension extension = new KengSDK();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Extension.mainActivity = this;
		extension.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		extension.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		extension.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		extension.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		extension.onActivityResult(requestCode, resultCode, data);
	}
}
