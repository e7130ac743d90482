/*
 * Forwards each lifecycle event of the game's activity to Config. Create, start, resume, activity
 * result and configuration change go to Config after Unity's handling; pause, stop and destroy go
 * before it. As a result, module code runs while the activity is already set up and before it is
 * torn down. onCreate stores the instance in Core.activity before Config.Activity_OnCreate, so
 * code started there can already use it.
 */
package up;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: Unity's player activity that hands its events to Config.
 */
public class PluginActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Config.verbose) {
			Debug.v("PluginActivity.onCreate");
		}
		Core.activity = this;
		Config.Activity_OnCreate(this);
	}

	@Override
	protected void onDestroy() {
		Config.Activity_OnDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Config.Activity_OnPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Config.Activity_OnResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Config.Activity_OnStart();
	}

	@Override
	protected void onStop() {
		Config.Activity_OnStop();
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Config.Activity_OnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Config.Activity_OnConfigurationChanged(newConfig);
	}
}
