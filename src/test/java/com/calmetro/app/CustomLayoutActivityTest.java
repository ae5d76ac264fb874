/*
 * Robolectric tests of CustomLayoutActivity, each started with a WHICH_SCREEN string array extra.
 * They check that a screen's saved category and note entries are drawn over that screen's base
 * image, and that a category can be added from the popup menu only once and is saved on done. They
 * also check that done with nothing placed is refused, that a one-note start offers a home/lock
 * screen switch, and that the shown-notes dialog keeps the first eight digits of a number past the
 * int maximum. setUp gives every test a fresh database with one note and a solid-colour base image
 * for each screen, so the background's first pixel tells which screen is shown.
 */
package com.calmetro.app;

import static com.calmetro.app.AppTestSupport.idle;
import static com.calmetro.app.AppTestSupport.prefs;
import static com.calmetro.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.si.calmetro.CustomLayoutActivity;
import com.si.calmetro.dialogs.NotesNumDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.NoteItem;

/** Issue 12: the other version's custom layout screen, started with the WHICH_SCREEN it reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomLayoutActivityTest {
    /**
     * Fixed tail appended to each stored category and note entry in these tests, so every entry
     * carries the same fields after its placement values.
     */
    private static final String STYLE = ";25,dancingscript_bold.ttf,#ffffff,#00000000,1.0";

    @Before
    public void setUp() throws Exception {
        // The database is emptied first so the single inserted note is the only one, which the
        // child counts below rely on.
        AppTestSupport.resetDatabase();
        Context app = RuntimeEnvironment.getApplication();
        // The seeded note's view is later looked up under id 5, and CATEGORY_1 ";5;" refers to it
        // too.
        AppTestSupport.onDatabaseThread(() -> NoteDB.getInstance(app).noteDao().insert(new NoteItem("Buy milk", 5, "2026-01-01 09:00")));
        // The screens' base images, as the app writes them (WallpaperUtil.saveWallpaper).
        writePng(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "homeWP.PNG"), Color.GREEN);
        // Green for the home image and red for the lock image: screen "2" is expected over red and
        // the home screen over green.
        writePng(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "lockWP.PNG"), Color.RED);
    }

    private static void writePng(File file, int color) throws Exception {
        // eraseColor fills every pixel, so reading pixel (0,0) back gives exactly this colour; PNG
        // is lossless, so the quality value of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The varargs arrive as a String[] extra; setup() runs create, start and resume, visible()
     * attaches the window so views get measured, and idle() drains queued main-looper work before
     * the test looks.
     */
    private static CustomLayoutActivity start(String... whichScreen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomLayoutActivity.class);
        intent.putExtra("WHICH_SCREEN", whichScreen);
        CustomLayoutActivity activity = Robolectric.buildActivity(CustomLayoutActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    /**
     * Assumes the layout's background was set as a BitmapDrawable; its top-left pixel is green for
     * the home image and red for the lock image.
     */
    private static int backgroundColor(CustomLayoutActivity activity) {
        return ((BitmapDrawable) activity.phoneCustomCategoriesLayout.getBackground()).getBitmap().getPixel(0, 0);
    }

    /**
     * Calls the popup's click listener directly with the menu item found by id, as a tap would,
     * then idles so the work it posts runs.
     */
    private static void pick(PopupMenu popup, int itemId) {
        ShadowPopupMenu shadow = Shadows.shadowOf(popup);
        shadow.getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    @Test
    public void opensWithTheScreensSavedCategoriesAndNotesOverItsImage() {
        // Screen 2's keys hold one category entry starting with 1 and one note entry starting with
        // 5, each wrapped in "!"; category 1 is shown as the view tagged -1.
        prefs().edit().putString("CATEGORY_1", ";5;").putInt("SHOWN_NOTES_NUM1", 12)
                .putString("CUSTOM_NOTES_LAYOUT_CATEGORIES2", "!1;-2,-2;10,20" + STYLE + "!")
                .putString("CUSTOM_NOTES_LAYOUT_NOTES2", "!5;-2,-2;30,300" + STYLE + "!").commit();
        CustomLayoutActivity activity = start("2");
        // Loading is asynchronous, so the test polls until both the category view and the note
        // view are attached.
        waitFor(() -> activity.phoneCustomCategoriesLayout.getChildCount() == 2);
        assertEquals(Color.RED, backgroundColor(activity));
        // The category view holds two children, with the note's text in the second (index 1).
        LinearLayout category = activity.phoneCustomCategoriesLayout.findViewWithTag(-1);
        assertEquals(2, category.getChildCount());
        assertEquals("Buy milk", ((TextView) category.getChildAt(1)).getText().toString());
        assertEquals("Buy milk", ((TextView) activity.phoneCustomCategoriesLayout.findViewById(5)).getText().toString());
    }

    @Test
    public void addsACategoryFromTheMenuOnceAndDoneSavesTheLayout() {
        CustomLayoutActivity activity = start("1");
        // The menu actions are exercised only after the layout has been measured, which
        // layoutWidth > 0 shows.
        waitFor(() -> activity.layoutWidth > 0);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(shadow.clickMenuItem(R.id.action_bar_add_custom_category));
        // The first pick opens a second popup; picking 1 then 2 adds category 2, found under tag
        // -2 (the tag is the negated category number).
        pick(ShadowPopupMenu.getLatestPopupMenu(), 1);
        pick(ShadowPopupMenu.getLatestPopupMenu(), 2);
        assertNotNull(activity.phoneCustomCategoriesLayout.findViewWithTag(-2));

        // Repeating the same two picks adds nothing and only shows the duplicate toast.
        shadow.clickMenuItem(R.id.action_bar_add_custom_category);
        pick(ShadowPopupMenu.getLatestPopupMenu(), 1);
        pick(ShadowPopupMenu.getLatestPopupMenu(), 2);
        assertEquals("Category already added", ShadowToast.getTextOfLatestToast());

        // Done stores NOTES_LAYOUT1 = 4 and a categories string starting with the added category
        // 2. The notes key becomes an empty string because no note was placed. The activity then
        // returns RESULT_OK and finishes.
        shadow.clickMenuItem(R.id.action_bar_done_customizing);
        assertEquals(4, prefs().getInt("NOTES_LAYOUT1", 0));
        assertTrue(prefs().getString("CUSTOM_NOTES_LAYOUT_CATEGORIES1", "").startsWith("!2;-2,-2;"));
        assertEquals("", prefs().getString("CUSTOM_NOTES_LAYOUT_NOTES1", "x"));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithNothingPlacedSavesNothingAndSaysSo() {
        CustomLayoutActivity activity = start("2");
        waitFor(() -> activity.layoutWidth > 0);
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_bar_done_customizing);
        assertEquals(activity.getString(R.string.empty_custom_notes_layout_notice), ShadowToast.getTextOfLatestToast());
        // Neither NOTES_LAYOUT2 is written nor does the activity finish when nothing is placed.
        assertTrue(!prefs().contains("NOTES_LAYOUT2"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void placingANoteShowsTheScreenSwitchWhichCarriesTheNoteAndTheBarsHide() {
        // Screen 2 already holds category 3, which should appear as tag -3 once the lock screen is
        // picked.
        prefs().edit().putString("CUSTOM_NOTES_LAYOUT_CATEGORIES2", "!3;-2,-2;10,20" + STYLE + "!").commit();
        // The three-element extra starts the screen for the single seeded note; it opens over the
        // green home image with the screen switch bar visible.
        CustomLayoutActivity activity = start("-1", "Buy milk", "5");
        waitFor(() -> activity.phoneCustomCategoriesLayout.findViewById(5) != null);
        assertEquals(View.VISIBLE, activity.whichScreenBar.getVisibility());
        assertEquals(Color.GREEN, backgroundColor(activity));

        // Switching to the lock screen reloads screen 2's saved layout over the red image and
        // keeps the note view with id 5.
        activity.lockScreenBtn.performClick();
        waitFor(() -> activity.phoneCustomCategoriesLayout.findViewWithTag(-3) != null);
        assertEquals(Color.RED, backgroundColor(activity));
        assertEquals(2, activity.screenIndex);
        assertEquals("Buy milk", ((TextView) activity.phoneCustomCategoriesLayout.findViewById(5)).getText().toString());

        // Hiding the bars makes the switch bar invisible and sets the fullscreen system UI flag on
        // the decor view.
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_bar_hide_bars);
        assertEquals(View.INVISIBLE, activity.whichScreenBar.getVisibility());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void shownNotesNumberPastTheIntMaximumKeepsItsFirstEightDigits() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog needs a host activity; the 2 selects the screen whose SHOWN_NOTES_NUM2 key is
        // written.
        NotesNumDialog numDialog = new NotesNumDialog(host, 2);
        // Ten nines exceed Integer.MAX_VALUE (2147483647); the test expects 99999999, the first
        // eight digits, to be stored.
        numDialog.editText.setText("9999999999");
        numDialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(99999999, prefs().getInt("SHOWN_NOTES_NUM2", 0));
    }
}
