/*
 * Starts the OCR capture screen for a result when its view is clicked. The request code kept here
 * is the one the activity's onActivityResult receives back, so the two must match.
 */
package app.ocr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.translate.translator.ocrreader.OcrCaptureActivity;

public class CameraClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int requestCode;

    public CameraClickListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, OcrCaptureActivity.class), requestCode);
    }
}
