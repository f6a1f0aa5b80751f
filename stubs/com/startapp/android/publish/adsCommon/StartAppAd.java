// Stand-in for StartApp's ad SDK: it loads only when StartAppSDK has an app id; showing only logs.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Loads at once when StartAppSDK holds an app id; showAd only logs.
 */
public class StartAppAd {

    public static StartAppAd loadedAd;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        if (StartAppSDK.appId != null && !StartAppSDK.appId.isEmpty()) {
            loadedAd = this;
        }
    }

    public static boolean showAd(Context context) {
        if (loadedAd == null) {
            return false;
        }
        Log.d("StartAppAd", "show");
        loadedAd = null;
        return true;
    }

    public void close() {
        Log.d("StartAppAd", "close");
    }
}
