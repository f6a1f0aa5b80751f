/*
 * Debug logging under the tag AdLog; String.valueOf turns a null message into the text null.
 */
package lib.mobile.ads.core;

import android.util.Log;

public class AdLog {
    public static void log(String message) {
        Log.d("AdLog", String.valueOf(message));
    }
}
