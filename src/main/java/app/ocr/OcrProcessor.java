/*
 * Receives each batch of text blocks from the vision detector and mirrors it on the graphic
 * overlay. Old graphics are cleared, then one TextGraphic is added per detected block, and release
 * empties the overlay.
 */
package app.ocr;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.translate.translator.ocrreader.ui.camera.GraphicOverlay;

public class OcrProcessor implements Detector.Processor<TextBlock> {

    public GraphicOverlay<TextGraphic> overlay;


    // constructor
    public OcrProcessor(GraphicOverlay<TextGraphic> graphicOverlay) {
        overlay = graphicOverlay;
    }


    // Text scan function
    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        // Clearing first means only the blocks of the current batch stay on screen.
        overlay.clear();

        SparseArray<TextBlock> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            TextBlock item = items.valueAt(i);
            overlay.add(new TextGraphic(overlay, item));
        }
    }


    @Override
    public void release() {
        overlay.clear();
    }

}
