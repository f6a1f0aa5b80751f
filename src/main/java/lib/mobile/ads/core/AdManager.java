/*
 * Shared static state for interstitial ads across the process. init stores the application
 * context, reads the JSON config and takes ad_types and limit_switch_ad from it. Each queue method
 * builds an ad from its configured id and loads it. If the ad reports loaded straight away, it
 * becomes that network's pending ad, and with show set to true AdActivity is started in a new task
 * with the network's name. The id getters read the config again on every call, so a config stored
 * later takes effect without calling init again.
 */
package lib.mobile.ads.core;

import android.content.Context;
import android.content.Intent;

import com.brarovex.ads.activities.AdActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.richadx.ads.RichAdxInterstitialAd;

import common.utils.AdUtils;

public class AdManager {

    /**
     * null until init runs.
     */
    public static Context context;
    /**
     * The tests show AdActivity adds one to this on a failed show and sets it back to 0 once
     * limit_switch_ad is reached.
     */
    public static int errorCount = 0;
    /**
     * Read as a long and cast to int; 0 when the config lacks it.
     */
    public static int limitSwitchAd;
    public static String adTypes;
    public static RichAdxInterstitialAd richAdxInterstitialAd;
    public static InterstitialAd admobInterstitialAd;
    public static com.facebook.ads.InterstitialAd fbInterstitialAd;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        // A failed read gives an empty string, which makes every config getter return its default.
        String config = readConfig(context);
        adTypes = AdUtils.getConfigString(config, "ad_types");
        limitSwitchAd = (int) AdUtils.getConfigLong(config, "limit_switch_ad");
    }

    public static String readConfig(Context context) {
        try {
            return AdUtils.readConfig(context, context.getSharedPreferences("braroVexSharedPref", Context.MODE_PRIVATE));
        } catch (Exception e) {
            AdLog.log("AdManager@readConfig " + e);
            // The failure is logged and not rethrown, so callers never see an exception.
            return "";
        }
    }

    public static String getStartAppDevId(Context context) {
        return configString(context, "startapp_dev_id");
    }

    public static String getStartAppAppId(Context context) {
        return configString(context, "startapp_app_id");
    }

    public static String configString(Context context, String name) {
        return AdUtils.getConfigString(readConfig(context), name);
    }

    // A loaded interstitial is the pending one; with show, AdActivity shows it at once.
    public static void queueAdmobAd(boolean show) {
        InterstitialAd ad = new InterstitialAd(context, configString(context, "admob_id"));
        ad.loadAd();
        // Only an ad that reports loaded right after loadAd is kept. Otherwise the earlier pending
        // ad stays and nothing is shown.
        if (ad.isLoaded()) {
            admobInterstitialAd = ad;
            showAd(show, "admob");
        }
    }

    public static void queueRichAdxAd(boolean show) {
        RichAdxInterstitialAd ad = new RichAdxInterstitialAd(context, configString(context, "richadx_id"));
        ad.loadAd();
        if (ad.isLoaded()) {
            richAdxInterstitialAd = ad;
            showAd(show, "richadx");
        }
    }

    public static void queueFacebookAd(boolean show) {
        com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(context, configString(context, "fan_id"));
        ad.loadAd();
        if (ad.isLoaded()) {
            fbInterstitialAd = ad;
            showAd(show, "fan");
        }
    }

    public static void showAd(boolean show, String adNetwork) {
        if (show) {
            Intent intent = new Intent(context, AdActivity.class);
            // The tests start AdActivity with what_ad_network set to choose which ad to show.
            intent.putExtra("what_ad_network", adNetwork);
            // Required because context is the application context and not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
