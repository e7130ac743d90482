/*
 * Routes analytics calls from the rest of the plugin to one of two backends, Analytics_v1 or
 * Analytics_v4, chosen by the Core.useA1 and Core.useA4 flags. Config forwards the lifecycle
 * events here when Core.useA is set. Only Application_OnCreate and Application_OnTerminate reach a
 * backend; the activity hooks do nothing. Each backend keeps its own static state, and this class
 * holds none.
 */
package up;

import android.content.Intent;
import android.content.res.Configuration;

public final class Analytics {

	/* *****************************************************************
	 * 
	 *  Constructors
	 * 
	 * *****************************************************************/
	
	private Analytics() {
	}

	/* *****************************************************************
	 * 
	 *  Application/Activity Events
	 * 
	 * *****************************************************************/
	
	protected final static void Application_OnCreate(PluginApplication application) {
		if (Config.verbose) {
			Debug.v("Analytics.Application_OnCreate");
		}
		// useA1 is checked first, so if both flags are set only the v1 backend is started and
		// stopped.
		if (Core.useA1) {
			Analytics_v1.Application_OnCreate(application);
		}
		else if (Core.useA4) {
			Analytics_v4.Application_OnCreate(application);
		}
	}
	protected final static void Application_OnTerminate() {
		if (Config.verbose) {
			Debug.v("Analytics.Application_OnTerminate");
		}
		if (Core.useA1) {
			Analytics_v1.Application_OnTerminate();
		}
		else if (Core.useA4) {
			Analytics_v4.Application_OnTerminate();
		}
	}
	/**
	 * Activity events are accepted so Config can call every module the same way, but neither
	 * backend is notified.
	 */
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
	
	/* *****************************************************************
	 * 
	 *  Methods
	 * 
	 * *****************************************************************/

	public static final boolean track(String page) {
        if (Config.debug) {			
        	Debug.v("Analytics.track " + page);
		}
        if (Core.useA1) {
            return Analytics_v1.track(page);
        }else if (Core.useA4) {
			return Analytics_v4.track(page);
		}
        // Reached when neither backend flag is set, so callers get false when nothing was tracked.
        return false;
	}

    public static final boolean trackAndDispatch(String page) {
        if (Config.debug) {
            Debug.v("Analytics.trackAndDispatch " + page);
        }
		if (Core.useA1) {
            return Analytics_v1.trackAndDispatch(page);
		}else if (Core.useA4) {
            return Analytics_v4.trackAndDispatch(page);
		}
        return false;
	}

	public static final void trackDim(int index, String value) {
		if (Config.debug) {
			Debug.v("Analytics.trackDim " + index + " " + value);
		}
		// Unlike track, these are two independent checks: with both flags set each backend
		// receives the call, and v1 then reports the operation as unsupported.
		if (Core.useA1) {
			Analytics_v1.trackDim(index, value);
		}
		if (Core.useA4) {
			Analytics_v4.trackDim(index, value);
		}
	}

	public static final void trackStat(int index, String value) {
		if (Config.debug) {
			Debug.v("Analytics.trackStat " + index + " " + value);
		}
		if (Core.useA1) {
			Analytics_v1.trackStat(index, value);
		}
		if (Core.useA4) {
			Analytics_v4.trackStat(index, value);
		}
	}
}
