/*
 * Holds the app-wide language list as parallel static lists. load fills them from a raw resource,
 * splitting each line on colons into name, code and country code, and loads one flag image per
 * entry. The list index ties the four lists together: addMenuItems stores it on each menu item,
 * and indexOfCode maps a country code back to it. load must run before the other methods, which
 * read the lists it creates.
 */
package app.translate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.translate.translator.R;

import app.debug.DebugLog;
import app.util.UiHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LanguageList {

    public static ArrayList<String> names, codes, flagCodes;
    public static ArrayList<Drawable> flags = null;
    public static int selectedSourceIndex = -1, selectedTargetIndex = -1;
    public static String sourceCountryCode = null;
    public static String sourceLangCode = null, sourceLangName = null;
    public static String targetCountryCode = null;
    public static String targetLangCode = null, targetLangName = null;

    public static void load(Context context) {
        names = new ArrayList<String>();
        codes = new ArrayList<String>();
        flagCodes = new ArrayList<String>();

        flags = new ArrayList<Drawable>();

        ArrayList<String> languageLines = null;
        Resources res = context.getResources();
        final InputStream inputStream = res.openRawResource(R.raw.lang);

        // try-with-resources closes the reader, and with it the raw resource stream, even when
        // reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF8"))) {
            String str;
            languageLines = new ArrayList<>();

            while ((str = reader.readLine()) != null) {
                languageLines.add(str);
            }
        } catch (Exception e) {
            // The error is only logged; any lines read before it are still parsed below.
            DebugLog.message("Utils@getContentResource: ").append(e.toString()).toString();
        }

        if (languageLines != null && languageLines.size() > 0) {
            for (String line: languageLines) {
                String[] split = line.split(":");
                // Lines with fewer than three fields are skipped and extra fields are ignored. For
                // example, "English:en:us" gives name English, code en and the flag path
                // img/flag/16/us.png.
                if (split != null && split.length > 2) {
                    names.add(split[0]);
                    codes.add(split[1]);
                    flagCodes.add(split[2]);

                    String filePath = "img/flag/16/" + split[2] + ".png";
                    // A flag entry is added for every kept line, whatever loadAsset returns, so
                    // flags stays index-aligned with the other lists.
                    flags.add(UiHelper.loadAsset(context, filePath));
                }
            }
        }
    }


    // load all languages into menu
    public static void addMenuItems(PopupMenu menu) {
        if (codes != null && codes.size() > 0) {
            int index = 0;
            for (String str: codes) {
                // Menu titles are the language codes, not the names. The condensed title carries
                // the list index as text, e.g. "3" for the fourth entry.
                MenuItem menuItem = menu.getMenu().add(str);
                menuItem.setTitleCondensed(String.valueOf(index));

                Drawable drawable = flags.get(index);
                if (drawable != null) {
                    menuItem.setIcon(drawable);
                }

                index++;
            }
        }
    }

    /**
     * Case-insensitive linear search over flagCodes. An unknown or null code falls through to
     * index 0, the first loaded entry, so a non-empty list always yields a usable index.
     */
    public static int indexOfCode(String countryCode) {
        int index = 0;
        for (String str: flagCodes) {
            if (str.equalsIgnoreCase(countryCode)) {
                break;
            }

            index++;
        }

        if (index < flagCodes.size()) {
            return index;
        }

        return 0;
    }
}
