/*
 * Links the preview surface's life to the capture activity: it records the holder and starts the
 * camera when the surface appears, and clears the holder and stops the camera when it goes.
 */
package app.ocr;

import android.view.SurfaceHolder;

import com.translate.translator.ocrreader.OcrCaptureActivity;

// The camera preview runs while its surface is there.
public class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    public final OcrCaptureActivity activity;

    public PreviewSurfaceCallback(OcrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored first because startCameraSource returns early while surfaceHolder
        // is null.
        activity.surfaceHolder = holder;
        activity.startCameraSource();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.surfaceHolder = null;
        // cameraSource is null before permission is granted or after a failed start.
        if (activity.cameraSource != null) {
            activity.cameraSource.stop();
        }
    }
}
