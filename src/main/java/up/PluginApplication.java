/*
 * On process start, stores itself in Core.application, copies the IS_AMAZON meta-data into
 * Core.metaIsAmazon, then hands start-up to Config. onTerminate hands off to Config before the
 * platform's own handling.
 */
package up;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The application of a game that uses the plug-in: it sets up Core and hands its events to Config.
 */
public class PluginApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		if (Config.verbose) {
			Debug.v("PluginApplication.onCreate");
		}
		Core.application = this;
		try {
			BundleEx bd = new BundleEx(getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA));
			Core.metaIsAmazon = bd.getBoolean("IS_AMAZON", false);
		} catch (Exception e) {
			// A failed meta-data read leaves metaIsAmazon false and start-up goes on, unless
			// Config.throwError makes Core.ex rethrow.
			Core.ex(e);
		}
		Config.Application_OnCreate(this);
	}

	@Override
	public void onTerminate() {
		if (Config.verbose) {
			Debug.v("PluginApplication.onTerminate");
		}
		Config.Application_OnTerminate();
		super.onTerminate();
	}
}
