/*
 * Starts the app, opens the preview page and exercises what it places and renders: category boxes,
 * pictures, imported fonts, the first-run tutorial, and a screen's layout drawn over its base
 * image. Tests seed state before the start: note rows go through the database executor, layout
 * strings go under CUSTOM_NOTES_LAYOUT_VIEWS plus a screen number, and PNGs go into imageDir.
 * Main-thread posts are run with idle, and background work is awaited with waitFor. Results are
 * read back from prefs, files, the activity's previewSettings and the shadow WallpaperManager,
 * while FontProvider answers the font import as a document picker would.
 */
package com.calmetro.app;

import static com.calmetro.app.AppTestSupport.idle;
import static com.calmetro.app.AppTestSupport.prefs;
import static com.calmetro.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.IntPair;
import app.callbacks.NoteItem;

/**
 * The preview page's category boxes, pictures, font import, tutorial and applying the layout as the
 * wallpaper, each driven from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewApplyTest {
    /** Rows a test stores before the start go to this test's database, not the last one's. */
    @Before
    public void freshDatabase() {
        AppTestSupport.resetDatabase();
    }

    /** ButterKnife's click debounce is re-enabled through the main looper: let it run. */
    @After
    public void settle() {
        idle();
    }

    @Test
    public void moreOptionsAddsACategoryBoxOnlyOnce() throws Exception {
        AppTestSupport.skipFirstRun();
        // Category 2 is stored as ;1;, listing note 1, so its box should show that note's text.
        saveNote(1, "buy milk");
        prefs().edit().putString("CATEGORY_2", ";1;").commit();
        MainActivity activity = openPreview();
        PreviewNoteSettings preview = activity.previewSettings;

        clickInAddDialog(activity, R.id.moreOptionsBtn);
        // More options puts the category picker onto the canvas, and its rows use category numbers
        // as view ids.
        assertTrue(preview.canvasLayout.indexOfChild(preview.categoryView) >= 0);
        preview.categoryView.findViewById(2).performClick();
        idle();
        // The placed box is tagged C plus the category number, and child 1 of its lines holds the
        // note text.
        ViewGroup box = (ViewGroup) preview.findViewByTag("C2");
        LinearLayout lines = (LinearLayout) box.getChildAt(0);
        assertEquals("buy milk", ((TextView) lines.getChildAt(1)).getText().toString());
        // Choosing a category takes the picker off the canvas and clears the field.
        assertNull(preview.categoryView);

        clickInAddDialog(activity, R.id.moreOptionsBtn);
        preview.categoryView.findViewById(2).performClick();
        idle();
        // The same category a second time is refused with the limit toast, and the saved home
        // layout keeps its C2 entry.
        assertEquals(activity.getString(R.string.max_categories_limit), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getString("CUSTOM_NOTES_LAYOUT_VIEWS1", "").contains("!C2;"));
    }

    @Test
    public void pictureNeedsPremiumThenIsPlacedScaledAndSaved() throws Exception {
        AppTestSupport.skipFirstRun();
        MainActivity activity = openPreview();
        clickInAddDialog(activity, R.id.pickImageBtn);
        // Without premium, the picture button only toasts and no picker is started.
        assertEquals(activity.getString(R.string.backup_subscription_required), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        prefs().edit().putBoolean("PREMIUM_UPGRADE", true).commit();
        clickInAddDialog(activity, R.id.pickImageBtn);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, pick.requestCode);
        File png = writePng(new File(activity.getCacheDir(), "picked.png"), Color.RED);
        // Hands back a file Uri as the picker's result; the picture is decoded and placed
        // asynchronously, hence the waitFor on its drawable.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        PreviewNoteSettings preview = activity.previewSettings;
        waitFor(() -> preview.selectedView instanceof ImageView && ((ImageView) preview.selectedView).getDrawable() != null);

        View panel = preview.customizeView.panelView;
        // The customize panel's centre button switches the picture to FIT_CENTER.
        panel.findViewById(R.id.center_image_btn).performClick();
        idle();
        assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) preview.selectedView).getScaleType());
        // The tag is G followed by the picture's name, so dropping the first character gives the
        // name the PNG is saved under.
        String name = PreviewNoteSettings.getTagId(preview.selectedView).substring(1);
        // Closing the panel writes the PNG into imageDir and the entry into the home layout; the
        // file appears off the main thread.
        panel.findViewById(R.id.close_customize_view).performClick();
        File saved = new File(activity.getDir("imageDir", Context.MODE_PRIVATE), name + ".PNG");
        waitFor(saved::exists);
        // Pattern.quote keeps the name literal, and the whole layout must start with the G entry
        // for that name and end in ;3!.
        assertTrue(prefs().getString("CUSTOM_NOTES_LAYOUT_VIEWS1", "").matches("!G" + java.util.regex.Pattern.quote(name) + ";.*;3!"));
    }

    @Test
    public void aPictureIsPlacedWhenTheAppStartedOnThePreview() throws Exception {
        AppTestSupport.skipFirstRun();
        // launch_into_preview makes the app open on the preview itself, not through the preview
        // button.
        prefs().edit().putBoolean("launch_into_preview", true).putBoolean("PREMIUM_UPGRADE", true).commit();
        MainActivity activity = AppTestSupport.startApp();
        // Waiting for a measured screen width ensures the preview has been laid out before the
        // picture is handed back.
        waitFor(() -> activity.previewSettings != null && activity.previewSettings.screenWidth != 0);
        clickInAddDialog(activity, R.id.pickImageBtn);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File png = writePng(new File(activity.getCacheDir(), "picked.png"), Color.RED);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> activity.previewSettings.selectedView instanceof ImageView);
    }

    @Test
    public void importedFontIsCopiedListedAndApplied() throws Exception {
        AppTestSupport.skipFirstRun();
        saveNote(1, "buy milk");
        // Note 1 is already on the home layout, so a long click on it can open its customize
        // panel.
        prefs().edit().putString("CUSTOM_NOTES_LAYOUT_VIEWS1", "!N1;-2;-2;0;100;40;slabo_regular.ttf;#1C1C1C;#FFF183;1.0!").commit();
        // Registers FontProvider under its authority so that the content Uri handed back below
        // resolves to it.
        Robolectric.setupContentProvider(FontProvider.class, FontProvider.AUTHORITY);
        MainActivity activity = openPreview();
        PreviewNoteSettings preview = activity.previewSettings;
        preview.findViewByTag("N1").performLongClick();
        idle();
        View fontButton = preview.customizeView.panelView.findViewById(R.id.fontface_cycler_tv);
        pickFontRow(fontButton, activity.getString(R.string.import_font));
        // Without premium, the Import row opens no picker.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        prefs().edit().putBoolean("PREMIUM_UPGRADE", true).commit();
        pickFontRow(fontButton, activity.getString(R.string.import_font));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A granted import starts a picker for a result with request code 6.
        assertEquals(6, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(FontProvider.URI));
        // The import copies the bytes into fontDir under the provider's display name and adds that
        // name to IMPORTED_FONTS, off the main thread.
        waitFor(() -> prefs().getString("IMPORTED_FONTS", "").contains("picked.ttf"));
        assertTrue(new File(activity.getDir("fontDir", Context.MODE_PRIVATE), "picked.ttf").length() > 0);

        // The imported font now has a row of its own; choosing it and closing the panel puts its
        // name into the note's entry.
        pickFontRow(fontButton, "picked.ttf");
        preview.customizeView.panelView.findViewById(R.id.close_customize_view).performClick();
        assertTrue(prefs().getString("CUSTOM_NOTES_LAYOUT_VIEWS1", "").contains(";picked.ttf;"));
    }

    @Test
    public void firstRunTutorialShowsAdvancesAndEnds() throws Exception {
        // Without skipFirstRun the first-run dialog is up, and its positive button leads to page
        // 1, the preview.
        MainActivity activity = AppTestSupport.startApp();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.currentPage == 1);
        PreviewNoteSettings preview = activity.previewSettings;
        // The tutorial starts at step 3 with its overlay showing, and the actions below lower the
        // counter.
        assertEquals(3, prefs().getInt("first_time_tutorial", 0));
        assertTrue(preview.tutorialOverlay.isShowing());

        clickInAddDialog(activity, R.id.moreOptionsBtn);
        // Opening More options moves the tutorial on to step 2.
        assertEquals(2, prefs().getInt("first_time_tutorial", 0));
        preview.categoryView.findViewById(1).performClick();
        idle();
        // Placing category 1 and switching to the home background leave the overlay up.
        activity.findViewById(R.id.home_screen_bg).performClick();
        idle();
        assertTrue(preview.tutorialOverlay.isShowing());

        activity.findViewById(R.id.apply_wallpaper_btn).performClick();
        idle();
        // Applying the wallpaper ends the tutorial: the counter reaches 0 and the overlay field is
        // cleared.
        assertEquals(0, prefs().getInt("first_time_tutorial", -1));
        assertNull(preview.tutorialOverlay);
    }

    @Test
    public void applyDrawsTheLayoutOverTheBaseImageAndSetsTheWallpaper() throws Exception {
        AppTestSupport.skipFirstRun();
        saveNote(1, "buy milk");
        // Both prefs start at non-default values so the apply can be seen resetting them; the note
        // is 100 by 60 at the origin with a #00FF00 fill.
        prefs().edit().putBoolean("SHOW_WP_BACKUP_NOTICE", true).putInt("LAYOUT_CHANGES_MADE_1", 2)
                .putString("CUSTOM_NOTES_LAYOUT_VIEWS1", "!N1;100;60;0;0;8;slabo_regular.ttf;#1C1C1C;#00FF00;1.0;0.0;0.0!").commit();
        File imageDir = RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE);
        writePng(new File(imageDir, "homeWP.PNG"), Color.BLUE);
        // Seeds a wallpaper id of 0 for screen 1, which the apply must overwrite with the
        // manager's new id.
        AppTestSupport.onDatabaseThread(() -> NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao()
                .wallpaperIdInsertAdapter.insert(new IntPair(1, 0)));
        MainActivity activity = openPreview();

        activity.findViewById(R.id.apply_wallpaper_btn).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The render runs behind a spinner, so waiting for both the bitmap and the spinner's
        // dismissal lets the file and pref checks see the finished apply.
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null
                && !activity.previewSettings.spinningDialog.dialog.isShowing());
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The render is sized to the display width, not to the base PNG's 400 pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        // (2,2) and (97,57) both lie inside the 100 by 60 note at the origin, so they carry its
        // green, while the far corner shows the blue base.
        assertEquals(Color.GREEN, wallpaper.getPixel(2, 2));
        assertEquals(Color.GREEN, wallpaper.getPixel(97, 57));
        assertEquals(Color.BLUE, wallpaper.getPixel(wallpaper.getWidth() - 1, wallpaper.getHeight() - 1));
        // Applying from the home screen sets only the system wallpaper.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertTrue(new File(imageDir, "editedHomeWP.PNG").exists());
        assertEquals(0, prefs().getInt("LAYOUT_CHANGES_MADE_1", -1));
        assertFalse(prefs().getBoolean("SHOW_WP_BACKUP_NOTICE", true));
        // The id is stored asynchronously, and recordedWallpaperId reads it on the database
        // executor.
        waitFor(() -> recordedWallpaperId(1) == manager.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void zoomOutPadsTheLockWallpaperInBlack() throws Exception {
        AppTestSupport.skipFirstRun();
        // With this pref, the applied lock image comes out wider than the display, with black
        // padding around it.
        prefs().edit().putBoolean("ZOOM_OUT_SDK_11_COMPATIBLE", true).commit();
        writePng(new File(RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE), "lockWP.PNG"), Color.BLUE);
        MainActivity activity = openPreview();
        activity.findViewById(R.id.lock_screen_bg).performClick();
        idle();
        activity.findViewById(R.id.apply_wallpaper_btn).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK);
        // The width is the display width times 1.1, truncated; the height 770 is 1.1 times the
        // PNG's 700 rows, and row 385 is its middle.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 1.1), wallpaper.getWidth());
        assertEquals(770, wallpaper.getHeight());
        // The corner lies in the black padding, and the centre lies in the blue image.
        assertEquals(Color.BLACK, wallpaper.getPixel(0, 0));
        assertEquals(Color.BLUE, wallpaper.getPixel(wallpaper.getWidth() / 2, 385));
        // Applying from the lock screen leaves the system wallpaper unset.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void saveButtonRendersTheLayoutWithoutSettingTheWallpaper() throws Exception {
        AppTestSupport.skipFirstRun();
        File imageDir = RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE);
        writePng(new File(imageDir, "homeWP.PNG"), Color.BLUE);
        MainActivity activity = openPreview();
        // Save renders the same edited image and toasts, but sets no wallpaper.
        activity.findViewById(R.id.save_preview_btn).performClick();
        waitFor(() -> activity.getString(R.string.preview_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(imageDir, "editedHomeWP.PNG").exists());
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void noteEditReappliesBothScreensEvenWhenAGraphicFailsToLoad() throws Exception {
        AppTestSupport.skipFirstRun();
        saveNote(1, "buy milk");
        // The note entry ends in !, so appending it keeps both layouts !-separated; only the home
        // layout also gets a G entry whose file is never written.
        String note = "N1;100;60;0;0;8;slabo_regular.ttf;#1C1C1C;#00FF00;1.0;0.0;0.0!";
        prefs().edit().putString("CUSTOM_NOTES_LAYOUT_VIEWS1", "!" + note + "Gmissing.png;50;50;150;150!")
                .putString("CUSTOM_NOTES_LAYOUT_VIEWS2", "!" + note).commit();
        File imageDir = RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE);
        writePng(new File(imageDir, "homeWP.PNG"), Color.BLUE);
        writePng(new File(imageDir, "lockWP.PNG"), Color.BLUE);
        MainActivity activity = openPreview();
        // Goes back to the notes page, where an edit raises the refresh button.
        activity.findViewById(R.id.bottomBarBackBtn).performClick();
        idle();

        // Changes note 1's text to buy bread.
        activity.saveNote("buy bread", 1, 2, null);
        idle();
        assertEquals(android.view.View.VISIBLE, activity.currentNotesViews.refreshNoteBtn.getVisibility());
        // Refresh reapplies both screens, and the unreadable picture must not stop either
        // wallpaper from being set.
        activity.currentNotesViews.refreshNoteBtn.performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null
                && shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        PreviewNoteSettings preview = activity.previewSettings;
        // The preview note shows the new text, the home render still has the note's green at the
        // origin, and the reload flag is cleared.
        assertEquals("buy bread", ((TextView) preview.findViewByTag("N1")).getText().toString());
        assertEquals(Color.GREEN, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(2, 2));
        assertFalse(preview.isReloading);
    }

    /**
     * Reads the stored id for a screen on the database executor and blocks on the future; -1 means
     * no row, and any failure becomes an AssertionError that fails the test.
     */
    private static int recordedWallpaperId(int which) {
        try {
            return NoteDB.databaseExecutor.submit(() -> {
                try (Cursor cursor = NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao().__db
                        .query("SELECT id FROM wallpaper_ids_table WHERE which = ?", new Object[] {which})) {
                    return cursor.moveToFirst() ? cursor.getInt(0) : -1;
                }
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Inserts the note through the DAO on the database thread, so it exists before the app first
     * reads notes.
     */
    private static void saveNote(int id, String text) throws Exception {
        AppTestSupport.onDatabaseThread(() -> NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao()
                .insert(new NoteItem(text, id, "2026-01-01 09:00:00")));
    }

    /**
     * Waits until the activity sets categoryBarPending before tapping the preview button, then
     * runs what the tap posts.
     */
    private static MainActivity openPreview() {
        MainActivity activity = AppTestSupport.startApp();
        waitFor(() -> activity.categoryBarPending);
        activity.findViewById(R.id.previewButton).performClick();
        idle();
        return activity;
    }

    /** Opens the add dialog from the preview's add button and clicks one of its buttons. */
    private static void clickInAddDialog(MainActivity activity, int buttonId) {
        activity.findViewById(R.id.bottom_footer_add_bottom_button).performClick();
        idle();
        // Clicks the button inside the add dialog that the activity keeps, not whichever dialog
        // opened last.
        activity.addNoteDialog.alertDialog.findViewById(buttonId).performClick();
        idle();
    }

    /** Opens the font grid from the customize panel and clicks the row showing text. */
    private static void pickFontRow(View fontButton, String text) {
        fontButton.performClick();
        idle();
        // Searches the newest dialog, which is the font grid the click opened.
        findText(ShadowDialog.getLatestDialog(), text).performClick();
        idle();
    }

    /**
     * Writes a solid 400 by 700 PNG of the colour and returns the same file so the call can be
     * chained.
     */
    private static File writePng(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Searches the dialog's whole decor view and fails with the text as the message when nothing
     * matches.
     */
    private static View findText(Dialog dialog, String text) {
        View found = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        return found;
    }

    /**
     * A depth-first search returns the first TextView whose characters equal the string;
     * contentEquals also matches styled text.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A document provider as a file picker answers: the picked font's name and its bytes. */
    public static class FontProvider extends ContentProvider {
        /**
         * The provider answers any Uri the same way, so this path is never parsed.
         */
        static final String AUTHORITY = "com.calmetro.test.fonts";
        static final Uri URI = Uri.parse("content://" + AUTHORITY + "/document/7");

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with only DISPLAY_NAME, whatever projection is asked for; the import takes
            // the font's file name from it.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {"picked.ttf"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Copies the bundled sans_mono.ttf asset into the cache so that
                // ParcelFileDescriptor.open, which needs a File, can hand it out read-only.
                File copy = new File(getContext().getCacheDir(), "font-source.ttf");
                try (InputStream in = getContext().getAssets().open("fonts/sans_mono.ttf");
                     OutputStream out = new FileOutputStream(copy)) {
                    in.transferTo(out);
                }
                return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return "font/ttf";
        }

        /**
         * The write methods do nothing, since the import only queries and reads.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
