// Stand-in for AndEngine's Debug: logs to Android's log.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void e(String pMessage) {
		Log.e("AndEngine", pMessage);
	}
}
