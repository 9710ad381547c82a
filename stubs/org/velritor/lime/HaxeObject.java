package org.velritor.lime;

import android.util.Log;

import java.util.Arrays;

/** Stand-in for Lime's Haxe receiver: logs each call that would reach the Haxe game. */
public class HaxeObject {
	public Object call(String function, Object[] args) {
		Log.i("KengSDK", "Haxe <- " + function + Arrays.toString(args));
		return null;
	}
}
