/*
 * Builds a log message through chained append calls and logs the collected text at debug level
 * under the tag DebugLog each time it is turned into a string.
 */
package app.debug;

import android.util.Log;

// toString() gives the text and writes it to the Android log.
public class DebugLog {

    public final StringBuilder text = new StringBuilder();

    public static DebugLog message(String message) {
        // Returns the new builder so more append calls can follow.
        return new DebugLog().append(message);
    }

    public DebugLog append(String str) {
        text.append(str);
        return this;
    }

    @Override
    public String toString() {
        String str = text.toString();
        Log.d("DebugLog", str);
        return str;
    }
}
