/*
 * Holds the process-wide state that the plug-in's modules share: which modules are on, and the
 * Application and Activity that PluginApplication.onCreate and PluginActivity.onCreate store. It
 * also gives helpers to send messages to Unity, post to the main thread, read resources and
 * package info, and one policy for caught exceptions. Every helper that reads application throws
 * NullPointerException if it is called before PluginApplication.onCreate has set it.
 */
package up;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

/**
 * Shared runtime of the plug-in: the modules this build uses, the application and activity that
 * started it, and the helpers the modules call.
 */
final class Core {
	/**
	 * The game object of the Unity scene that receives every Callback message.
	 */
	public static final String unity_object = "PluginUnity";
	/**
	 * Modules of this build: Mmusia (useM) and Analytics (useA) on its v4 backend (useA4); a game
	 * switches to the v1 backend with useA1. Adskit (useK), Inapp (useP) and GameServices (useG)
	 * are not part of this plug-in.
	 */
	public static boolean useA = true;
	public static boolean useA1 = false;
	public static boolean useA4 = true;
	public static boolean useK = false;
	public static boolean useP = false;
	public static boolean useG = false;
	public static boolean useM = true;

	/**
	 * application is set at the start of PluginApplication.onCreate, before the meta-data is read.
	 * activity is set in PluginActivity.onCreate after Unity's own onCreate. Both are null until
	 * then.
	 */
	public static Application application = null;
	public static Activity activity = null;
	/**
	 * The IS_AMAZON meta-data, read when the application starts.
	 */
	public static boolean metaIsAmazon = false;

	/* *****************************************************************
	 * 
	 *  Constructors
	 * 
	 * *****************************************************************/
	
	private Core() {
	}

	/* *****************************************************************
	 * 
	 *  Methods
	 * 
	 * *****************************************************************/

	public static final boolean IsGoogleTV() {
		return application.getPackageManager().hasSystemFeature("com.google.android.tv");
	}

	/**
	 * Runs the runnable on the main thread, which exists before any activity does.
	 */
	public static final void postRunnable(Runnable runnable) {
		// A new Handler is made on the main looper for each call. The runnable runs later, after
		// the main thread's current work, even when the caller is already on the main thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * Returns the id of the app's drawable with this name, or 0 when it has none.
	 */
	public static final int getRDrawable(String name) {
		return application.getResources().getIdentifier(name, "drawable", application.getPackageName());
	}

	public static final int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static final void Callback(String method, String message) {
		if (Config.debug) {
			Debug.v("Core.Callback " + method + " " + message);
		}
		UnityPlayer.UnitySendMessage(unity_object, method, message);
	}

	public static final String getAppVersionName() throws Exception {
		// getPackageInfo throws PackageManager.NameNotFoundException when the package is unknown,
		// and the throws clause passes that on to the caller.
		return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
	}

	/**
	 * Handles an exception a module caught: rethrown under Config.throwError, printed under
	 * Config.debug.
	 */
	public static final void ex(Exception e) {
		// throwError is checked first, so with both flags on the exception is rethrown wrapped in
		// a RuntimeException and never printed.
		if (Config.throwError) {
			throw new RuntimeException(e);
		}
		if (Config.debug) {
			e.printStackTrace();
		}
	}
}
