/*
 * Runs against the application and activity that Robolectric builds from the manifest. The
 * analytics, MMUSIA and Unity classes answer with log lines, which the tests search through
 * logs(tag). Each test starts from a created, started and resumed PluginActivity with the main
 * looper drained. reset ends both analytics backends and restores the Core backend flags, the
 * Config debug and throwError flags, and MMUSIA.api. restartWith switches backends by rerunning
 * application start-up.
 */
package up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.magmamobile.mmusia.MMUSIA;
import com.magmamobile.mmusia.activities.MMUSIAMoreGamesActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job of the plug-in, through the application and activity that the manifest names, then the
 * rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

	private PluginApplication application;
	private ActivityController<PluginActivity> controller;
	private PluginActivity activity;

	@Before
	public void start() {
		application = (PluginApplication) RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(PluginActivity.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void reset() {
		// Both backends are ended whichever one the test used, so a session opened by restartWith
		// is closed too.
		Analytics_v1.Application_OnTerminate();
		Analytics_v4.Application_OnTerminate();
		Core.useA1 = false;
		Core.useA4 = true;
		Config.debug = false;
		Config.throwError = false;
		MMUSIA.api = null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * An empty result means nothing was logged under that tag.
	 */
	private static String logs(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	/** Ends the running analytics session and starts the application again with these backends. */
	private void restartWith(boolean v1, boolean v4) {
		// The flags are changed between terminate and create, while no session runs, so the new
		// start-up works with them.
		application.onTerminate();
		Core.useA1 = v1;
		Core.useA4 = v4;
		application.onCreate();
		idle();
	}

	private Bundle metaData() {
		// The mutable package record that Robolectric keeps, so a key removed or put here is what
		// the next application.onCreate reads.
		return shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData;
	}

	@Test
	public void startInitializesMmusiaAndAnalytics() {
		// The values that start-up passed to MMUSIA.Init before any activity existed
		// (fromActivity=false).
		assertTrue(logs("MMUSIA").contains("Init lang=en ref=sample-ref notif=true notre=false fromActivity=false"));
		Analytics.track("menu");
		assertTrue(logs("GoogleAnalytics").contains("&tid=UA-00000000-1"));
	}

	@Test
	public void activityInitializesMmusiaAgainAndRunsItsLifecycle() {
		assertSame(activity, Core.activity);
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue(logs("MMUSIA").contains("fromActivity=true"));
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The remaining forwarded events are driven only to check that none of them throws.
		controller.configurationChange(landscape);
		activity.onActivityResult(1, 0, null);
		controller.pause().stop().destroy();
	}

	@Test
	public void terminationEndsTheAnalyticsSession() {
		application.onTerminate();
		// After terminate, track still reports true, but no hit reaches the v4 tracker's log.
		assertTrue(Analytics.track("menu"));
		assertEquals("", logs("GoogleAnalytics"));
	}

	@Test
	public void trackSendsTheVersionedPage() {
		assertTrue(Analytics.track("menu"));
		// The page goes out as the screen name &cd with /1.0/ in front, in an appview hit.
		assertTrue(logs("GoogleAnalytics").contains("&cd=/1.0/menu, &t=appview"));
		restartWith(true, false);
		assertTrue(Analytics.track("menu"));
		assertTrue(logs("GoogleAnalyticsTracker").contains("pageview /1.0/menu"));
		// On v1, track only queues the page view; nothing is logged as sent until a dispatch.
		assertFalse(logs("GoogleAnalyticsTracker").contains("sent"));
	}

	@Test
	public void trackAndDispatchSendsThePage() {
		assertTrue(Analytics.trackAndDispatch("shop"));
		assertTrue(logs("GoogleAnalytics").contains("&cd=/1.0/shop"));
		restartWith(true, false);
		assertTrue(Analytics.trackAndDispatch("shop"));
		// trackAndDispatch on v1 is expected to dispatch at once, so the queued view is logged as
		// sent to the session's account id.
		assertTrue(logs("GoogleAnalyticsTracker").contains("sent pageview /1.0/shop to UA-00000000-1"));
	}

	@Test
	public void trackDimRidesOnTheNextHitOrIsNotSupported() {
		Analytics.trackDim(3, "gold");
		Analytics.track("shop");
		// On v4, the dimension from trackDim rides on the next hit as &cd3.
		assertTrue(logs("GoogleAnalytics").contains("&cd3=gold"));
		restartWith(true, false);
		Config.debug = true;
		Analytics.trackDim(3, "gold");
		// v1 has no dimensions. Under debug the refusal is logged; under throwError it comes out
		// as a RuntimeException from Core.ex.
		assertTrue(logs(Config.log_tag).contains("Operation not supported"));
		Config.throwError = true;
		assertThrows(RuntimeException.class, () -> Analytics.trackDim(3, "gold"));
	}

	@Test
	public void trackStatRidesOnTheNextHitOrIsNotSupported() {
		Analytics.trackStat(2, "1200");
		Analytics.track("shop");
		assertTrue(logs("GoogleAnalytics").contains("&cm2=1200"));
		restartWith(true, false);
		Config.throwError = true;
		assertThrows(RuntimeException.class, () -> Analytics.trackStat(2, "1200"));
	}

	@Test
	public void bothBackendsSendTrackToV1AndDimensionsToBoth() {
		// With both flags on, page views are expected only on v1, while dimensions and metrics
		// reach both backends, as the debug lines show.
		restartWith(true, true);
		Config.debug = true;
		Analytics.track("menu");
		Analytics.trackDim(1, "a");
		Analytics.trackStat(1, "b");
		assertTrue(logs("GoogleAnalyticsTracker").contains("pageview /1.0/menu"));
		assertEquals("", logs("GoogleAnalytics"));
		String debug = logs(Config.log_tag);
		assertTrue(debug.contains("Analytics_v1.trackDim") && debug.contains("Analytics_v4.trackDim"));
		assertTrue(debug.contains("Analytics_v1.trackStat") && debug.contains("Analytics_v4.trackStat"));
	}

	@Test
	public void missingMetaDataStopsTheStart() {
		metaData().remove("ANALYTICS_KEY");
		PluginException e = assertThrows(PluginException.class, application::onCreate);
		assertEquals("ANALYTICS_KEY not found !!", e.getMessage());
		// With both keys gone the message names MMUSIA_REF_COM, so that key is checked before
		// ANALYTICS_KEY.
		metaData().remove("MMUSIA_REF_COM");
		e = assertThrows(PluginException.class, application::onCreate);
		assertEquals("MMUSIA_REF_COM not found !!", e.getMessage());
	}

	@Test
	public void manifestAndDeviceSettingsReachMmusiaInit() {
		// Changes four inputs at once: a server value, the Amazon flag, the Google TV feature and
		// a French locale. The expected Init line gathers their combined effect.
		metaData().putString("MMUSIA_SERVER", "BP");
		metaData().putBoolean("IS_AMAZON", true);
		shadowOf(application.getPackageManager()).setSystemFeature("com.google.android.tv", true);
		Locale.setDefault(Locale.FRANCE);
		application.onCreate();
		idle();
		assertTrue(logs("MMUSIA").contains("Init lang=fr ref=sample-ref notif=false notre=true fromActivity=false amazon=true icon=mmusia_notif"));
	}

	@Test
	public void showAboutShowsTheHtmlAndFollowsItsLinks() {
		Mmusia.showAbout("About", "<a href=\"close://\">Close</a>");
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("About", shadowOf(dialog).getTitle());
		WebView web = (WebView) shadowOf(dialog).getView();
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("close://"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/", view.getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "close://");
		assertFalse(dialog.isShowing());
		assertTrue(shadowOf(dialog).hasBeenDismissed());
	}

	@Test
	public void showMoreGamesStartsItsActivity() {
		Mmusia.showMoreGames();
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showOtherGamesLaunchesBeforeExit() {
		Mmusia.showOtherGames();
		assertTrue(logs("MMUSIA").contains("launchBeforeExit 999999"));
	}

	@Test
	public void showNewsLaunchesMmusia() {
		Mmusia.showNews();
		assertTrue(logs("MMUSIA").contains("launch 999999"));
	}

	@Test
	public void sendAppOfTheDayAnswersUnity() {
		Mmusia.sendAppOfTheDay();
		idle();
		assertTrue(logs("Unity").contains("PluginUnity.Mmusia_AppOfTheDayReady(NOAPPOFDAY)"));
		// Once a server answer exists, its four fields are sent joined by §, in the order name,
		// icon URL, id, URL.
		MMUSIA.api = new MMUSIA.Api();
		MMUSIA.api.appodayName = "Game";
		MMUSIA.api.appodayIconUrl = "icon.png";
		MMUSIA.api.appodayId = 7;
		MMUSIA.api.appodayUrl = "url";
		Mmusia.sendAppOfTheDay();
		idle();
		assertTrue(logs("Unity").contains("PluginUnity.Mmusia_AppOfTheDayReady(Game§icon.png§7§url)"));
	}

	@Test
	public void logAppOfDayClickLogsTheIdAndRejectsANonNumber() {
		Mmusia.logAppOfDayClick("42");
		Mmusia.logAppOfDayClick("abc");
		idle();
		assertTrue(logs("MMUSIA").contains("LAppOfTheDay 42"));
		Config.throwError = true;
		Mmusia.logAppOfDayClick("abc");
		// The failure for a non-number is expected on the main looper, not in the call, so the
		// RuntimeException escapes idle().
		assertThrows(RuntimeException.class, PluginTest::idle);
	}

	@Test
	public void showAsk4RateOpensTheStorePage() {
		Mmusia.showAsk4Rate();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Rate sets the done flag and opens the store page of this package, up.plugin.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=up.plugin", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void startAsk4RateAsksAtTheFifthLaunchUntilNever() {
		// Launches 1 to 4 only raise the stored count; the fifth reaches LAUNCHES_BEFORE_ASK and
		// shows the dialog.
		for (int launch = 1; launch < 5; launch++) {
			Mmusia.startAsk4Rate();
		}
		idle();
		assertNull(ShadowDialog.getLatestDialog());
		Mmusia.startAsk4Rate();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Never sets the done flag. After the recorded dialogs are cleared, a sixth launch
		// therefore shows nothing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		ShadowDialog.reset();
		Mmusia.startAsk4Rate();
		idle();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
