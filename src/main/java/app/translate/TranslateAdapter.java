/*
 * Shows translation history rows in a RecyclerView and turns their button clicks into numbered
 * actions for an ItemListener. onBindViewHolder fills each row from a HistoryItem and looks up
 * flags through LanguageList by country code. It also attaches HistoryClickListener objects
 * carrying the item and an action number, and the on…Click methods forward an item and its view to
 * itemListener with those same numbers. itemListener must be set before any forwarding call, and
 * LanguageList must be loaded before rows are bound.
 */
package app.translate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.translate.translator.R;

import java.util.ArrayList;

/**
 * History Recycler Adapter
 *
 */
public class TranslateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Receives every forwarded action. The constructor does not set it, so it stays null until
     * assigned.
     */
    public ItemListener itemListener;
    public ArrayList<HistoryItem> items;

    public interface ItemListener {
        /**
         * actionId as used by this adapter: 7 copy source, 1 copy target, 3 speak, 6 share, 5
         * delete.
         */
        public void onItemAction(View view, HistoryItem historyItem, int actionId);
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding a recycled row does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout layout;
        public TextView sourceLang;
        public ImageView copySourceButton, shareButton, deleteButton, sourceFlag;
        public TextView sourceText, targetLang;
        public ImageView copyTargetButton, targetFlag;
        public TextView targetText, dateText;

        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.translateItemLayout);

            sourceLang = itemView.findViewById(R.id.textViewSourceLang);
            copySourceButton = itemView.findViewById(R.id.imageViewCopySource);
            sourceFlag = itemView.findViewById(R.id.imageViewFlagSource);
            sourceText = itemView.findViewById(R.id.textViewSourceText);

            targetLang = itemView.findViewById(R.id.textViewTargetLang);
            copyTargetButton = itemView.findViewById(R.id.imageViewCopyTarget);
            targetFlag = itemView.findViewById(R.id.imageViewFlagTarget);
            targetText = itemView.findViewById(R.id.textViewTargetText);

            dateText = itemView.findViewById(R.id.textViewTranslateDate);
            shareButton = itemView.findViewById(R.id.imageViewShare);
            deleteButton = itemView.findViewById(R.id.imageViewDelete);
        }
    }

    public TranslateAdapter(Context _context, ArrayList<HistoryItem> _items) {
        this.context = _context;
        this.items = _items;
    }


    public void onCopySourceClick(HistoryItem historyItem, View v){
        itemListener.onItemAction(v,historyItem,7);
    }

    public void onCopyTargetClick(HistoryItem historyItem, View v){
        itemListener.onItemAction(v,historyItem,1);
    }

    public void onSpeakClick(HistoryItem historyItem, View v){
        itemListener.onItemAction(v,historyItem,3);
    }

    public void onShareClick(HistoryItem historyItem, View v){
        itemListener.onItemAction(v,historyItem,6);
    }

    public void onDeleteClick(HistoryItem historyItem, View v){
        itemListener.onItemAction(v,historyItem,5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The cast holds because onCreateViewHolder only creates this ViewHolder type; position
        // indexes items directly, so items must match getItemCount.
        HistoryItem item = items.get(position);

        holder.sourceLang.setText(item.sourceLangName);
        holder.sourceText.setText(item.sourceText);
        // An unknown country code maps to index 0, so the row shows the first language's flag
        // instead of failing.
        holder.sourceFlag.setImageDrawable(LanguageList.flags.get(LanguageList.indexOfCode(item.sourceCountryCode)));
        holder.targetLang.setText(item.targetLangName);
        holder.targetText.setText(item.targetText);
        holder.targetFlag.setImageDrawable(LanguageList.flags.get(LanguageList.indexOfCode(item.targetCountryCode)));
        holder.dateText.setText(item.translatedDate);

        holder.copySourceButton.setOnClickListener(new HistoryClickListener(this, item, 7));
        holder.copyTargetButton.setOnClickListener(new HistoryClickListener(this, item, 1));
        // Tapping the translated text sends action 3, the same number onSpeakClick uses; the row
        // has no separate speak button.
        holder.targetText.setOnClickListener(new HistoryClickListener(this, item, 3));
        holder.shareButton.setOnClickListener(new HistoryClickListener(this, item, 6));
        // Listeners are recreated on each bind, so a recycled row never acts on the item it showed
        // before.
        holder.deleteButton.setOnClickListener(new HistoryClickListener(this, item, 5));
    }

    // item count
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (this.items == null) ? 0 : this.items.size();
    }

    /**
     * Empties the adapter's list and deletes every row of the translation table; redrawing the
     * RecyclerView is left to the caller.
     */
    public void clear(){
        this.items = new ArrayList<>();
        HistoryDatabase hd = new HistoryDatabase(context);
        hd.clearHistory();
    }

}
