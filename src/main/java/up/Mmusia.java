/*
 * Connects the Unity game to the MMUSIA library for news, more-games screens, app-of-the-day data
 * and ask-for-rate prompts. On application creation and on activity creation it reads
 * MMUSIA_REF_COM, MMUSIA_NOTIF and MMUSIA_SERVER from the manifest metadata into static fields and
 * initializes the library. When Config forwards both events, initialization therefore runs twice,
 * once with fromActivity false and once with true. Most public calls hand their work to
 * Core.postRunnable and use Core.activity; showMoreGames, showOtherGames and showNews instead run
 * on the calling thread. Errors follow Config.throwError and Config.debug.
 */
package up;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.magmamobile.mmusia.MCommon;
import com.magmamobile.mmusia.MMUSIA;
import com.magmamobile.mmusia.activities.MMUSIAMoreGamesActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public final class Mmusia {
	
	/* *****************************************************************
	 * 
	 *  Properties
	 * 
	 * *****************************************************************/
	
	private static boolean notifAllowed;
	/**
	 * notreTemps is true only when the MMUSIA_SERVER value is exactly BP; any other or absent
	 * value gives false.
	 */
	private static boolean notreTemps;
	private static String ref_com;

	/* *****************************************************************
	 * 
	 *  Constructors
	 * 
	 * *****************************************************************/
	
	private Mmusia() {
	}
	
	/* *****************************************************************
	 * 
	 *  Application/Activity Events
	 * 
	 * *****************************************************************/
	
	protected final static void Application_OnCreate(PluginApplication application) {
		if (Config.verbose) {
			Debug.v("Mmusia.Application_OnCreate");
		}
		// Runs with fromActivity false; Activity_OnCreate repeats the whole metadata read and
		// initialization with true.
		startFromContext(application, false);
	}
	
	protected final static void Application_OnTerminate() {
	}
	
	protected final static void Activity_OnCreate(PluginActivity activity) {
		if (Config.verbose) {
			Debug.v("Mmusia.Activity_OnCreate");
		}
		startFromContext(activity, true);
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
	
	private static final void startFromContext(Context context, boolean fromActivity) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			BundleEx bd = new BundleEx(ai);
			ref_com = bd.getString("MMUSIA_REF_COM", null);
	        // Notifications default to on when the MMUSIA_NOTIF entry is absent.
	        notifAllowed = bd.getBoolean("MMUSIA_NOTIF", true);
	        String server = bd.getString("MMUSIA_SERVER", "");
	        notreTemps = "BP".equals(server);

	        // Google TV turns notifications off whatever the metadata says.
	        if (notifAllowed && Core.IsGoogleTV()) {
	        	notifAllowed = false;
	        }
	        
	        // The check comes after the fields are stored, so notifAllowed and notreTemps are
	        // updated even when the reference is missing and a PluginException is thrown to the
	        // caller. Other failures are only printed.
	        if (ref_com == null || ref_com.length() == 0) {
	        	throw new PluginException("MMUSIA_REF_COM not found !!"); 
	        }
	        initialize(context, ref_com, notreTemps, fromActivity);
	    } catch (PluginException e) {
			throw e;
		} catch (Exception ex) {
	        ex.printStackTrace();
        }
	}

	private static final void initialize(final Context context, final String ref_com, final boolean notre, final boolean fromActivity) {
        if (Config.debug) {			
        	Debug.v("Mmusia.Initialize");
		}
        // Initialization is deferred through Core.postRunnable, and notifAllowed is read from the
        // static field when the runnable runs, not captured now.
        Core.postRunnable(new Runnable(){ @Override
		public void run() {
            try {
            	MMUSIA.IS_AMAZON = Core.metaIsAmazon;
    			// Below KitKat Watch (SDK 20), app_icon is always used. From there, the mmusia_notif
    			// drawable is used when it exists, meaning getRDrawable returned non-zero.
    			if (Core.getAndroidSDKVersion()>=Build.VERSION_CODES.KITKAT_WATCH){
    				int iconId = Core.getRDrawable("mmusia_notif");
    				if (iconId != 0){
    					MCommon.iconFileName = "mmusia_notif";
    				} else {
    					MCommon.iconFileName = "app_icon";
    				}
    			}
    			else {
    				MCommon.iconFileName = "app_icon";
    			}
    			// Only French gets its own language code; every other locale, e.g. de or es, falls
    			// back to en.
    			String lg = "en";
    			Locale locale = Locale.getDefault();
    			if (locale.getLanguage().equals("fr")) {
    				lg = "fr";
    			}
            	new MMUSIA().Init(context, lg, ref_com, notifAllowed, notre, fromActivity);
			} catch (Exception e) {
				if (Config.throwError) {
					throw new RuntimeException(e);
				}
				if (Config.debug) {
					e.printStackTrace();
				}
			}
        }});
    }

    public static final void showAbout(final String title, final String html) {
        if (Config.debug) {
            Debug.v("Mmusia.showAbout");
        }
        Core.postRunnable(new Runnable(){ @Override
        public void run() {
            try {
                // The dialog content is HTML rendered in a WebView, and the client set below
                // intercepts every link the page follows.
                AlertDialog.Builder ad = new AlertDialog.Builder(Core.activity);
                WebView web = new WebView(Core.activity);
                web.loadDataWithBaseURL(null, html, "text/html", "utf-8", "about:blank");
				web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                ad.setView(web);
                ad.setCancelable(true);
                ad.setTitle(title);
                AlertDialog ald = ad.show();

                web.setWebViewClient(new WebViewClient(){
                    AlertDialog ald;
                    public WebViewClient set(AlertDialog ald) {
                        this.ald = ald;
                        return this;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.equals("close://")) {
                            ald.dismiss();
                        }else {
                            try {
                                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }catch (Exception e) {
                                // We ignore this exception !
                            }
                        }
                        return true;
                    }
                }.set(ald));
                // Resetting the view with zero spacing and zeroing its parent's padding lets the
                // WebView fill the dialog edge to edge.
                ald.setView(web, 0, 0, 0, 0);
                ((ViewGroup) web.getParent()).setPadding(0, 0, 0, 0);

            } catch (Exception e) {
                if (Config.throwError) {
                    throw new RuntimeException(e);
                }
                if (Config.debug) {
                    e.printStackTrace();
                }
            }
        }});
    }

    public static final void showMoreGames() {
        if (Config.debug) {
            Debug.v("Mmusia.showMoreGames");
        }
        try {
            // Runs directly on the caller's thread, unlike the calls that go through
            // Core.postRunnable.
            Core.activity.startActivity(new Intent(Core.activity, MMUSIAMoreGamesActivity.class));
        }
        catch (Exception e) {
            if (Config.throwError) {
                throw new RuntimeException(e);
            }
            if (Config.debug) {
                e.printStackTrace();
            }
        }
    }

    public static final void showOtherGames() {
        if (Config.debug) {
            Debug.v("Mmusia.showOtherGames");
        }
        try {
            MMUSIA.launchBeforeExit(Core.activity, 999999);
        }
        catch (Exception e) {
            if (Config.throwError) {
                throw new RuntimeException(e);
            }
            if (Config.debug) {
                e.printStackTrace();
            }
        }
    }
 
    public static final void showNews() {
        if (Config.debug) {
            Debug.v("Mmusia.showNews");
        }
        try {
            // showNews uses MMUSIA.launch where showOtherGames uses launchBeforeExit, both with
            // Core.activity on the caller's thread.
            MMUSIA.launch(Core.activity, 999999);
        }
        catch (Exception e) {
            if (Config.throwError) {
                throw new RuntimeException(e);
            }
            if (Config.debug) {
                e.printStackTrace();
            }
        }
    }
    
    public static final void sendAppOfTheDay() {
        if (Config.debug) {
            Debug.v("Mmusia.sendAppOfTheDay");
        }
        Core.postRunnable(new Runnable(){ @Override
        public void run() {
            try {
                // With no MMUSIA.api, the Mmusia_AppOfTheDayReady callback carries NOAPPOFDAY
                // instead of data.
                if (MMUSIA.api == null) {
                    Core.Callback("Mmusia_AppOfTheDayReady", "NOAPPOFDAY");
                }else {
                    // Four fields are joined by § in the order name, icon URL, id, URL. For
                    // example, name Foo, icon a.png, id 7 and URL b give Foo§a.png§7§b.
                    Core.Callback("Mmusia_AppOfTheDayReady", MMUSIA.api.appodayName + "§" + MMUSIA.api.appodayIconUrl + "§" + MMUSIA.api.appodayId + "§" + MMUSIA.api.appodayUrl);
                }
            }
            catch (Exception e) {
                if (Config.throwError) {
                    throw new RuntimeException(e);
                }
                if (Config.debug) {
                    e.printStackTrace();
                }
            }
        }});
    }

    public static final void logAppOfDayClick(final String idstr) {
        if (Config.debug) {
            Debug.v("Mmusia.logAppOfDayClick");
        }
        Core.postRunnable(new Runnable(){ @Override
        public void run() {
            try {
                // idstr must parse as an int, or the NumberFormatException lands in the catch
                // below. This call uses UnityPlayer.currentActivity rather than Core.activity.
                MMUSIA.LAppOfTheDay(UnityPlayer.currentActivity, Integer.parseInt(idstr));
            }
            catch (Exception e) {
                if (Config.throwError) {
                    throw new RuntimeException(e);
                }
                if (Config.debug) {
                    e.printStackTrace();
                }
            }
        }});
    }
    
    public static final void showAsk4Rate() {
    	if (Config.debug) {			
        	Debug.v("Mmusia.showAsk4Rate");
		}
        Core.postRunnable( new Runnable(){ @Override
		public void run() {
        	try {
				// Both ask-for-rate calls pass through Core.postRunnable to AskForRateManager;
				// show and start differ only in the manager method they call.
				AskForRateManager.show();
			} catch (Exception e) {
				if (Config.throwError) {
					throw new RuntimeException(e);
				}
				if (Config.debug) {
					e.printStackTrace();
				}
			}
        }});
    }
    
    public static final void startAsk4Rate() {
    	if (Config.debug) {			
        	Debug.v("Mmusia.startAskForRate");
		}
        Core.postRunnable( new Runnable(){ @Override
		public void run() {
        	try {
				AskForRateManager.start();
			} catch (Exception e) {
				if (Config.throwError) {
					throw new RuntimeException(e);
				}
				if (Config.debug) {
					e.printStackTrace();
				}
			}
        }});
    }
}
