/*
 * Page and screen tracking through the Google Play services analytics Tracker.
 * Application_OnCreate reads ANALYTICS_KEY from the manifest metadata, builds a version path
 * prefix and creates one shared Tracker. track sends an app-view hit for each screen, and trackDim
 * and trackStat attach indexed custom values to the tracker. State is static and process-wide,
 * every public tracking call is a no-op while no tracker exists, and caught exceptions go to
 * Core.ex rather than being thrown.
 */
package up;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

final class Analytics_v4 {

	/* *****************************************************************
	 * 
	 *  Properties
	 * 
	 * *****************************************************************/
	
	private static String _trackerKey = null;
	/**
	 * Screen name prefix, e.g. version 2.0 and page shop give the screen name /2.0/shop.
	 */
	private static String _root = null;
	private static Tracker _tracker = null;
	private static GoogleAnalytics _analytics = null;
	
	/* *****************************************************************
	 * 
	 *  Constructors
	 * 
	 * *****************************************************************/
	
	private Analytics_v4() {
	}
	
	/* *****************************************************************
	 * 
	 *  Application/Activity Events
	 * 
	 * *****************************************************************/
	
	protected final static void Application_OnCreate(PluginApplication application) {
		if (Config.verbose) {
			Debug.v("Analytics_v4.Application_OnCreate");
		}
		try {
			_root = "/" + Core.getAppVersionName() + "/";
			PackageManager pm = application.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
			BundleEx bd = new BundleEx(ai);
			_trackerKey = bd.getString("ANALYTICS_KEY", null);
			// An empty or absent key throws a PluginException that the next catch rethrows to the
			// caller; other failures are handed to Core.ex.
			if (_trackerKey == null || _trackerKey.length() == 0) {
	        	throw new PluginException("ANALYTICS_KEY not found !!"); 
	        }
			startSession(_trackerKey);
		} catch (PluginException e) {
    		throw e;
        } catch (Exception e) {
			Core.ex(e);
		}
	}
	protected final static void Application_OnTerminate() {
		if (Config.verbose) {
			Debug.v("Analytics_v4.Application_OnTerminate");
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

	public final static Object startSession(String id) {
		if (Config.debug) {			
			Debug.v("Analytics_v4.startSession " + id);
		}
		try {
			// Creation happens once; a later call with another id keeps the first tracker.
			if (_tracker == null) {
				_analytics = GoogleAnalytics.getInstance(Core.application);				
				_tracker = _analytics.newTracker(id);
			}
			return _tracker;
		} catch (Exception e) {
			Core.ex(e);
		}
		return null;
	}

    public final static boolean endSession() {
        if (Config.debug) {
            Debug.v("Analytics_v4.endSession");
        }
        try {
            if (_tracker != null) {
            	// Only the reference is dropped; nothing is sent or closed, and a new startSession
            	// can create another tracker.
            	_tracker = null;
            }
            return true;
        } catch (Exception e) {
            Core.ex(e);
        }
        return false;
    }

	public static final boolean track(String page) {
        if (Config.debug) {			
        	Debug.v("Analytics_v4.track " + page);
		}
        try {
            if (_tracker != null) {
            	// The screen name is stored on the tracker before the hit is built, so the hit
            	// carries it, and it also stays set for later hits.
            	_tracker.setScreenName(_root + page);
            	_tracker.send(new HitBuilders.AppViewBuilder().build());
            }
            return true;
    	} catch (Exception e) {
    		Core.ex(e);
		}
        return false;
	}

	public static final boolean trackAndDispatch(String page) {
        if (Config.debug) {
            Debug.v("Analytics_v4.trackAndDispatch " + page);
        }
        // No explicit dispatch happens here; sending is left to the library, so this behaves
        // exactly like track.
        return track(page);
    }

	public static final void trackDim(int index, String value) {
		if (Config.debug) {
			Debug.v("Analytics_v4.trackDim");
		}
		try {
			if (_tracker != null) {
				// The key is the index appended to &cd, e.g. index 2 gives &cd2. set only stores
				// the value on the tracker, so it goes out with the next hit sent.
				_tracker.set("&cd" + index, value);
			}
		} catch (Exception e) {
			Core.ex(e);
		}
		
	}

	public static final void trackStat(int index, String value) {
			if (Config.debug) {
			Debug.v("Analytics_v4.trackStat");
		}
		try {
			if (_tracker != null) {
				// Same as trackDim but keyed under &cm, e.g. index 1 gives &cm1.
				_tracker.set("&cm" + index, value);
			}
		} catch (Exception e) {
			Core.ex(e);
		}
	}
	
}
