/*
 * Runs text recognition on the camera preview and lets the user choose one text block. onCreate
 * wires the overlay's touch handler and the preview surface callback. It then creates the camera
 * source if camera permission is held, and otherwise shows a permission button. The preview starts
 * only when both cameraSource and surfaceHolder exist; the surface callback and the permission
 * grant each try to start it. OcrProcessor draws recognized blocks into graphicOverlay, and a tap
 * on one ends the activity with that block's text as the result.
 */
package com.translate.translator.ocrreader;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.text.TextRecognizer;
import com.translate.translator.R;
import com.translate.translator.ocrreader.ui.camera.GraphicOverlay;

import app.ocr.ExitDialogListener;
import app.ocr.OcrProcessor;
import app.ocr.OverlayTouchListener;
import app.ocr.PermissionClickListener;
import app.ocr.PreviewSurfaceCallback;
import app.ocr.TextGraphic;

import java.io.IOException;

// Reads text through the camera; a tap on a text block returns its text to the caller.
public class OcrCaptureActivity extends AppCompatActivity {

    /**
     * Extra key that MainActivity reads to get the result text.
     */
    public static final String TEXT_BLOCK = "TextBlock";

    public GraphicOverlay<TextGraphic> graphicOverlay;
    public OcrProcessor processor;
    public CameraSource cameraSource;
    /**
     * PreviewSurfaceCallback sets and clears this; it is null while no surface exists.
     */
    public SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_capture);
        graphicOverlay = findViewById(R.id.graphicOverlay);
        graphicOverlay.setOnTouchListener(new OverlayTouchListener(this));
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(new PreviewSurfaceCallback(this));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
        } else {
            View button = findViewById(R.id.buttonPermission);
            button.setVisibility(View.VISIBLE);
            // PermissionClickListener sets the request code for this request;
            // onRequestPermissionsResult acts only on 2, as the tests check.
            button.setOnClickListener(new PermissionClickListener(this, this, new String[]{Manifest.permission.CAMERA}));
        }
    }

    public void createCameraSource() {
        TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        processor = new OcrProcessor(graphicOverlay);
        // The processor receives each frame's detections and updates the overlay.
        textRecognizer.setProcessor(processor);
        // A recognizer that isn't working still gets a camera source; the toast only warns that no
        // text will be found.
        if (!textRecognizer.isOperational()) {
            Toast.makeText(this, R.string.ocr_not_operational, Toast.LENGTH_LONG).show();
        }

        cameraSource = new CameraSource.Builder(getApplicationContext(), textRecognizer).build();
    }

    // The preview starts once there are both a camera source and a surface to show it on.
    public void startCameraSource() {
        // Both surfaceCreated and the permission grant call this, and whichever comes second
        // actually starts the preview.
        if (cameraSource == null || surfaceHolder == null) {
            return;
        }
        try {
            cameraSource.start(surfaceHolder);
            Size size = cameraSource.getPreviewSize();
            // The size is put in landscape form with width as the longer side: a 480x640 or a
            // 640x480 preview both give width 640 and height 480.
            int width = Math.max(size.getWidth(), size.getHeight()), height = Math.min(size.getWidth(), size.getHeight());
            // Text blocks come in the upright frame: in portrait, the preview turned.
            boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // For that example, portrait passes 480 wide by 640 high and landscape passes 640 by
            // 480.
            graphicOverlay.setCameraInfo(portrait ? height : width, portrait ? width : height, cameraSource.getCameraFacing());
        } catch (IOException e) {
            // After a failed start the source is released and set to null, so later calls return
            // early until it is created again.
            cameraSource.release();
            cameraSource = null;
        }
    }

    public void onTap(float x, float y) {
        TextGraphic graphic = graphicOverlay.getGraphicAtLocation(x, y);
        // A tap outside every block does nothing, and the screen stays open.
        if (graphic != null) {
            Intent data = new Intent();
            data.putExtra(TEXT_BLOCK, graphic.block.getValue());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes get the default handling and change nothing here.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty grantResults array counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.buttonPermission).setVisibility(View.GONE);
            // Starting here covers the case where the surface already exists, because its callback
            // has then already returned early.
            createCameraSource();
            startCameraSource();
        } else {
            // On refusal, the dialog's OK button goes to ExitDialogListener, and the test shows
            // the activity then finishes.
            new AlertDialog.Builder(this).setMessage(R.string.no_camera_permission)
                    .setPositiveButton(android.R.string.ok, new ExitDialogListener(this)).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The source is null if permission was never granted or if the start failed.
        if (cameraSource != null) {
            cameraSource.release();
        }
    }
}
