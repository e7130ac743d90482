/*
 * Counts launches in private shared preferences and, from the fifth counted launch on, shows a
 * three-button rating dialog on Core.activity. start() does the counting and calls show(); the
 * Rate and Never buttons both set the done flag, which makes every later start() return before
 * counting. Later only closes the dialog, and so does dismissing it any other way, so the next
 * start() asks again. Core.application must be set before start() or setDone() runs, and
 * Core.activity before show() runs.
 */
package up;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the player to rate the game on its store page, once enough launches have been counted,
 * until the player has rated it or declined.
 */
final class AskForRateManager {

	/**
	 * The launch at which the prompt is first shown.
	 */
	private static final int LAUNCHES_BEFORE_ASK = 5;
	private static final String PREFS_NAME = "up.AskForRate";
	private static final String KEY_LAUNCHES = "launches";
	private static final String KEY_DONE = "done";

	/* *****************************************************************
	 * 
	 *  Constructors
	 * 
	 * *****************************************************************/
	
	private AskForRateManager() {
	}

	/* *****************************************************************
	 * 
	 *  Methods
	 * 
	 * *****************************************************************/

	/**
	 * Counts this launch and shows the prompt when it is due.
	 */
	public static final void start() {
		SharedPreferences prefs = prefs();
		if (prefs.getBoolean(KEY_DONE, false)) {
			return;
		}
		// Once done is set the method returns above, so the stored count stops at its last value.
		// Example: a stored 4 gives launches 5, which reaches LAUNCHES_BEFORE_ASK and shows the
		// dialog. Each later launch (6, 7, …) shows it again until a Rate or Never click.
		int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so the next start() in the same process already reads the new count.
		prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
		if (launches >= LAUNCHES_BEFORE_ASK) {
			show();
		}
	}

	public static final void show() {
		new AlertDialog.Builder(Core.activity)
			.setTitle("Rate this game")
			.setMessage("If you enjoy this game, would you take a moment to rate it? Thanks for your support!")
			.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The flag is set before the store page is opened, so a failing startActivity
					// still counts as rated.
					setDone();
					try {
						Core.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Core.activity.getPackageName())));
					} catch (Exception e) {
						Core.ex(e);
					}
				}
			})
			.setNeutralButton("Later", null)
			.setNegativeButton("Never", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setDone();
				}
			})
			.show();
	}

	/**
	 * Remembers that the player rated the game or declined, so that start() asks no more.
	 */
	private static final void setDone() {
		prefs().edit().putBoolean(KEY_DONE, true).apply();
	}

	private static final SharedPreferences prefs() {
		return Core.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
