// Stand-in for StartApp's SDK set-up: it only keeps the ids that StartAppAd loads with.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/**
 * init only stores the ids; StartApp's init also starts the SDK.
 */
public class StartAppSDK {

    public static String devId, appId;

    public static void init(Activity activity, String devId, String appId, boolean returnAds) {
        StartAppSDK.devId = devId;
        StartAppSDK.appId = appId;
    }
}
