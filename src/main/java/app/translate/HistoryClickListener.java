/*
 * Binds one history row's control to an adapter handler, and picks the handler from actionId when
 * the control is clicked.
 */
package app.translate;

import android.view.View;

public class HistoryClickListener implements View.OnClickListener {

    public final TranslateAdapter adapter;
    public final HistoryItem historyItem;
    public final int actionId;

    public HistoryClickListener(TranslateAdapter adapter, HistoryItem historyItem, int actionId) {
        this.adapter = adapter;
        this.historyItem = historyItem;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View v) {
        // 7 copies the source, 1 copies the target, 3 speaks and 6 shares; any other id, 5 among
        // them, goes to delete.
        switch (actionId) {
            case 7: adapter.onCopySourceClick(historyItem, v); break;
            case 1: adapter.onCopyTargetClick(historyItem, v); break;
            case 3: adapter.onSpeakClick(historyItem, v); break;
            case 6: adapter.onShareClick(historyItem, v); break;
            default: adapter.onDeleteClick(historyItem, v);
        }
    }
}
