// Stand-in for the game-services module of the plug-in, whose code is not part of this plug-in: only the
// lifecycle members that Config calls, with empty bodies. Its Core flag stays off.
package up;

import android.content.Intent;
import android.content.res.Configuration;

final class GameServices {
	protected final static void Application_OnCreate(PluginApplication application) {
	}
	protected final static void Application_OnTerminate() {
	}
	protected final static void Activity_OnCreate(PluginActivity activity) {
	}
	protected final static void Activity_OnDestroy() {
	}
	protected final static void Activity_OnPause() {
	}
	protected final static void Activity_OnResume() {
	}
	protected final static void Activity_OnStart() {
	}
	protected final static void Activity_OnStop() {
	}
	protected final static void Activity_OnActivityResult(int requestCode, int resultCode, Intent data) {
	}
	protected final static void Activity_OnConfigurationChanged(Configuration config) {
	}
}
