/*
 * Helpers for the ad code. They read the JSON config from shared preferences or from the bundled
 * asset, and pull string and long fields from it, returning defaults instead of errors. They also
 * match an ad type in a comma list, format HTML, check whether a package is installed, and
 * download an image on a background thread before setting it on the UI thread.
 */
package common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;

import org.json.JSONObject;

import lib.mobile.ads.core.AdLog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class AdUtils {

    // The config that the ad server left in pre, else the bundled one.
    public static String readConfig(Context context, SharedPreferences pre) throws Exception {
        // A stored config made only of spaces counts as missing, because isEmpty trims.
        String config = pre.getString("config", "");
        if (!isEmpty(config)) {
            return config;
        }
        try (Scanner scanner = new Scanner(context.getAssets().open("config.json"), "UTF-8")) {
            // The \A delimiter marks the start of input, so next returns the whole file as one
            // token; an empty file makes next throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    public static String getConfigString(String config, String name) {
        try {
            // Every call parses the whole JSON again. Bad JSON and a missing name both give an
            // empty string.
            return new JSONObject(config).optString(name, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static long getConfigLong(String config, String name) {
        try {
            // A missing name gives 0, and a number stored as a string, such as "5000", still reads
            // as 5000.
            return new JSONObject(config).optLong(name, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean containsAdType(String type, String adTypes) {
        if (adTypes != null) {
            // Each entry is trimmed and compared without regard to case, so type fan matches the
            // list "startapp, FAN".
            for (String adType : adTypes.split(",")) {
                if (adType.trim().equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static Spanned formatText(String html) {
        // This two-argument form of fromHtml exists only from API level 24.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void loadImage(Activity activity, ImageView imageView, String url) {
        // A new plain thread does the download half of the task.
        new Thread(new ImageLoadTask(activity, imageView, url)).start();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not there, and
            // that becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Reads the bitmap off the UI thread, then runs again on it to set the bitmap.
    public static class ImageLoadTask implements Runnable {
        public final Activity activity;
        public final ImageView imageView;
        public final String url;
        /**
         * null until the download decodes; run checks it to tell which of its two passes it is on.
         */
        public Bitmap bitmap;

        public ImageLoadTask(Activity activity, ImageView imageView, String url) {
            this.activity = activity;
            this.imageView = imageView;
            this.url = url;
        }

        @Override
        public void run() {
            // Second pass, on the UI thread: the bitmap already exists, so it is only set on the
            // view.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
            try (InputStream inputStream = new URL(url).openStream()) {
                // decodeStream returns null for data that isn't an image, and that skips the UI
                // pass just like a failed download.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                AdLog.log("AdUtils@loadImage " + e);
            }
            if (bitmap != null) {
                // Posts this same task to the UI thread, where the bitmap check above takes the
                // other branch.
                activity.runOnUiThread(this);
            }
        }
    }
}
