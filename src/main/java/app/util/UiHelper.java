/*
 * Loads a drawable image from the app's assets by path.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class UiHelper {

    // The asset at path, or null when it can't be read.
    public static Drawable loadAsset(Context context, String path) {
        // try-with-resources closes the stream after decoding, whether decoding works or throws.
        try (InputStream inputStream = context.getAssets().open(path)) {
            return Drawable.createFromStream(inputStream, path);
        } catch (Exception e) {
            return null;
        }
    }
}
