/*
 * Lifecycle hooks do nothing; both result callbacks just return true.
 */
package org.velritor.extension;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for Lime's extension base class: Lime sets mainActivity and forwards the lifecycle. */
public class Extension {
	public static Activity mainActivity;

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return true;
	}

	public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		return true;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onStop() {
	}
}
