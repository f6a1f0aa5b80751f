/*
 * Works as a screenless relay for a shortcut. It reads a target package and a fallback URL from
 * the intent and checks the stored config key. It then launches the installed app, or opens the
 * URL when the app is missing, and finishes at once.
 */
package com.brarovex.ads.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import common.utils.AdUtils;
import lib.mobile.ads.core.PackageKeyHelper;

public class OpenShortcutActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String appTargetUrl = intent.getStringExtra("SC_TARGET_URL");
        String appTargetPackage = intent.getStringExtra("SC_PACKAGE");

        // Any failure in the key check is ignored, so the launch below still runs.
        try{
            //check key in config file
            SharedPreferences pre = getSharedPreferences(
                    "braroVexSharedPref", MODE_PRIVATE);
            String configData = AdUtils.readConfig(this, pre);
            String key = AdUtils.getConfigString(configData, "key");
            String appPkgKey = PackageKeyHelper.generateKey(this.getPackageName());
            if(!key.equalsIgnoreCase(appPkgKey)){
                //key ko hop le, tam dung tien trinh
                this.finish();
            }
        }catch(Exception e){}

        // If the package is not installed, the URL is opened with ACTION_VIEW; otherwise the
        // package manager's launch intent for that package is started.
        if(!AdUtils.isAppInstalled(this, appTargetPackage)){
            //trinh duyet mo web
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appTargetUrl));
            startActivity(launchIntent);
        }
        else{
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appTargetPackage);
            startActivity(launchIntent);
        }
        // Finishes straight away, so no empty screen of this activity stays under the launched app
        // or page.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
