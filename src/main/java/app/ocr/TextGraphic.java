/*
 * Draws one detected text block on the camera overlay: a white outline around the whole block, and
 * each component's text at its own position. Detector coordinates are mapped to view space through
 * translateX and translateY before drawing, and contains uses the same mapping to test a touch
 * point. The two paints are static, created by the first instance and shared by all later ones, so
 * changing them affects every graphic.
 */
package app.ocr;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.translate.translator.ocrreader.ui.camera.GraphicOverlay;

import java.util.List;

public class TextGraphic extends GraphicOverlay.Graphic {

    // color of bounding box
    public static Paint boundsPaint;
    // text value
    public static Paint textPaint;
    // Intermediate text scan data
    public final TextBlock block;


    /**
     * constructor
     * @param overlay Graphic overlay
     * @param text Text block
     */
    public TextGraphic(GraphicOverlay overlay, TextBlock text) {
        super(overlay);

        block = text;

        if (boundsPaint == null) {
            boundsPaint = new Paint();
            boundsPaint.setColor(Color.WHITE);
            boundsPaint.setStyle(Paint.Style.STROKE);
            boundsPaint.setStrokeWidth(4.0f);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(54.0f);
        }

        // postInvalidate schedules a redraw of the overlay and may be called from a thread other
        // than the UI thread.
        overlay.postInvalidate();
    }

    /**
     * Content check
     * @param x horizontal coordinate of touch point
     * @param y vertical coordinate of touch point
     * @return Content exist or not
     */
    @Override
    public boolean contains(float x, float y) {
        if (block == null) {
            return false;
        }

        RectF boundsRect = new RectF(block.getBoundingBox());

        boundsRect.left = translateX(boundsRect.left);
        boundsRect.top = translateY(boundsRect.top);
        boundsRect.right = translateX(boundsRect.right);
        boundsRect.bottom = translateY(boundsRect.bottom);

        // The comparisons are strict, so a touch lying exactly on an edge counts as outside the
        // block.
        return ((boundsRect.left < x && boundsRect.right > x) && (boundsRect.top < y && boundsRect.bottom > y));
    }

    /**
     * Foreground painting function of View
     * @param canvas View UI object
     */
    @Override
    public void draw(Canvas canvas) {
        if (block == null) {
            return;
        }

        // The block's bounding box is copied into a new RectF before its edges are mapped, so the
        // detector's own rectangle is not modified.
        RectF boundsRect = new RectF(block.getBoundingBox());

        boundsRect.left = translateX(boundsRect.left);
        boundsRect.top = translateY(boundsRect.top);
        boundsRect.right = translateX(boundsRect.right);
        boundsRect.bottom = translateY(boundsRect.bottom);

        canvas.drawRect(boundsRect, boundsPaint);

        List<? extends Text> textComponents = block.getComponents();
        for (Text textComp: textComponents) {
            // Only the left and bottom edges of each component are mapped, because the text
            // baseline is placed at the component's bottom edge.
            float left = translateX(textComp.getBoundingBox().left);
            float bottom = translateY(textComp.getBoundingBox().bottom);

            canvas.drawText(textComp.getValue(), left, bottom, textPaint);
        }
    }
}
