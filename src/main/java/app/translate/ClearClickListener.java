/*
 * Empties the adapter on click, then makes the list redraw.
 */
package app.translate;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {

    public final TranslateAdapter adapter;

    public ClearClickListener(TranslateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.clear();
        // Without this notice the list would keep showing the removed rows.
        adapter.notifyDataSetChanged();
    }
}
