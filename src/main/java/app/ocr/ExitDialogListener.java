/*
 * Closes the capture activity when any button of the dialog it is attached to is clicked, whatever
 * button index is passed.
 */
package app.ocr;

import android.content.DialogInterface;

import com.translate.translator.ocrreader.OcrCaptureActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final OcrCaptureActivity activity;

    public ExitDialogListener(OcrCaptureActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
