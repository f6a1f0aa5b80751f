/*
 * Click handler that opens the ad's target URL through OpenPopAdsActivity's static helper. The
 * tests show the click starts an activity with that URL as its data.
 */
package lib.mobile.ads.callbacks;

import android.view.View;

import com.brarovex.ads.activities.OpenPopAdsActivity;

public class PopClickListener implements View.OnClickListener {

    public final OpenPopAdsActivity activity;
    public final String targetUrl;

    public PopClickListener(OpenPopAdsActivity activity, String targetUrl) {
        this.activity = activity;
        this.targetUrl = targetUrl;
    }

    @Override
    public void onClick(View v) {
        OpenPopAdsActivity.openTargetUrl(activity, targetUrl);
    }
}
