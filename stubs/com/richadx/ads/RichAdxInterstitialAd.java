// Stand-in for RichAdx's interstitial ad: it loads only when its id is set.
package com.richadx.ads;

import android.content.Context;
import android.util.Log;

public class RichAdxInterstitialAd {

    public final String id;
    public boolean loaded;

    public RichAdxInterstitialAd(Context context, String id) {
        this.id = id;
    }

    public void loadAd() {
        loaded = id != null && !id.isEmpty();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.d("RichAdxInterstitialAd", "show " + id);
    }
}
