// Stand-in for AdMob's interstitial ad: it loads only when its id is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Unlike AdMob, loading is immediate and offline, and show only logs.
 */
public class InterstitialAd {

    public final String id;
    public boolean loaded;

    public InterstitialAd(Context context, String id) {
        this.id = id;
    }

    public void loadAd() {
        loaded = id != null && !id.isEmpty();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.d("InterstitialAd", "show " + id);
    }
}
