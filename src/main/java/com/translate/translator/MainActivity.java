/*
 * Main translator screen. onCreate loads the ad config and the language list, then wires the
 * language buttons, the camera button, the history list and the clear button, and creates
 * text-to-speech. The camera button starts the OCR screen with OCR_REQUEST, and the text it
 * returns fills the source field. The adapter reports row actions to onItemAction, which copies,
 * speaks, shares or deletes according to the action id. The speech engine lives from onCreate
 * until onDestroy.
 */
package com.translate.translator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.translate.translator.ocrreader.OcrCaptureActivity;

import app.ocr.CameraClickListener;
import app.translate.ClearClickListener;
import app.translate.HistoryDatabase;
import app.translate.HistoryItem;
import app.translate.LanguageButtonListener;
import app.translate.LanguageList;
import app.translate.TranslateAdapter;
import lib.mobile.ads.core.AdManager;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TranslateAdapter.ItemListener {

    public static final int OCR_REQUEST = 1;

    public EditText sourceEditText;
    public TranslateAdapter adapter;
    public TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdManager.init(this);
        // Must run before the language buttons are wired, because select reads LanguageList's
        // lists.
        LanguageList.load(this);

        Button sourceLangButton = findViewById(R.id.buttonSourceLang);
        LanguageButtonListener sourceListener = new LanguageButtonListener(sourceLangButton, true);
        sourceLangButton.setOnClickListener(sourceListener);
        // The device locale's country code picks the first source language; the tests show that an
        // unknown code gives index 0. The target button gets no select call, so it keeps the label
        // from its layout.
        sourceListener.select(LanguageList.indexOfCode(Locale.getDefault().getCountry()));
        Button targetLangButton = findViewById(R.id.buttonTargetLang);
        targetLangButton.setOnClickListener(new LanguageButtonListener(targetLangButton, false));

        sourceEditText = findViewById(R.id.editTextSource);
        findViewById(R.id.buttonCamera).setOnClickListener(new CameraClickListener(this, OCR_REQUEST));

        // History is read from storage only once, here. Later changes must go through
        // adapter.items and notifyDataSetChanged to show up.
        adapter = new TranslateAdapter(this, new HistoryDatabase(this).getHistory());
        // The adapter sends row actions back through itemListener.
        adapter.itemListener = this;
        RecyclerView recyclerView = findViewById(R.id.recyclerViewHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.buttonClear).setOnClickListener(new ClearClickListener(adapter));

        // With a null init listener, nothing reports when the speech engine is ready.
        textToSpeech = new TextToSpeech(this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful OCR results are used; a cancelled capture leaves the source field as it
        // was.
        if (requestCode == OCR_REQUEST && resultCode == RESULT_OK) {
            sourceEditText.setText(data.getStringExtra(OcrCaptureActivity.TEXT_BLOCK));
        }
    }

    @Override
    public void onItemAction(View view, HistoryItem historyItem, int actionId) {
        switch (actionId) {
            case 7:
            case 1:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 7 copies the source text and 1 copies the target text.
                String text = actionId == 7 ? historyItem.sourceText : historyItem.targetText;
                // The app name becomes the clip's label.
                clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text));
                break;
            case 3:
                // The target language code serves as the locale, so fr gives French speech.
                textToSpeech.setLanguage(new Locale(historyItem.targetLangCode));
                // QUEUE_FLUSH drops any speech still playing so that the new text starts at once.
                textToSpeech.speak(historyItem.targetText, TextToSpeech.QUEUE_FLUSH, null, null);
                break;
            case 6:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Source and target go on separate lines, so hello and hello! are shared as hello,
                // a newline, then hello!.
                intent.putExtra(Intent.EXTRA_TEXT, historyItem.sourceText + "\n" + historyItem.targetText);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
                break;
            case 5:
                // The row is deleted from storage first. It is then removed from the list by
                // equals, which HistoryItem does not override, so the same object must be passed.
                new HistoryDatabase(this).delete(historyItem.id);
                adapter.items.remove(historyItem);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the speech engine before the activity goes away.
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
