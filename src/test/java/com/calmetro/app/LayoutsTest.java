/*
 * Robolectric tests of the preview drawer's four layout items. openPreview seeds one note and the
 * home screen's layout string, starts the app and switches to the preview page. Save writes a
 * SavedLayout row plus PNG files named after the layout in imageDir. Saved layouts lists the rows,
 * loading one onto the preview or deleting its row and files. Default style writes per-screen keys
 * ending in 1, and clear empties the canvas. Database reads and writes go through the
 * database-thread helper, and dialogs are reached through ShadowDialog's latest dialog, so each
 * step waits or idles before the next dialog is looked up.
 */
package com.calmetro.app;

import static com.calmetro.app.AppTestSupport.idle;
import static com.calmetro.app.AppTestSupport.prefs;
import static com.calmetro.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.NoteItem;
import app.callbacks.SavedLayout;

/** Issue 7: the preview drawer's layout items (save, saved layouts, default style, clear). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutsTest {
    /**
     * A stored layout with one entry whose view shows the seeded note; saved rows are compared to
     * this exact string.
     */
    private static final String NOTE_LAYOUT = "!N5;-2;-2;0;100;40;slabo_regular.ttf;#1C1C1C;#FFF183;1.0;0.0;20.0;17!";

    /**
     * Set only by openPreview, so the other helpers work only after it has run.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.skipFirstRun();
    }

    /** Starts the app with one note on the home screen's layout and opens the preview page. */
    private void openPreview(String layout) throws Exception {
        // Each call starts from an empty database; "!" is passed as the layout where a test needs
        // an empty canvas, which is also what clearing leaves.
        AppTestSupport.resetDatabase();
        AppTestSupport.onDatabaseThread(() -> NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao()
                .insert(new NoteItem("Buy milk", 5, "2026-01-01 09:00")));
        prefs().edit().putString("CUSTOM_NOTES_LAYOUT_VIEWS1", layout).commit();
        activity = AppTestSupport.startApp();
        activity.findViewById(R.id.previewButton).performClick();
        idle();
    }

    private void drawerItem(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private File imageFile(String name) {
        // imageDir holds the screens' base images and the PNGs saved with each layout.
        return new File(activity.getDir("imageDir", Context.MODE_PRIVATE), name);
    }

    private List<SavedLayout> savedLayouts() throws Exception {
        AtomicReference<List<SavedLayout>> rows = new AtomicReference<>();
        // Names are read first and then the rows for those names; the AtomicReference carries the
        // result out of the lambda run on the database thread.
        AppTestSupport.onDatabaseThread(() -> { dao.NoteDao dao = NoteDB.getInstance(activity).noteDao(); rows.set(dao.findLayouts(dao.getLayoutNames())); });
        return rows.get();
    }

    private void saveRow(SavedLayout row) throws Exception {
        AppTestSupport.onDatabaseThread(() -> NoteDB.getInstance(activity).noteDao().insertLayout(row));
    }

    private static void writePng(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Types a name into the open save dialog once the saved names are read; returns the dialog view. */
    private View typeName(String name, int warning) {
        // The dialog's root is reached through the warning view, which belongs to the save dialog.
        View root = ShadowDialog.getLatestDialog().findViewById(R.id.layout_exists_tv).getRootView();
        EditText nameField = root.findViewById(R.id.layout_name_et);
        // The name is retyped on every poll, because the saved names load asynchronously and the
        // warning is only re-evaluated when the text changes.
        waitFor(() -> {
            nameField.setText(name);
            return root.findViewById(R.id.layout_exists_tv).getVisibility() == warning;
        });
        return root;
    }

    @Test
    public void saveLayoutWritesTheRowWithItsPreviewAndBackground() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE);
        writePng(new File(dir, "homeWP.PNG"), Color.GREEN);
        openPreview(NOTE_LAYOUT);
        drawerItem(R.id.nav_save_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // GONE means no saved layout has this name yet.
        View root = typeName("Morning", View.GONE);
        // Ticking the background box makes the save also write Morning_bg.PNG, a copy of the green
        // home image.
        root.findViewById(R.id.save_background_check).performClick();
        root.findViewById(R.id.save_layout_done_btn).performClick();
        waitFor(() -> imageFile("Morning_bg.PNG").exists());
        // The saving spinner showed and went.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner != dialog && !dialog.isShowing());
        waitFor(() -> !spinner.isShowing());
        List<SavedLayout> rows = savedLayouts();
        assertEquals(1, rows.size());
        assertEquals(NOTE_LAYOUT, rows.get(0).layout);
        assertEquals("Morning", rows.get(0).layoutName);
        // The background is recorded by file name without the .PNG extension.
        assertEquals("Morning_bg", rows.get(0).layoutBackground);
        assertTrue(imageFile("Morning.PNG").exists());
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(imageFile("Morning_bg.PNG").getAbsolutePath()).getPixel(0, 0));
    }

    @Test
    public void saveLayoutWarnsOfAnExistingNameAndReplacesItButRefusesAnEmptyName() throws Exception {
        openPreview(NOTE_LAYOUT);
        saveRow(new SavedLayout("!old!", "Morning", ""));
        drawerItem(R.id.nav_save_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With an empty name, done does nothing and the dialog stays open.
        View root = typeName("", View.GONE);
        root.findViewById(R.id.save_layout_done_btn).performClick();
        idle();
        assertTrue(dialog.isShowing());

        // "Morning " with a trailing space still matches the saved "Morning", so the warning shows
        // and the button reads as replace.
        root = typeName("Morning ", View.VISIBLE);
        assertEquals(activity.getString(R.string.layout_name_replace), ((TextView) root.findViewById(R.id.save_layout_done_btn)).getText().toString());
        idle();
        root.findViewById(R.id.save_layout_done_btn).performClick();
        waitFor(() -> imageFile("Morning.PNG").exists());
        idle();
        List<SavedLayout> rows = savedLayouts();
        // The old row is replaced rather than duplicated, and its background becomes "" because
        // the box was left unticked.
        assertEquals(1, rows.size());
        assertEquals(NOTE_LAYOUT, rows.get(0).layout);
        assertEquals("", rows.get(0).layoutBackground);
    }

    @Test
    public void selectingASavedLayoutLoadsItAndItsBackgroundOntoThePreview() throws Exception {
        openPreview("!");
        saveRow(new SavedLayout(NOTE_LAYOUT, "Morning", "Morning_bg"));
        // The row's background file exists in red, so loading the layout must copy red over the
        // home image.
        writePng(imageFile("Morning_bg.PNG"), Color.RED);
        drawerItem(R.id.nav_saved_layouts);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        View row = ShadowDialog.getLatestDialog().findViewById(R.id.layout_select_item);
        assertEquals("Morning", ((TextView) row.findViewById(R.id.layout_name)).getText().toString());
        Dialog list = ShadowDialog.getLatestDialog();
        row.performClick();
        PreviewNoteSettings settings = activity.previewSettings;
        // One child appears once the saved layout is drawn, and the layout string is also written
        // to the home screen's key.
        waitFor(() -> settings.canvasLayout.getChildCount() == 1);
        // The loading spinner showed and went.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner != list && !list.isShowing() && !spinner.isShowing());
        assertEquals("Buy milk", ((TextView) settings.canvasLayout.getChildAt(0)).getText().toString());
        assertEquals(NOTE_LAYOUT, prefs().getString("CUSTOM_NOTES_LAYOUT_VIEWS1", ""));
        Bitmap base = BitmapFactory.decodeFile(imageFile("homeWP.PNG").getAbsolutePath());
        assertEquals(Color.RED, base.getPixel(0, 0));
    }

    @Test
    public void deletingASavedLayoutAsksThenRemovesItsRowAndFiles() throws Exception {
        openPreview("!");
        saveRow(new SavedLayout(NOTE_LAYOUT, "Morning", "Morning_bg"));
        writePng(imageFile("Morning.PNG"), Color.BLUE);
        writePng(imageFile("Morning_bg.PNG"), Color.RED);
        drawerItem(R.id.nav_saved_layouts);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog list = ShadowDialog.getLatestDialog();
        // The row's delete button asks first; only the positive button removes the row and both
        // PNGs and drops the row from the open list.
        list.findViewById(R.id.delete).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !imageFile("Morning.PNG").exists());
        assertTrue(savedLayouts().isEmpty());
        assertFalse(imageFile("Morning_bg.PNG").exists());
        assertEquals(null, list.findViewById(R.id.layout_select_item));
    }

    @Test
    public void aGraphicsFileStaysWhileASavedLayoutUsesItAndGoesWithTheLast() throws Exception {
        // The image name doubles as the file name and as the preferences key counting saved
        // layouts that use it.
        String image = "I.M..A..G.E_H.E.Y_1";
        writePng(new File(RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE), image + ".PNG"), Color.BLUE);
        // The layout holds one graphics entry referring to that image; saving it raises the count
        // to 1.
        openPreview("!G" + image + ";100;100;0;0;1.0;0.0;1!");
        drawerItem(R.id.nav_save_layout);
        typeName("Picture", View.GONE).findViewById(R.id.save_layout_done_btn).performClick();
        waitFor(() -> imageFile("Picture.PNG").exists());
        waitFor(() -> prefs().getInt(image, 0) == 1);

        drawerItem(R.id.nav_clear_layout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Clearing the preview keeps the file, since a saved layout still refers to it.
        assertTrue(imageFile(image + ".PNG").exists());
        drawerItem(R.id.nav_saved_layouts);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.delete) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting the last saved layout that uses the image removes both the file and its count
        // key.
        waitFor(() -> !imageFile(image + ".PNG").exists());
        assertFalse(prefs().contains(image));
    }

    @Test
    public void savedLayoutsWithNoneSavedSaysSo() throws Exception {
        openPreview("!");
        drawerItem(R.id.nav_saved_layouts);
        // With no rows saved, the item only shows a toast and no list.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.no_saved_wallpapers), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defaultStyleStoresItsValuesPerScreenAndUpdatesThePreviewOnDismiss() throws Exception {
        openPreview("!");
        drawerItem(R.id.nav_default_style);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.textalign_cycler_tv).performClick();
        idle();
        pickPopupItem(2);
        // Item 2 stores 21, Gravity.CENTER_VERTICAL | Gravity.RIGHT (16 + 5), and the example note
        // takes that gravity at once.
        assertEquals(21, prefs().getInt("TEXT_ALIGNMENT1", 0));
        assertEquals(21, ((TextView) dialog.findViewById(R.id.default_prefs_example_note)).getGravity());

        idle();
        dialog.findViewById(R.id.fontface_cycler_tv).performClick();
        idle();
        Dialog fonts = ShadowDialog.getLatestDialog();
        // The font rows carry tags; picking ORIGINAL_FONT_0 stores slabo_regular.ttf and closes
        // the font dialog.
        fonts.getWindow().getDecorView().findViewWithTag("ORIGINAL_FONT_0").performClick();
        assertEquals("slabo_regular.ttf", prefs().getString("FONT_FAMILY1", ""));
        assertFalse(fonts.isShowing());

        idle();
        dialog.findViewById(R.id.notecol_cycler_tv).performClick();
        idle();
        pickPopupItem(0);
        // Item 0 of the colour popup stores a fully transparent colour.
        assertEquals("#00000000", prefs().getString("NOTE_COLOR1", ""));
        SeekBar size = dialog.findViewById(R.id.fontsize_bar);
        drag(size);
        // The stored size is the bar's progress plus 5, so progress 20 would store 25.
        assertEquals(size.getProgress() + 5, prefs().getInt("TEXT_SIZE1", 0));

        idle();
        // Until done, the preview keeps its old alignment, 17 (Gravity.CENTER); done copies the
        // stored values into it.
        assertEquals(17, activity.previewSettings.textAlignment);
        dialog.findViewById(R.id.default_prefs_done_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        PreviewNoteSettings settings = activity.previewSettings;
        assertEquals(21, settings.textAlignment);
        assertEquals(size.getProgress() + 5, settings.textSize);
        assertEquals("#00000000", settings.noteColor);
    }

    @Test
    public void defaultStyleKeepsRotationForPremium() throws Exception {
        openPreview("!");
        drawerItem(R.id.nav_default_style);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar rotation = dialog.findViewById(R.id.rotation);
        // Without premium the dragged bar snaps back to 0, nothing is stored and a toast says why.
        drag(rotation);
        idle();
        assertEquals(0, rotation.getProgress());
        assertFalse(prefs().contains("VIEW_ROTATION1"));
        assertEquals(activity.getString(R.string.rotation_premium_only), ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        idle();

        // With premiumUnlocked set, a reopened dialog keeps the drag and stores it as a float
        // equal to the progress.
        activity.premiumUnlocked = true;
        drawerItem(R.id.nav_default_style);
        rotation = ShadowDialog.getLatestDialog().findViewById(R.id.rotation);
        drag(rotation);
        assertTrue(rotation.getProgress() > 0);
        assertEquals(rotation.getProgress(), prefs().getFloat("VIEW_ROTATION1", 0f), 0f);
    }

    @Test
    public void clearLayoutAsksThenEmptiesTheCanvasAndTheStoredLayout() throws Exception {
        openPreview(NOTE_LAYOUT);
        PreviewNoteSettings settings = activity.previewSettings;
        // NOTE_LAYOUT puts exactly one view on the canvas before clearing.
        assertEquals(1, settings.canvasLayout.getChildCount());
        drawerItem(R.id.nav_clear_layout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, settings.canvasLayout.getChildCount());
        // After confirming, the canvas has no children and the stored layout is just "!".
        assertEquals("!", prefs().getString("CUSTOM_NOTES_LAYOUT_VIEWS1", ""));
    }

    /** A finger pressed on the bar's middle and lifted there. */
    private static void drag(SeekBar bar) {
        // The press starts at the bar's centre, moves 5 px right over 10 ms and lifts there, so
        // progress ends near the middle.
        float x = bar.getWidth() / 2f;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 5, y, 0));
    }

    /** Picks an item of the last shown AndroidX popup menu, as a tap on its row does. */
    private static void pickPopupItem(int itemId) {
        // The popup's content is taken to be a ListView of menu items, taken from the latest popup
        // window the application shadow recorded.
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) window.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // The item is clicked by adapter position with a null view and the position as its
                // id; an AssertionError is raised when no row has the wanted item id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no popup item " + itemId);
    }
}
