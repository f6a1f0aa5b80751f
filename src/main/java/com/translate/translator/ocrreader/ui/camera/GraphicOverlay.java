/*
 * A View that holds graphics built from camera frames and draws them over the preview.
 * setCameraInfo records the frame size and which way the camera faces. Each Graphic's translateX
 * and translateY use these to scale frame coordinates to the view's size. add and clear change the
 * list from any thread and schedule a redraw with postInvalidate, and onDraw then has each graphic
 * draw itself.
 */
package com.translate.translator.ocrreader.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.CameraSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Draws its graphics over the camera preview, mapped from frame to view coordinates.
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    // Detections add graphics off the UI thread while it draws them.
    public final List<T> graphics = new CopyOnWriteArrayList<>();
    /**
     * Frame size in the orientation the detections use. Both are 0 until setCameraInfo runs, and
     * while they are 0 coordinates pass through unscaled.
     */
    public int previewWidth, previewHeight;
    public int facing = CameraSource.CAMERA_FACING_BACK;

    public static abstract class Graphic {
        public final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public abstract boolean contains(float x, float y);

        public float translateX(float x) {
            // Scales by view width over frame width: x 240 in a 480-wide frame on a 960-wide view
            // gives 480.
            float scaled = overlay.previewWidth == 0 ? x : x * overlay.getWidth() / overlay.previewWidth;
            // The front camera's frame is mirrored.
            return overlay.facing == CameraSource.CAMERA_FACING_FRONT ? overlay.getWidth() - scaled : scaled;
        }

        public float translateY(float y) {
            // y is only scaled, never mirrored: y 100 in a 640-high frame on a 1280-high view
            // gives 200.
            return overlay.previewHeight == 0 ? y : y * overlay.getHeight() / overlay.previewHeight;
        }

        /**
         * Lets a graphic ask for a redraw from off the UI thread.
         */
        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        graphics.clear();
        // postInvalidate is used because callers may not be on the UI thread.
        postInvalidate();
    }

    public void add(T graphic) {
        graphics.add(graphic);
        postInvalidate();
    }

    /**
     * Callers pass width and height already swapped for portrait, as OcrCaptureActivity does.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.facing = facing;
        postInvalidate();
    }

    public T getGraphicAtLocation(float x, float y) {
        // Graphics are checked in the order they were added, so where they overlap the earliest
        // one wins.
        for (T graphic : graphics) {
            if (graphic.contains(x, y)) {
                return graphic;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The loop walks a snapshot of the copy-on-write list, so an add or clear during drawing
        // does not disturb it.
        for (T graphic : graphics) {
            graphic.draw(canvas);
        }
    }
}
