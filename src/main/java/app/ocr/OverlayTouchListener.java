/*
 * Passes the point where a finger lifts from a view to the capture activity's tap handler.
 */
package app.ocr;

import android.view.MotionEvent;
import android.view.View;

import com.translate.translator.ocrreader.OcrCaptureActivity;

public class OverlayTouchListener implements View.OnTouchListener {

    public final OcrCaptureActivity activity;

    public OverlayTouchListener(OcrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.onTap(event.getX(), event.getY());
        }
        // Returning true for every event also accepts the down event, which is what lets the later
        // up event reach this listener.
        return true;
    }
}
