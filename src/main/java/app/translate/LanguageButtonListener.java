/*
 * Drives one language button. A click builds a popup of every language. Picking an item writes
 * that language's index, code, name and flag code into LanguageList's shared static fields for the
 * source or the target side, then puts the name on the button.
 */
package app.translate;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.PopupMenu;

// A click opens the language menu; the chosen item becomes that side's language.
public class LanguageButtonListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public final Button button;
    /**
     * true for the source button and false for the target one; it decides which LanguageList
     * fields select writes.
     */
    public final boolean source;

    public LanguageButtonListener(Button button, boolean source) {
        this.button = button;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        PopupMenu menu = new PopupMenu(v.getContext(), v);
        LanguageList.addMenuItems(menu);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The menu item's condensed title is parsed as the language index, so a title that is not
        // a number throws NumberFormatException.
        select(Integer.parseInt(item.getTitleCondensed().toString()));
        return true;
    }

    /**
     * MainActivity also calls this directly to set the starting language. index must be valid for
     * codes, names and flagCodes alike, because all three are read at the same position.
     */
    public void select(int index) {
        if (source) {
            LanguageList.selectedSourceIndex = index;
            LanguageList.sourceLangCode = LanguageList.codes.get(index);
            LanguageList.sourceLangName = LanguageList.names.get(index);
            LanguageList.sourceCountryCode = LanguageList.flagCodes.get(index);
        } else {
            LanguageList.selectedTargetIndex = index;
            LanguageList.targetLangCode = LanguageList.codes.get(index);
            LanguageList.targetLangName = LanguageList.names.get(index);
            LanguageList.targetCountryCode = LanguageList.flagCodes.get(index);
        }
        button.setText(LanguageList.names.get(index));
    }
}
