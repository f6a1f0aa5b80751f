/*
 * On a view click, asks the system for the stored permissions on behalf of the stored activity,
 * using request code 2.
 */
package app.ocr;

import android.app.Activity;
import android.view.View;

import com.translate.translator.ocrreader.OcrCaptureActivity;

public class PermissionClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String[] permissions;

    public PermissionClickListener(OcrCaptureActivity ocrCaptureActivity, Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }


    @Override
    public void onClick(View v) {
        // The answer comes back through the activity's onRequestPermissionsResult, tagged with
        // request code 2.
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 2);
    }
}
