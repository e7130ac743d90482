/*
 * Sends verbose and error lines to android.util.Log, so every plug-in line can be filtered by one
 * tag.
 */
package up;

import android.util.Log;

/**
 * Writes the plug-in's log lines under Config.log_tag.
 */
final class Debug {

	private Debug() {
	}

	public static final void v(String message) {
		Log.v(Config.log_tag, message);
	}

	public static final void e(String message) {
		Log.e(Config.log_tag, message);
	}
}
