/*
 * A Runnable that closes the StartApp interstitial it was given when it runs.
 */
package lib.mobile.ads.callbacks;

import com.brarovex.ads.activities.AdActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class AdShowTask implements Runnable {

    public final AdActivity activity;
    public final StartAppAd startAppAd;

    public AdShowTask(AdActivity activity, StartAppAd startAppAd) {
        this.activity = activity;
        this.startAppAd = startAppAd;
    }

    @Override
    public void run() {
        startAppAd.close();
    }
}
