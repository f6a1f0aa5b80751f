/*
 * Robolectric tests for the ad activities. config stores a JSON config where readConfig looks
 * first, clears the pending ads and the error count, and runs init again, so every test starts
 * from a known state. start launches an activity with string extras given as key and value pairs.
 * logged checks captured log lines by tag, which is how the tests observe ads being shown and
 * closed.
 */
package com.brarovex.ads.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.translate.translator.R;

import lib.mobile.ads.core.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdActivitiesTest {

    final Context context = RuntimeEnvironment.getApplication();

    void config(String json) {
        // commit writes before it returns, so the init call below reads this config.
        context.getSharedPreferences("braroVexSharedPref", 0).edit().putString("config", json).commit();
        // Pending ads and errorCount are static and carry over between tests, so they are reset
        // here.
        AdManager.richAdxInterstitialAd = null;
        AdManager.admobInterstitialAd = null;
        AdManager.fbInterstitialAd = null;
        AdManager.errorCount = 0;
        AdManager.init(context);
    }

    <T extends Activity> T start(Class<T> activity, String... extras) {
        Intent intent = new Intent(context, activity);
        // Extras come in pairs, such as what_ad_network then startapp; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pendingInterstitialIsShownByPriority() {
        config("{\"admob_id\":\"a\",\"fan_id\":\"f\",\"richadx_id\":\"r\"}");
        // fan and admob are queued without being shown. AdActivity with no network extra is
        // expected to show admob, log it, finish and record timeAdShowAt.
        AdManager.queueFacebookAd(false);
        AdManager.queueAdmobAd(false);
        assertTrue(start(AdActivity.class).isFinishing());
        assertTrue(logged("AdLog", "AdActivity@Show mAdmobInterstitialAd"));
        assertTrue(context.getSharedPreferences("braroVexSharedPref", 0).getLong("timeAdShowAt", 0) > 0);

        // With show set to true, queueRichAdxAd starts AdActivity itself, and that started intent
        // is built next to check that the richadx ad is shown.
        AdManager.queueRichAdxAd(true);
        Robolectric.buildActivity(AdActivity.class, shadowOf((ContextWrapper) context).getNextStartedActivity()).setup();
        assertTrue(logged("AdLog", "AdActivity@Show mRichAdxInterstitialAd"));
    }

    @Test
    public void startAppAdIsClosedAfterItsTime() {
        // A time_ad_live of 5000 ms should hold off the close until that much time has passed.
        config("{\"startapp_app_id\":\"s\",\"time_ad_live\":5000}");
        start(AdActivity.class, "what_ad_network", "startapp");
        assertTrue(logged("StartAppAd", "show"));
        assertFalse(logged("StartAppAd", "close"));
        // Moving the main looper clock forward by the live time runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(logged("StartAppAd", "close"));
    }

    @Test
    public void failedStartAppQueuesFirstConfiguredNetworkUntilTheLimit() {
        // With a limit of 2, the first failed show queues a fallback ad, and the second sets
        // errorCount back to 0 and queues nothing.
        config("{\"ad_types\":\"startapp,fan,richadx\",\"limit_switch_ad\":2,\"fan_id\":\"f\",\"richadx_id\":\"r\"}");
        start(AdActivity.class, "what_ad_network", "startapp");
        assertEquals(1, AdManager.errorCount);
        assertNull(AdManager.fbInterstitialAd);
        assertNotNull(AdManager.richAdxInterstitialAd);
        // Cleared so that the assertNull after the second run shows nothing new was queued.
        AdManager.richAdxInterstitialAd = null;
        start(AdActivity.class, "what_ad_network", "startapp");
        assertEquals(0, AdManager.errorCount);
        assertNull(AdManager.richAdxInterstitialAd);
    }

    @Test
    public void popShowsItsExtrasAndOpensTarget() {
        config("{}");
        // title holds HTML, and the bold tag is expected to be stripped, leaving plain text in the
        // title view.
        Activity activity = start(OpenPopAdsActivity.class, "title", "<b>Sale</b>", "targetUrl", "https://example.com/");
        assertTrue(activity.isFinishing());
        assertEquals("Sale", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());
        // With no description or icon extras, those views stay invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textViewDesc).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageViewIcon).getVisibility());
        activity.findViewById(R.id.linearLayoutPop).performClick();
        assertEquals("https://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shortcutStartsInstalledAppElseOpensUrl() {
        config("{}");
        String[] extras = {"SC_PACKAGE", "com.other", "SC_TARGET_URL", "https://example.com/"};
        // When the package is not installed, the shortcut opens SC_TARGET_URL instead.
        assertEquals("https://example.com/", shadowOf(start(OpenShortcutActivity.class, extras)).getNextStartedActivity().getDataString());

        ComponentName main = new ComponentName("com.other", "Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity registered for the package makes it count as installed, so the
        // shortcut launches the app.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        assertEquals(main, shadowOf(start(OpenShortcutActivity.class, extras)).getNextStartedActivity().getComponent());
    }
}
