/*
 * Starts the app with seeded base images, layout strings and notes, then opens the preview with
 * its button. It checks how the preview's canvas shows, switches, selects, drags, resizes, styles,
 * deletes and saves items. Input reaches the views as real touches, accessibility progress actions
 * and dialog clicks, and wait advances the main looper's clock past the long-press and drag
 * delays. Results are read from the views and from each screen's CUSTOM_NOTES_LAYOUT_VIEWS pref.
 * In that pref, !-separated note entries hold a tag, width, height, left and top, followed by the
 * style fields STYLE stands for.
 */
package com.calmetro.app;

import static com.calmetro.app.AppTestSupport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManagerGlobal;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.NoteItem;
import app.wallpaper.WallpaperUtil;

import com.skydoves.colorpickerview.ColorPickerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The preview page's jobs, each run from the app's start: MainActivity, then its preview button. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPageTest {
    /**
     * The style fields that follow a note's bounds in an entry; tests expect them back unchanged
     * when only the bounds change.
     */
    static final String STYLE = "30;slabo_regular.ttf;#1C1C1C;#FF8A8A;1.0;0.0;20.0;17";

    /** The base image a screen's notes are drawn on, written where the app keeps it. */
    static void saveBase(int screen, int color) {
        // A solid 40 by 80 image stored through WallpaperUtil as the screen's base; pixel (1,1) of
        // the preview background later shows which base is drawn.
        Bitmap base = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        base.eraseColor(color);
        WallpaperUtil.saveWallpaper(base, RuntimeEnvironment.getApplication(), screen, true);
    }

    static void saveNotes(String... texts) throws Exception {
        // Clears earlier rows first, then inserts the texts as notes with ids 1, 2 and so on, in
        // order.
        AppTestSupport.resetDatabase();
        AppTestSupport.onDatabaseThread(() -> {
            for (int i = 0; i < texts.length; i++) {
                NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao().insert(new NoteItem(texts[i], i + 1, "2024-01-01"));
            }
        });
    }

    /** Starts the app with the given home layout and note, and opens the preview with its button. */
    static PreviewNoteSettings openPreview(String homeLayout, String... notes) throws Exception {
        // A red home base and a blue lock base let the tests tell the screens apart.
        AppTestSupport.skipFirstRun();
        saveBase(1, Color.RED);
        saveBase(2, Color.BLUE);
        AppTestSupport.prefs().edit().putString("CUSTOM_NOTES_LAYOUT_VIEWS1", homeLayout).commit();
        saveNotes(notes);
        MainActivity activity = AppTestSupport.startApp();
        // The preview button is tapped only once every seeded note has reached the activity's
        // noteTexts; with no notes, that means size 0.
        AppTestSupport.waitFor(() -> activity.noteTexts.size() == notes.length);
        activity.findViewById(R.id.previewButton).performClick();
        AppTestSupport.idle();
        return activity.previewSettings;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and x and y are in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void wait(int millis) {
        // Advances the main looper's clock and runs whatever falls due, such as long-press and
        // drag timers.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A press held past the long-press time, as a finger selects an item. */
    static void longPress(View view) {
        // No ACTION_UP follows, so the finger stays down and later touches continue the same
        // gesture.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        wait(ViewConfiguration.getLongPressTimeout() + 50);
    }

    /** A user's change of a bar (the accessibility "set progress" action reports fromUser). */
    static void setProgress(SeekBar bar, int value) {
        Bundle args = new Bundle();
        // The accessibility action sets progress as a user would, so listeners that act only on
        // fromUser changes run, unlike with a plain setProgress.
        args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, value);
        assertTrue(bar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, args));
    }

    /** A finger drag along a bar from x1 over x2 to x3. */
    static void slide(SeekBar bar, float x1, float x2, float x3) {
        // Down, two moves and up, all at y 5, then idle to run what the release posts.
        touch(bar, MotionEvent.ACTION_DOWN, x1, 5);
        touch(bar, MotionEvent.ACTION_MOVE, x2, 5);
        touch(bar, MotionEvent.ACTION_MOVE, x3, 5);
        touch(bar, MotionEvent.ACTION_UP, x3, 5);
        AppTestSupport.idle();
    }


    /** Picks a colour in the open colour picker dialog and confirms it. */
    static void pickColor(View opener, int color) throws Exception {
        opener.performClick();
        AppTestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the colour on the dialog's ColorPickerView and confirms with the positive
        // button.
        find(dialog.getWindow().getDecorView(), ColorPickerView.class).selectByHsvColor(color);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    /** Opens the alignment popup and clicks the item with the given title. */
    static void pickAlignment(View opener, int titleId) {
        opener.performClick();
        AppTestSupport.idle();
        // The popup is the newest window; its list is scanned for the item with the given title,
        // and that item is clicked.
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().equals(opener.getContext().getString(titleId))) {
                list.performItemClick(null, i, i);
            }
        }
        AppTestSupport.idle();
    }

    static float sp(float size) {
        // Converts sp to pixels with the app's display metrics, the unit that getTextSize returns.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    static int backgroundColor(View view) {
        // Reads a note's fill, which requires the background to be a GradientDrawable with a
        // single colour.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    static String layout(int screen) {
        // A screen with no saved layout reads as the empty layout !.
        return AppTestSupport.prefs().getString("CUSTOM_NOTES_LAYOUT_VIEWS" + screen, "!");
    }

    @Test
    public void openShowsTheSavedLayoutOverTheBaseImageAndSwitchesScreens() throws Exception {
        // Screen 2 gets its own layout with note 2, so switching screens must swap both the items
        // and the base.
        AppTestSupport.prefs().edit().putString("CUSTOM_NOTES_LAYOUT_VIEWS2", "!N2;200;120;5;300;" + STYLE + "!").commit();
        PreviewNoteSettings preview = openPreview("!N1;-2;-2;10;100;" + STYLE + "!", "Buy milk", "Call mum");
        MainActivity activity = preview.mainActivity;
        assertEquals("Buy milk", ((TextView) preview.findViewByTag("N1")).getText().toString());
        assertEquals(Color.RED, ((BitmapDrawable) preview.previewNoteOnWallpaper.getBackground()).getBitmap().getPixel(1, 1));

        activity.findViewById(R.id.lock_screen_bg).performClick();
        AppTestSupport.idle();
        // On the lock screen, N1 is gone and N2 shows Call mum over the blue base.
        assertEquals(2, preview.screenType);
        assertNull(preview.findViewByTag("N1"));
        assertEquals("Call mum", ((TextView) preview.findViewByTag("N2")).getText().toString());
        assertEquals(Color.BLUE, ((BitmapDrawable) preview.previewNoteOnWallpaper.getBackground()).getBitmap().getPixel(1, 1));

        // With home-screen notes off, the home button refuses: the preview stays on screen 2 and
        // toasts why.
        AppTestSupport.prefs().edit().putBoolean("set_notes_homescreen", false).commit();
        activity.findViewById(R.id.home_screen_bg).performClick();
        AppTestSupport.idle();
        assertEquals(2, preview.screenType);
        assertEquals(activity.getString(R.string.title_enable_homescreen_notes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addDialogScreenButtonsPlaceNotesWithTheDefaultStyle() throws Exception {
        AppTestSupport.skipFirstRun();
        saveBase(1, Color.RED);
        saveBase(2, Color.BLUE);
        MainActivity activity = AppTestSupport.startApp();
        String[] colors = activity.getResources().getStringArray(R.array.note_colors);
        String[] texts = {"Buy milk", "Call mum about the weekend"};
        int[] buttons = {R.id.lockScreenBtn, R.id.homeScreenBtn};
        // Pass 0 uses the lock screen button and pass 1 the home button, so screenType goes 2 then
        // 1, and the notes are tagged N1 then N2.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.bottomBarBackBtn).performClick();
            AppTestSupport.idle();
            activity.findViewById(R.id.bottom_footer_add_bottom_button).performClick();
            AppTestSupport.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.noteTextET)).setText(texts[i]);
            dialog.findViewById(buttons[i]).performClick();
            AppTestSupport.idle();
            PreviewNoteSettings preview = activity.previewSettings;
            assertEquals(2 - i, preview.screenType);
            TextView note = (TextView) preview.findViewByTag("N" + (i + 1));
            assertEquals(texts[i], note.getText().toString());
            // The first note is expected at 60 sp and the second at 40 sp; fills follow
            // note_colors in order, and the colour counter ends at 2.
            assertEquals(sp(i == 0 ? 60 : 40), note.getTextSize(), 0.01f);
            assertEquals(Color.parseColor(colors[i]), backgroundColor(note));
        }
        assertEquals(2, AppTestSupport.prefs().getInt("DEFAULT_NOTE_COLOR_COUNTER", 0));
    }

    @Test
    public void longPressSelectsAndTheItemIsDraggedAndResizedAndSavedOnCommit() throws Exception {
        // Turns on the grid that is drawn while an item is dragged.
        AppTestSupport.prefs().edit().putBoolean("resize_and_drag_grid", true).commit();
        PreviewNoteSettings preview = openPreview("!N1;100;60;10;100;" + STYLE + "!", "Buy milk");
        TextView note = (TextView) preview.findViewByTag("N1");
        longPress(note);
        assertSame(note, preview.selectedView);
        assertNotNull(preview.customizeView.panelView.getParent());
        // A long press selects the note, attaches the customize panel and adds four resize
        // handles.
        assertEquals(4, preview.resizeBalls.size());

        // The finger keeps holding: moves count only after 300 ms.
        touch(note, MotionEvent.ACTION_MOVE, 200, 250);
        // A move within 300 ms of the press is ignored: the margin stays at the layout's 10 and no
        // grid shows.
        assertEquals(10, ((ViewGroup.MarginLayoutParams) note.getLayoutParams()).leftMargin);
        assertNull(preview.canvasLayout.findViewWithTag("_RESIZE_DRAG_GRID"));
        wait(350);
        touch(note, MotionEvent.ACTION_MOVE, 200, 250);
        // After 350 ms the same move drags the note and shows the grid, and the release removes
        // the grid.
        assertNotNull(preview.canvasLayout.findViewWithTag("_RESIZE_DRAG_GRID"));
        touch(note, MotionEvent.ACTION_UP, 200, 250);
        AppTestSupport.idle();
        assertNull(preview.canvasLayout.findViewWithTag("_RESIZE_DRAG_GRID"));
        int left = note.getLeft();
        int top = note.getTop();
        // Moving from (5,5) to (200,250) shifts the note by 195 and 245 pixels, so its left and
        // top pass 100 and 150.
        assertTrue(left > 100 && top > 150);

        View corner = preview.canvasLayout.findViewWithTag("ball3");
        // Dragging the ball3 handle grows the note while its left edge stays put.
        touch(corner, MotionEvent.ACTION_DOWN, 5, 5);
        wait(150);
        touch(corner, MotionEvent.ACTION_MOVE, 310, 390);
        touch(corner, MotionEvent.ACTION_UP, 310, 390);
        AppTestSupport.idle();
        assertEquals(left, note.getLeft());
        assertTrue(note.getWidth() > 100 && note.getHeight() > 60);

        // A tap on the empty canvas puts the item down: its bounds go into the layout key.
        assertEquals(0, AppTestSupport.prefs().getInt("LAYOUT_CHANGES_MADE_1", 0));
        // Tapping empty canvas drops the selection and saves the entry with the new width, height,
        // left and top, with STYLE untouched; the change counter goes from 0 to 1.
        touch(preview.canvasLayout, MotionEvent.ACTION_DOWN, 2, 2);
        AppTestSupport.idle();
        assertNull(preview.selectedView);
        assertEquals("!N1;" + note.getWidth() + ";" + note.getHeight() + ";" + left + ";" + top + ";" + STYLE + "!", layout(1));
        assertEquals(1, AppTestSupport.prefs().getInt("LAYOUT_CHANGES_MADE_1", 0));
    }

    @Test
    public void customizePanelStylesTheSelectedNote() throws Exception {
        PreviewNoteSettings preview = openPreview("!N1;200;120;10;100;" + STYLE + "!", "Buy milk");
        TextView note = (TextView) preview.findViewByTag("N1");
        longPress(note);
        View panel = preview.customizeView.panelView;
        SeekBar sizeBar = panel.findViewById(R.id.fontsize_bar);
        EditText sizeField = panel.findViewById(R.id.fontsize_edittext);
        // The bar sits 5 below the size: progress 35 gives 40 sp, and typing 44 moves the bar to
        // 39, so each control updates the other.
        setProgress(sizeBar, 35);
        assertEquals(sp(40), note.getTextSize(), 0.01f);
        assertEquals("40", sizeField.getText().toString());
        sizeField.setText("44");
        assertEquals(sp(44), note.getTextSize(), 0.01f);
        assertEquals(39, sizeBar.getProgress());
        setProgress(panel.findViewById(R.id.radius_bar), 50);
        // A radius bar value of 50 becomes a 50-pixel corner radius.
        assertEquals(50f, ((GradientDrawable) note.getBackground()).getCornerRadius(), 0.01f);

        panel.findViewById(R.id.fontface_cycler_tv).performClick();
        AppTestSupport.idle();
        Dialog fonts = ShadowDialog.getLatestDialog();
        // ORIGINAL_FONT_1 is the Dancing Script row, and choosing it sets the preview's fontFamily
        // to the bold file.
        TextView dancing = fonts.getWindow().getDecorView().findViewWithTag("ORIGINAL_FONT_1");
        assertEquals("Dancing Script", dancing.getText().toString());
        dancing.performClick();
        AppTestSupport.idle();
        assertEquals("dancingscript_bold.ttf", preview.fontFamily);

        // Picked colours apply at once, to the text and then to the fill.
        pickColor(panel.findViewById(R.id.fontcol_cycler_tv), Color.RED);
        assertEquals(Color.RED, note.getCurrentTextColor());
        pickColor(panel.findViewById(R.id.notecol_cycler_tv), Color.GREEN);
        assertEquals(Color.GREEN, backgroundColor(note));

        View align = panel.findViewById(R.id.textalign_cycler_tv);
        // Left and right keep vertical centring, and centre uses Gravity.CENTER.
        pickAlignment(align, R.string.leftalign);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, note.getGravity());
        pickAlignment(align, R.string.rightalign);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, note.getGravity());
        pickAlignment(align, R.string.centeralign);
        assertEquals(Gravity.CENTER, note.getGravity());

        // Down the transparency bar and back to its top end: fully opaque, no more.
        SeekBar alpha = panel.findViewById(R.id.transparency);
        // The slide ends past the bar's end, yet alpha stops at 1.0.
        slide(alpha, 10, alpha.getWidth() / 2f, alpha.getWidth() + 20);
        assertEquals(1.0f, note.getAlpha(), 0.001f);

        panel.findViewById(R.id.close_customize_view).performClick();
        AppTestSupport.idle();
        // Closing the panel saves every change: size 44, the Dancing Script file, red and green as
        // #AARRGGBB, and radius 50.
        assertEquals("!N1;200;120;10;100;44;dancingscript_bold.ttf;#FFFF0000;#FF00FF00;1.0;0.0;50.0;17!", layout(1));
    }

    @Test
    public void rotationWithoutPremiumResetsAndOffersTheUpgrade() throws Exception {
        PreviewNoteSettings preview = openPreview("!N1;200;120;10;100;" + STYLE + "!", "Buy milk");
        TextView note = (TextView) preview.findViewByTag("N1");
        longPress(note);
        // Without premium, the rotation slide is undone and the upgrade dialog opens.
        SeekBar rotation = preview.customizeView.panelView.findViewById(R.id.rotation);
        slide(rotation, 10, rotation.getWidth() / 3f, rotation.getWidth() / 2f);
        assertEquals(0, rotation.getProgress());
        assertEquals(0f, note.getRotation(), 0f);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.upgrade).getVisibility());
    }

    @Test
    public void deleteRemovesTheSelectedItemFromTheLayout() throws Exception {
        // Deleting the selected N1 leaves N2's entry alone in the layout.
        PreviewNoteSettings preview = openPreview("!N1;200;120;10;100;" + STYLE + "!N2;200;120;10;300;" + STYLE + "!", "Buy milk", "Call mum");
        longPress(preview.findViewByTag("N1"));
        preview.customizeView.panelView.findViewById(R.id.delete_selected_view).performClick();
        AppTestSupport.idle();
        assertNull(preview.findViewByTag("N1"));
        assertNull(preview.selectedView);
        assertEquals("!N2;200;120;10;300;" + STYLE + "!", layout(1));
    }

    @Test
    public void panelEditButtonAndASecondTapOpenTheNoteInTheAddDialog() throws Exception {
        PreviewNoteSettings preview = openPreview("!N1;200;120;10;100;" + STYLE + "!", "Buy milk");
        TextView note = (TextView) preview.findViewByTag("N1");
        longPress(note);
        // The panel's edit button opens the add dialog filled with the note's text, and saving
        // updates both noteTexts and the note on the canvas.
        preview.customizeView.panelView.findViewById(R.id.edittext_in_customizeview).performClick();
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.noteTextET);
        assertEquals("Buy milk", text.getText().toString());
        text.setText("Buy oat milk");
        dialog.findViewById(R.id.saveButton).performClick();
        AppTestSupport.waitFor(() -> "Buy oat milk".equals(preview.mainActivity.noteTexts.get(1)));
        assertEquals("Buy oat milk", note.getText().toString());

        // Selected anew by a long press: its own release is let go, the next tap opens the note.
        dialog.dismiss();
        // A tap on empty canvas drops the selection before the new long press.
        touch(preview.canvasLayout, MotionEvent.ACTION_DOWN, 2, 2);
        longPress(note);
        // The release that ends the selecting press opens nothing; only the next full tap opens
        // the dialog, again with the saved text.
        touch(note, MotionEvent.ACTION_UP, 5, 5);
        assertSame(note, preview.selectedView);
        assertTrue(!dialog.isShowing());
        touch(note, MotionEvent.ACTION_DOWN, 5, 5);
        touch(note, MotionEvent.ACTION_UP, 5, 5);
        AppTestSupport.idle();
        assertTrue(dialog.isShowing());
        assertEquals("Buy oat milk", text.getText().toString());
    }

    @Test
    public void fullscreenHidesTheBarsUntilTheSystemBarsComeBack() throws Exception {
        PreviewNoteSettings preview = openPreview("!");
        MainActivity activity = preview.mainActivity;
        // Fullscreen hides the preview's top bar, the bottom bar and the add button.
        activity.findViewById(R.id.toggle_fullscreen_btn).performClick();
        AppTestSupport.idle();
        assertEquals(View.INVISIBLE, preview.topNavBar.getVisibility());
        assertEquals(View.INVISIBLE, activity.bottomNavBar.getVisibility());
        assertEquals(View.INVISIBLE, activity.addBottomButton.getVisibility());

        // Showing the system bars through the insets controller brings all three back.
        activity.getWindow().getInsetsController().show(WindowInsets.Type.systemBars());
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, preview.topNavBar.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomNavBar.getVisibility());
        assertEquals(View.VISIBLE, activity.addBottomButton.getVisibility());
    }
}
