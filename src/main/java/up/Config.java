/*
 * Holds the global switches that the plugin's modules read for logging and error handling, plus
 * fixed version constants. It also fans every application and activity lifecycle event out to the
 * enabled modules. Each event goes to Adskit, Inapp, GameServices, Mmusia and Analytics in that
 * order, each only when its Core flag is set. Creation and teardown use the same order, so
 * Analytics is both started last and stopped last.
 */
package up;

import android.content.Intent;
import android.content.res.Configuration;

final class Config {
    public static final String lib_version = "0.93";
    public static final String log_tag = "--== Plugin Unity ==--";
    public static final int build_date = 1446651923;
    /**
     * These switches are not final, so the values other classes read can differ from these
     * defaults. verbose gates the lifecycle trace messages in the modules.
     */
    public static boolean verbose = false;
	/**
	 * debug gates the per-call log messages and the printing of caught stack traces.
	 */
	public static boolean debug = false;
	/**
	 * throwError makes Analytics_v1 and Mmusia rethrow caught exceptions wrapped in a
	 * RuntimeException instead of swallowing them.
	 */
	public static boolean throwError = false;

    /* *****************************************************************
	 * 
	 *  Constructors
	 * 
	 * *****************************************************************/
	
	private Config() {
	}

	/* *****************************************************************
	 * 
	 *  Application/Activity Events
	 * 
	 * *****************************************************************/
	
	protected final static void Application_OnCreate(PluginApplication application) {
		// Any exception a module lets escape stops the modules after it from being called. Mmusia
		// and Analytics, for example, let a PluginException escape when a metadata key is missing.
		if (Core.useK) {
			Adskit.Application_OnCreate(application);
		}
		if (Core.useP) {
			Inapp.Application_OnCreate(application);
		}
		if (Core.useG) {
			GameServices.Application_OnCreate(application);
		}
		if (Core.useM) {
			Mmusia.Application_OnCreate(application);
		}
		if (Core.useA) {
			Analytics.Application_OnCreate(application);
		}
	}
	/**
	 * Teardown keeps the creation order rather than reversing it.
	 */
	protected final static void Application_OnTerminate() {
		if (Core.useK) {
			Adskit.Application_OnTerminate();
		}
		if (Core.useP) {
			Inapp.Application_OnTerminate();
		}
		if (Core.useG) {
			GameServices.Application_OnTerminate();
		}
		if (Core.useM) {
			Mmusia.Application_OnTerminate();
		}
		if (Core.useA) {
			Analytics.Application_OnTerminate();
		}
	}
	/**
	 * Activity events follow the same order and each module decides whether to act. Among these
	 * events Mmusia reacts only to Activity_OnCreate, and Analytics reacts to none.
	 */
	protected final static void Activity_OnCreate(PluginActivity activity) {
		if (Core.useK) {
			Adskit.Activity_OnCreate(activity);
		}
		if (Core.useP) {
			Inapp.Activity_OnCreate(activity);
		}
		if (Core.useG) {
			GameServices.Activity_OnCreate(activity);
		}
		if (Core.useM) {
			Mmusia.Activity_OnCreate(activity);
		}
		if (Core.useA) {
			Analytics.Activity_OnCreate(activity);
		}
	}
	protected final static void Activity_OnDestroy() {
		if (Core.useK) {
			Adskit.Activity_OnDestroy();
		}
		if (Core.useP) {
			Inapp.Activity_OnDestroy();
		}
		if (Core.useG) {
			GameServices.Activity_OnDestroy();
		}
		if (Core.useM) {
			Mmusia.Activity_OnDestroy();
		}
		if (Core.useA) {
			Analytics.Activity_OnDestroy();
		}
	}
	protected final static void Activity_OnPause() {
		if (Core.useK) {
			Adskit.Activity_OnPause();
		}
		if (Core.useP) {
			Inapp.Activity_OnPause();
		}
		if (Core.useG) {
			GameServices.Activity_OnPause();
		}
		if (Core.useM) {
			Mmusia.Activity_OnPause();
		}
		if (Core.useA) {
			Analytics.Activity_OnPause();
		}
	}
	protected final static void Activity_OnResume() {
		if (Core.useK) {
			Adskit.Activity_OnResume();
		}
		if (Core.useP) {
			Inapp.Activity_OnResume();
		}
		if (Core.useG) {
			GameServices.Activity_OnResume();
		}
		if (Core.useM) {
			Mmusia.Activity_OnResume();
		}
		if (Core.useA) {
			Analytics.Activity_OnResume();
		}
	}
	protected final static void Activity_OnStart() {
		if (Core.useK) {
			Adskit.Activity_OnStart();
		}
		if (Core.useP) {
			Inapp.Activity_OnStart();
		}
		if (Core.useG) {
			GameServices.Activity_OnStart();
		}
		if (Core.useM) {
			Mmusia.Activity_OnStart();
		}
		if (Core.useA) {
			Analytics.Activity_OnStart();
		}
	}
	protected final static void Activity_OnStop() {
		if (Core.useK) {
			Adskit.Activity_OnStop();
		}
		if (Core.useP) {
			Inapp.Activity_OnStop();
		}
		if (Core.useG) {
			GameServices.Activity_OnStop();
		}
		if (Core.useM) {
			Mmusia.Activity_OnStop();
		}
		if (Core.useA) {
			Analytics.Activity_OnStop();
		}
	}
	
	/**
	 * The request code, result code and intent are passed unchanged to every enabled module.
	 */
	protected final static void Activity_OnActivityResult(int requestCode, int resultCode, Intent data) {
		if (Core.useK) {
			Adskit.Activity_OnActivityResult(requestCode, resultCode, data);
		}
		if (Core.useP) {
			Inapp.Activity_OnActivityResult(requestCode, resultCode, data);
		}
		if (Core.useG) {
			GameServices.Activity_OnActivityResult(requestCode, resultCode, data);
		}
		if (Core.useM) {
			Mmusia.Activity_OnActivityResult(requestCode, resultCode, data);
		}
		if (Core.useA) {
			Analytics.Activity_OnActivityResult(requestCode, resultCode, data);
		}
	}
	
	protected final static void Activity_OnConfigurationChanged(Configuration config) {
		if (Core.useK) {
			Adskit.Activity_OnConfigurationChanged(config);
		}
		if (Core.useP) {
			Inapp.Activity_OnConfigurationChanged(config);
		}
		if (Core.useG) {
			GameServices.Activity_OnConfigurationChanged(config);
		}
		if (Core.useM) {
			Mmusia.Activity_OnConfigurationChanged(config);
		}
		if (Core.useA) {
			Analytics.Activity_OnConfigurationChanged(config);
		}
	}
}
