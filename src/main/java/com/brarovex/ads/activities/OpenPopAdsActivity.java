/*
 * Displays a pop-up ad whose title, description, icon, banner and target link arrive as intent
 * extras. It first runs the same config key check as the other ad screens. Each view is filled
 * when its extra is not empty and made invisible otherwise. Taps on the pop body get a
 * PopClickListener only when a target URL exists, and the close image always gets a
 * CloseClickListener. openTargetUrl opens a link in whatever app handles it and finishes the pop.
 */
package com.brarovex.ads.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.translate.translator.R;

import common.utils.AdUtils;
import lib.mobile.ads.callbacks.CloseClickListener;
import lib.mobile.ads.callbacks.PopClickListener;
import lib.mobile.ads.core.PackageKeyHelper;

public class OpenPopAdsActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_popads);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("description");
        String iconUrl = intent.getStringExtra("iconUrl");
        String bannerUrl = intent.getStringExtra("bannerUrl");
        String targetUrl = intent.getStringExtra("targetUrl");

        // Any exception, including one from a null key, is swallowed here, so the pop is still
        // filled in and shown.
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
        ImageView imageViewIcon = findViewById(R.id.imageViewIcon);
        TextView textViewTitle = findViewById(R.id.textViewTitle);
        TextView textViewDesc = findViewById(R.id.textViewDesc);
        ImageView imageViewBanner = findViewById(R.id.imageViewBanner);
        // INVISIBLE hides the image but keeps its space in the layout, so the other views do not
        // shift.
        if(!AdUtils.isEmpty(iconUrl)){
            AdUtils.loadImage(this, imageViewIcon, iconUrl);
        }else{
            //hide not set
            imageViewIcon.setVisibility(View.INVISIBLE);
        }
        if(!AdUtils.isEmpty(bannerUrl)){
            AdUtils.loadImage(this, imageViewBanner, bannerUrl);
        }else{
            //hide not set
            imageViewBanner.setVisibility(View.INVISIBLE);
        }
        if(!AdUtils.isEmpty(title)){
            // formatText prepares the raw extra before it is set on the view; the description
            // below is handled the same way.
            textViewTitle.setText(AdUtils.formatText(title));
        }else{
            //hide not set
            textViewTitle.setVisibility(View.INVISIBLE);
        }
        if(!AdUtils.isEmpty(desc)){
            textViewDesc.setText(AdUtils.formatText(desc));
        }else{
            //hide not set
            textViewDesc.setVisibility(View.INVISIBLE);
        }
        // Without a target URL the body gets no click listener, so tapping it does nothing; only
        // the close image reacts.
        if(!AdUtils.isEmpty(targetUrl)){
            findViewById(R.id.linearLayoutPop).setOnClickListener(new PopClickListener(this, targetUrl));
        }
        findViewById(R.id.imageViewAdClose).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Builds an ACTION_VIEW intent for the parsed URL, starts it from the given pop activity, then
     * finishes that activity so the pop does not stay behind the opened page.
     */
    public static void openTargetUrl(OpenPopAdsActivity context, String targetUrl){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
        // CLEAR_TOP with SINGLE_TOP lets an existing instance of the target activity receive the
        // intent instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
