/*
 * Robolectric tests of the translator screens and the OCR flow. start inserts history rows,
 * launches MainActivity and drains the main looper so the list gets laid out, and row and text
 * read views from the first row on screen. The OCR tests grant or withhold camera permission, feed
 * mocked text blocks to the processor and send taps through the overlay's touch listener, then
 * pass the result back to MainActivity.
 */
package com.translate.translator;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.hardware.Camera;
import android.os.Looper;
import android.util.SparseArray;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.translate.translator.ocrreader.OcrCaptureActivity;

import app.ocr.TextGraphic;
import app.translate.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    final Context context = RuntimeEnvironment.getApplication();

    MainActivity start(String... sourceTexts) {
        for (String sourceText : sourceTexts) {
            HistoryItem item = new HistoryItem();
            item.sourceText = sourceText;
            item.targetText = sourceText + "!";
            // fr serves as both the language code and the country code; the flag test expects it
            // at position 2 in the flags list.
            item.targetLangCode = item.targetCountryCode = "fr";
            item.targetLangName = "French";
            item.translatedDate = "2026-12-16";
            // Rows are inserted in argument order, so the last one is the newest and should appear
            // first.
            new HistoryDatabase(context).insert(item);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the RecyclerView lay out its rows before the tests look for them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    View row(MainActivity activity, int id) {
        // getChildAt(0) is the top row on screen, so tests with several rows see the newest one.
        return ((RecyclerView) activity.findViewById(R.id.recyclerViewHistory)).getChildAt(0).findViewById(id);
    }

    String text(MainActivity activity, int id) {
        return ((TextView) row(activity, id)).getText().toString();
    }

    // The README's start.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void startsFromLauncherIntent() throws Exception {
        // Uses the same intent the launcher would, which also checks the manifest's launcher
        // entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        View screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get().getWindow().getDecorView();
        // Prints the screen's visible text to the test output.
        System.out.println(shadowOf(screen).innerText());
        // NATIVE graphics mode and the fixed 360x640 dp mdpi screen make this a real render at
        // that size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Writes the screenshot under target; that folder must already exist, or FileOutputStream
        // throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main-screen.png"));
    }

    @Test
    public void listsSavedRowsNewestFirst() {
        // cat is inserted last, so it is the top row.
        MainActivity activity = start("hello", "cat");
        // Joins four views of the top row so one assertion compares them all.
        assertEquals("cat French cat! 2026-12-16", text(activity, R.id.textViewSourceText) + " " + text(activity, R.id.textViewTargetLang)
                + " " + text(activity, R.id.textViewTargetText) + " " + text(activity, R.id.textViewTranslateDate));
        // The very same drawable object is expected, so the row must use the one held in
        // LanguageList.flags.
        assertSame(LanguageList.flags.get(2), ((ImageView) row(activity, R.id.imageViewFlagTarget)).getDrawable());
        // Inserting null is expected to return 0 and not throw.
        assertEquals(0, new HistoryDatabase(context).insert(null));
    }

    @Test
    public void rowActionsCopySpeakShareAndDelete() {
        MainActivity activity = start("hello");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds only the last copied text, so each copy is checked right after its
        // click.
        row(activity, R.id.imageViewCopySource).performClick();
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText());
        row(activity, R.id.imageViewCopyTarget).performClick();
        assertEquals("hello!", clipboard.getPrimaryClip().getItemAt(0).getText());
        // Clicking the target text speaks it.
        row(activity, R.id.textViewTargetText).performClick();
        assertEquals("hello!", shadowOf(activity.textToSpeech).getLastSpokenText());
        row(activity, R.id.imageViewShare).performClick();
        // The chooser intent carries the share intent in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello\nhello!", share.getStringExtra(Intent.EXTRA_TEXT));

        row(activity, R.id.imageViewDelete).performClick();
        assertEquals(0, activity.adapter.getItemCount());
        // A new MainActivity reads storage again, which shows the delete reached the database and
        // not only the list.
        assertEquals(0, start().adapter.getItemCount());
    }

    @Test
    public void clearEmptiesHistoryAndKeepsSettings() {
        // A settings row is written first so the test can show that clear leaves that table alone.
        new HistoryDatabase(context).getWritableDatabase().execSQL("INSERT INTO tbl_settings VALUES('k','v')");
        MainActivity activity = start("hello");
        activity.findViewById(R.id.buttonClear).performClick();
        assertEquals(0, activity.adapter.getItemCount());
        // Reloading shows the stored history itself is empty.
        assertEquals(0, start().adapter.getItemCount());
        assertEquals(1, new HistoryDatabase(context).getReadableDatabase().rawQuery("SELECT 1 FROM tbl_settings", null).getCount());
    }

    @Test
    public void languageMenusListEveryLanguageAndSetTheChoice() {
        TextView target = start().findViewById(R.id.buttonTargetLang);
        // The test's default locale is expected to give the source country code us.
        assertEquals("us", LanguageList.sourceCountryCode);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup menu appears as a ListView inside the most recent PopupWindow.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(LanguageList.names.size(), menu.getAdapter().getCount());
        // Position 2 is expected to be French, the same index the flag test uses.
        menu.performItemClick(null, 2, 0);
        assertEquals("French fr", target.getText() + " " + LanguageList.targetLangCode);
    }

    @Test
    public void languageLinesWithoutThreeFieldsAreSkippedAndMissingFlagsKeepTheirPlace() {
        // Deep stubs let getResources().openRawResource be stubbed while the assets come from the
        // real context.
        Context mocked = mock(Context.class, RETURNS_DEEP_STUBS);
        doReturn(context.getAssets()).when(mocked).getAssets();
        // Three lines: a two-field line that should be skipped, a line whose flag asset is
        // missing, and a valid French line.
        when(mocked.getResources().openRawResource(R.raw.lang)).thenReturn(new ByteArrayInputStream("Short:xx\nNoFlag:nf:zz\nFrench:fr:fr".getBytes()));
        LanguageList.load(mocked);
        // names keeps only the two three-field lines. The missing flag stays in the flags list as
        // null at position 0, so positions still line up.
        assertEquals("[NoFlag, French] null", LanguageList.names + " " + LanguageList.flags.get(0));
        assertNotNull(LanguageList.flags.get(1));
        // An unknown code maps to index 0.
        assertEquals(0, LanguageList.indexOfCode("qq"));
    }

    static final String[] CAMERA = {"android.permission.CAMERA"};

    void tap(OcrCaptureActivity activity, float x, float y) {
        // Sends a down event and then an up event; only the up calls onTap, but the down must be
        // accepted first.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.graphicOverlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    @Test
    public void tappedBlockTextGoesToMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // A fake camera lets CameraSource be created and started.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.buttonCamera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();

        ActivityController<OcrCaptureActivity> controller = Robolectric.buildActivity(OcrCaptureActivity.class, request.intent).setup();
        OcrCaptureActivity activity = controller.get();
        // The recognizer does not work under Robolectric, so the warning toast is expected.
        assertEquals(activity.getString(R.string.ocr_not_operational), ShadowToast.getTextOfLatestToast());
        SurfaceHolder holder = ((SurfaceView) activity.findViewById(R.id.preview)).getHolder();
        // surfaceCreated is called directly on the registered callback, which starts the preview
        // and sets the overlay's frame size.
        shadowOf((SurfaceView) activity.findViewById(R.id.preview)).getFakeSurfaceHolder().getCallbacks().iterator().next().surfaceCreated(holder);
        assertTrue(activity.graphicOverlay.previewWidth > 0);

        TextBlock block = mock(TextBlock.class);
        doReturn("hello").when(block).getValue();
        // A box 40 wide and 20 high at 10,10 in frame coordinates.
        doReturn(new Rect(10, 10, 50, 30)).when(block).getBoundingBox();
        doReturn(Collections.emptyList()).when(block).getComponents();
        SparseArray<TextBlock> blocks = new SparseArray<>();
        blocks.put(0, block);
        // Feeding detections straight to the processor should make it add one TextGraphic per
        // block.
        activity.processor.receiveDetections(new Detector.Detections<>(blocks, new Frame.Metadata(), true));
        TextGraphic graphic = activity.graphicOverlay.graphics.get(0);
        float left = graphic.translateX(10), top = graphic.translateY(10), right = graphic.translateX(50);
        // Points on the left, top or right edge count as outside, so contains excludes the border.
        assertFalse(graphic.contains(left, top + 1) || graphic.contains(right, top + 1) || graphic.contains(left + 1, top));
        // One pixel past the right edge misses, so the activity stays open.
        tap(activity, right + 1, top + 1);
        assertFalse(activity.isFinishing());
        tap(activity, left + 1, top + 1);
        // Hands the capture result back the way the system would, so onActivityResult fills the
        // source field.
        shadowOf(main).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("hello", ((TextView) main.findViewById(R.id.editTextSource)).getText().toString());

        controller.destroy();
        // Destroying the activity is expected to empty the overlay's graphics.
        assertTrue(activity.graphicOverlay.graphics.isEmpty());
    }

    @Test
    public void cameraPermissionIsAskedWithCode2AndItsRefusalCloses() {
        OcrCaptureActivity activity = Robolectric.buildActivity(OcrCaptureActivity.class).setup().get();
        View button = activity.findViewById(R.id.buttonPermission);
        button.performClick();
        // Clicking the permission button asks for the camera with request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A grant that arrives under another code is ignored, so no camera source is made.
        activity.onRequestPermissionsResult(3, CAMERA, new int[]{0});
        assertNull(activity.cameraSource);
        activity.onRequestPermissionsResult(2, CAMERA, new int[]{0});
        assertNotNull(activity.cameraSource);
        assertEquals(View.GONE, button.getVisibility());

        activity = Robolectric.buildActivity(OcrCaptureActivity.class).setup().get();
        // A refusal under another code shows no dialog.
        activity.onRequestPermissionsResult(3, CAMERA, new int[]{-1});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.onRequestPermissionsResult(2, CAMERA, new int[]{-1});
        // -1 is DialogInterface.BUTTON_POSITIVE, the OK button, and clicking it should finish the
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
