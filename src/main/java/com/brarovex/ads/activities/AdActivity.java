/*
 * Shows one interstitial ad from an empty screen, then closes itself. onCreate records the show
 * time in the shared preferences and reads adDisplayTime and the key from the stored config. It
 * then shows the first interstitial that AdManager's static fields hold, or falls back to the
 * network named in the intent extra. For StartApp, showStartApp either schedules an AdShowTask
 * after adDisplayTime or counts the failure in AdManager's shared errorCount and queues another
 * network. onCreate ends by finishing the activity after every branch.
 */
package com.brarovex.ads.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.translate.translator.R;

import common.utils.AdUtils;
import lib.mobile.ads.callbacks.AdShowTask;
import lib.mobile.ads.core.AdLog;
import lib.mobile.ads.core.AdManager;
import lib.mobile.ads.core.PackageKeyHelper;

public class AdActivity extends AppCompatActivity {
    /**
     * Holds this activity so showStartApp can pass it to StartAppSDK.init as the context.
     */
    public AdActivity activity = this;
    public String adNetwork;
    /**
     * Time in milliseconds before the AdShowTask runs for a StartApp ad; 10000 is 10 seconds and
     * may be replaced from the config in onCreate.
     */
    public long adDisplayTime=10000;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_empty);
        AdLog.log("AdActivity@onCreate");
        // The extra is used only when all three interstitial fields in AdManager are null; a null
        // extra matches none of the name checks, because equalsIgnoreCase(null) returns false.
        adNetwork = getIntent().getStringExtra("what_ad_network");
        AdLog.log("AdActivity@onCreate:whatAd = " + adNetwork);

        try{
            SharedPreferences pre = getSharedPreferences(
                    "braroVexSharedPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            // Stores the current time in milliseconds under timeAdShowAt; commit writes
            // synchronously, and any failure here is only logged.
            editor.putLong("timeAdShowAt", System.currentTimeMillis());
            editor.commit();
        }catch(Exception e){
            AdLog.log("AdActivity@saveTimeShowAds " + e.getMessage());
        }
        //check config file
        try{

            SharedPreferences pre = getSharedPreferences(
                    "braroVexSharedPref", MODE_PRIVATE);
            String configData = AdUtils.readConfig(this, pre);
            adDisplayTime =  AdUtils.getConfigLong(configData, "time_ad_live");
            // A config value of zero or below, for example 0, falls back to 10000 ms.
            if(adDisplayTime <= 0){
                adDisplayTime = 10000; //default 10s
            }

            //check key in config file
            String key = AdUtils.getConfigString(configData, "key");
            String appPkgKey = PackageKeyHelper.generateKey(this.getPackageName());
            // The comparison ignores case; a null key throws here, and the catch below only logs
            // it.
            if(!key.equalsIgnoreCase(appPkgKey)){
                //key ko hop le, tam dung tien trinh
                this.finish();
            }
        }catch(Exception e){
            AdLog.log(e.getMessage());
        }
        try{
            // The order of the checks sets the priority: richAdx first, then admob, then fb, and
            // only then the adNetwork extra.
            if(AdManager.richAdxInterstitialAd != null){
                AdLog.log("AdActivity@Show mRichAdxInterstitialAd");
                //show ad
                AdManager.richAdxInterstitialAd.show();

            }else if(AdManager.admobInterstitialAd != null){
                AdLog.log("AdActivity@Show mAdmobInterstitialAd");
                //show ad
                AdManager.admobInterstitialAd.show();
            }
            else if(AdManager.fbInterstitialAd != null){
                AdLog.log("AdActivity@Show mFBInterstitialAd");
                //show ad
                AdManager.fbInterstitialAd.show();
            }
            else if("chartboost".equalsIgnoreCase(adNetwork)){
                AdLog.log("AdActivity@Show ChartBoost Ad");
                //show ad
                AdManager.admobInterstitialAd.show();
            }
            else if("unity".equalsIgnoreCase(adNetwork)){
                AdLog.log("AdActivity@Show Unity Ad");
                //show ad
                AdManager.admobInterstitialAd.show();
            }
            else if("startapp".equalsIgnoreCase(adNetwork)){
                AdLog.log("AdActivity@Show StartApp Ad");
                showStartApp();
            }
        }catch (Exception e) {
            AdLog.log(e.getMessage());
        }
        // Reached after every branch, including when no ad is held or when showing one threw.
        this.finish();
    }

    /**
     * Initialises the StartApp SDK with the developer and app ids that AdManager derives from its
     * context, loads an ad and tries to show it at once.
     */
    void showStartApp() {
        AdLog.log("AdActivity@showStartApp");
        StartAppSDK.init(activity, AdManager.getStartAppDevId(AdManager.context), AdManager.getStartAppAppId(AdManager.context), true);
        StartAppAd startAppAd = new StartAppAd(AdManager.context);
        startAppAd.loadAd();
        // showAd returns false when nothing could be shown; on success, an AdShowTask built from
        // this activity and the ad is posted on a Handler to run after adDisplayTime.
        if(!StartAppAd.showAd(AdManager.context)){
            AdLog.log("AdActivity@showStartApp:fail");
            try{
                //dem so loi & reset limit switch ad
                AdManager.errorCount++;
                AdLog.log("onAdFailedToLoad showStartApp error_count / limit_switch_ad = " + AdManager.errorCount + " / " + AdManager.limitSwitchAd);
                // Example with limitSwitchAd 3: the first and second failures raise errorCount to
                // 1 and 2 and throw into the catch, which queues a fallback; the third failure
                // reaches 3, resets the count to 0 and queues nothing.
                if(AdManager.errorCount >=AdManager.limitSwitchAd ){
                    AdManager.errorCount = 0;
                }else{
                    // This exception is only a jump into the catch block, where a fallback network
                    // is queued.
                    throw new Exception();
                }
            }catch(Exception e){
                // Only the first type found in adTypes is queued; admob, unity and chartboost all
                // lead to queueAdmobAd(false).
                if(AdUtils.containsAdType("admob",AdManager.adTypes)){
                    //co admob thi request admob
                    AdManager.queueAdmobAd(false);
                }
                else if (AdUtils.containsAdType("unity",AdManager.adTypes)) {
                    //co unity
                    AdManager.queueAdmobAd(false);
                }
                else if(AdUtils.containsAdType("chartboost",AdManager.adTypes)){
                    AdManager.queueAdmobAd(false);
                }
                else if (AdUtils.containsAdType("richadx",AdManager.adTypes)) {
                    //co richadx thi request richadx
                    AdManager.queueRichAdxAd(false);
                }
                else if (AdUtils.containsAdType("fan",AdManager.adTypes)) {
                    //co fan thi request fan
                    AdManager.queueFacebookAd(false);
                }
            }
        }
        else{
            //auto close ad after adDisplayTime
            new Handler().postDelayed(new AdShowTask(this, startAppAd), adDisplayTime);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only logs; the ad objects in AdManager are left as they are.
        AdLog.log("AdActivity@onDestroy");
    }
}
