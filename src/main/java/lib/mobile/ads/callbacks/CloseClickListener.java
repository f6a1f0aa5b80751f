/*
 * Click handler that finishes the pop ad activity, which closes the ad screen.
 */
package lib.mobile.ads.callbacks;

import android.view.View;

import com.brarovex.ads.activities.OpenPopAdsActivity;

public class CloseClickListener implements View.OnClickListener {

    public final OpenPopAdsActivity activity;

    public CloseClickListener(OpenPopAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
