/*
 * Page-view tracking through the older GoogleAnalyticsTracker library. Application_OnCreate reads
 * the ANALYTICS_KEY entry from the app's manifest metadata, builds a path prefix from the app
 * version and opens one shared tracker session. track and trackAndDispatch then report pages under
 * that prefix, and Application_OnTerminate stops the session. All state is static, so the session
 * is process-wide, and tracking calls made before a session exists or after it ends are silently
 * skipped. Custom dimensions and metrics are not supported here.
 */
package up;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class Analytics_v1 {

	/* *****************************************************************
	 * 
	 *  Properties
	 * 
	 * *****************************************************************/

	private static GoogleAnalyticsTracker _tracker = null;
	/**
	 * Prefix put before every page name, e.g. version name 1.2 and page menu give /1.2/menu.
	 */
	private static String _root = null;
	private static String _trackerKey = null;

	
	/* *****************************************************************
	 * 
	 *  Constructors
	 * 
	 * *****************************************************************/
	
	private Analytics_v1() {
	}
	
	/* *****************************************************************
	 * 
	 *  Application/Activity Events
	 * 
	 * *****************************************************************/
	
	protected final static void Application_OnCreate(PluginApplication application) {
		if (Config.verbose) {
			Debug.v("Analytics_v1.Application_OnCreate");
		}
		try {
			// The prefix is set before the key check, so it stays set even if the key turns out to
			// be missing.
			_root = "/" + Core.getAppVersionName() + "/";
			PackageManager pm = application.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
			BundleEx bd = new BundleEx(ai);
			_trackerKey = bd.getString("ANALYTICS_KEY", null);
			// A missing or empty key is a setup error: the PluginException is rethrown below and
			// leaves this method, while any other failure, such as the package lookup, is only
			// printed.
			if (_trackerKey == null || _trackerKey.length() == 0) {
	        	throw new PluginException("ANALYTICS_KEY not found !!"); 
	        }
			startSession(_trackerKey);
		} catch (PluginException e) {
    		throw e;
        } catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected final static void Application_OnTerminate() {
		if (Config.verbose) {
			Debug.v("Analytics_v1.Application_OnTerminate");
		}
		endSession();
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
	
	/* *****************************************************************
	 * 
	 *  Methods
	 * 
	 * *****************************************************************/

	private final static Object startSession(String id) {
		if (Config.debug) {			
			Debug.v("Analytics_v1.startSession " + id);
		}
		try {
			// Only the first call creates a session; later calls return the existing tracker and
			// ignore a different id.
			if (_tracker == null) {
            	_tracker = GoogleAnalyticsTracker.getInstance();
            	_tracker.startNewSession(id, Core.application);
			}
			return _tracker;
		} catch (Exception e) {
			// With throwError set the failure escapes as a RuntimeException; otherwise it is
			// printed in debug mode and null is returned.
			if (Config.throwError) {
				throw new RuntimeException(e);
			}
			if (Config.debug) {
				e.printStackTrace();
			}
		}
		return null;
	}

    private final static boolean endSession() {
        if (Config.debug) {
            Debug.v("Analytics_v1.endSession");
        }
        try {
            if (_tracker != null) {
                _tracker.stopSession();
                // Clearing the field lets a later startSession open a fresh session.
                _tracker = null;
            }
            return true;
        } catch (Exception e) {
            if (Config.throwError) {
                throw new RuntimeException(e);
            }
            if (Config.debug) {
                e.printStackTrace();
            }
        }
        return false;
    }

	public static final boolean track(String page) {
        if (Config.debug) {			
        	Debug.v("Analytics_v1.track " + page);
		}
        try {
            // With no session this still returns true, so true means no exception was raised, not
            // that a page was recorded.
            if (_tracker != null) {
                _tracker.trackPageView(_root + page);
            }
            return true;
    	} catch (Exception e) {
			if (Config.throwError) {
				throw new RuntimeException(e);
			}
			if (Config.debug) {
				e.printStackTrace();
			}
		}
        return false;
	}

	public static final boolean trackAndDispatch(String page) {
        if (Config.debug) {
            Debug.v("Analytics_v1.trackAndDispatch " + page);
        }
        try {
            if (_tracker != null) {
                _tracker.trackPageView(_root + page);
                // dispatch asks the library to send the queued hits now, right after this page is
                // recorded.
                _tracker.dispatch();
            }
            return true;
        } catch (Exception e) {
            if (Config.throwError) {
                throw new RuntimeException(e);
            }
            if (Config.debug) {
                e.printStackTrace();
            }
        }
        return false;
    }

	public static final void trackDim(int index, String value) {
		if (Config.debug) {
			Debug.v("Analytics_v1.trackDim");
		}
		// Neither argument is used: with throwError the call fails, in debug mode it logs an
		// error, and otherwise it does nothing.
		if (Config.throwError) {
			throw new RuntimeException("Operation not supported");
		}
		if (Config.debug) {
			Debug.e("Operation not supported");
		}
	}

	public static final void trackStat(int index, String value) {
			if (Config.debug) {
			Debug.v("Analytics_v1.trackStat");
		}
		if (Config.throwError) {
			throw new RuntimeException("Operation not supported");
		}
		if (Config.debug) {
			Debug.e("Operation not supported");
		}
	}

}
