// Stand-in for the MMUSIA library's "more games" screen: a plain activity with no content.
package com.magmamobile.mmusia.activities;

import android.app.Activity;

public class MMUSIAMoreGamesActivity extends Activity {
}
