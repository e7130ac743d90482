/*
 * Runs one scripted session. After each step, print drains the main looper, logs and dismisses the
 * newest dialog that is still showing, and logs the next started activity. At the end, only the
 * plug-in's own log lines and lines at INFO or above are printed.
 */
package up;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity game's part. Robolectric creates PluginApplication and PluginActivity
 * from the manifest; each public static of Analytics and Mmusia is called once, then the
 * application terminates, and what came back is printed. Run with `mvn -q test -Dtest=ExampleRun`.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() {
		PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
		Analytics.trackDim(1, "level-3");
		Analytics.trackStat(2, "1200");
		Analytics.track("menu");
		Analytics.trackAndDispatch("shop");
		Mmusia.sendAppOfTheDay();
		Mmusia.logAppOfDayClick("42");
		Mmusia.showOtherGames();
		Mmusia.showNews();
		Mmusia.showMoreGames();
		print("started", activity);
		Mmusia.showAbout("About", "<p>A game. <a href=\"close://\">Close</a></p>");
		print("dialog", activity);
		Mmusia.showAsk4Rate();
		print("dialog", activity);
		// print dismisses dialogs without a Rate or Never click, so the done flag stays unset.
		// PluginTest expects no dialog for launches 1 to 4 and one at launch 5.
		for (int launch = 1; launch <= 5; launch++) {
			Mmusia.startAsk4Rate();
			print("dialog after launch " + launch, activity);
		}
		RuntimeEnvironment.getApplication().onTerminate();
		Analytics.track("after-terminate");
		// Drains the work posted after terminate, so its log lines are among those printed below.
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Keeps lines at INFO or above from any tag, plus the plug-in's tag at every level,
			// minus one platform tag.
			if (!item.tag.equals("WindowOnBackDispatcher") && (item.type >= Log.INFO || item.tag.equals(Config.log_tag))) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}

	private static void print(String what, PluginActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// getLatestDialog keeps returning the last dialog after it is dismissed, so a dialog is
		// reported only while it still shows.
		if (what.startsWith("dialog") && dialog != null && dialog.isShowing()) {
			Log.i("ExampleRun", what + ": " + shadowOf(dialog).getTitle());
			dialog.dismiss();
		}
		if (started != null) {
			Log.i("ExampleRun", "started: " + started);
		}
	}
}
