// Stand-in for the MMUSIA cross-promotion library and its server, which this plug-in only calls.
// There is no server: api stays null until something sets it, and each call logs what it was
// given under the tag "MMUSIA".
package com.magmamobile.mmusia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MMUSIA {
	public static boolean IS_AMAZON;
	/** The server's last answer; null while no server has answered. */
	public static Api api;

	public static class Api {
		public String appodayName;
		public String appodayIconUrl;
		public int appodayId;
		public String appodayUrl;
	}

	public void Init(Context context, String lang, String refCom, boolean notif, boolean notre, boolean fromActivity) {
		Log.i("MMUSIA", "Init lang=" + lang + " ref=" + refCom + " notif=" + notif + " notre=" + notre
				+ " fromActivity=" + fromActivity + " amazon=" + IS_AMAZON + " icon=" + MCommon.iconFileName);
	}

	public static void launch(Activity activity, int id) {
		Log.i("MMUSIA", "launch " + id);
	}

	public static void launchBeforeExit(Activity activity, int id) {
		Log.i("MMUSIA", "launchBeforeExit " + id);
	}

	public static void LAppOfTheDay(Activity activity, int id) {
		Log.i("MMUSIA", "LAppOfTheDay " + id);
	}
}
