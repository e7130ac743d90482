// Stand-in for the Unity engine's UnityPlayer: Unity is not part of this plug-in. It logs, under
// the tag "Unity", each message that Unity would deliver to a game object of the scene.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
