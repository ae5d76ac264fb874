/*
 * Tests the category screen, CategoriesActivity, which opens on a long press of a category's tab
 * on the notes page. Each test seeds three notes in the database, puts notes 9 then 4 in category
 * 1, and starts the app. openCategory catches the intent MainActivity started for a result and
 * builds the screen from it. back hands the screen's result to MainActivity as Android would, so
 * the tests can check the notes page and the category bar afterwards. A category's notes are
 * stored as ids between semicolons under CATEGORY_<id>, and that order is the display order; its
 * name is stored under CATEGORY_NAME_<id>.
 */
package com.calmetro.app;

import static com.calmetro.app.AppTestSupport.find;
import static com.calmetro.app.AppTestSupport.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.TrashNote;
import app.callbacks.NoteItem;
import dao.NoteDao;

@RunWith(RobolectricTestRunner.class)
public class CategoriesScreenTest {
    /**
     * The intent that opened the screen is kept so results can be delivered under its request
     * code.
     */
    private MainActivity main;
    private ShadowActivity.IntentForResult opened;

    /**
     * Used only inside onDatabaseThread, which runs each database call on the app's database
     * executor.
     */
    private static NoteDao dao() {
        return NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao();
    }

    private static SharedPreferences prefs() {
        return AppTestSupport.prefs();
    }

    /** Notes 4 "four", 5 "five", 9 "nine"; category 1 holds ";9;4;"; the app started. */
    private void startWithNotes() throws Exception {
        AppTestSupport.skipFirstRun();
        prefs().edit().putString("CATEGORY_1", ";9;4;").commit();
        // The database instance is dropped before the inserts, so they reach this test's database
        // rather than one left open by an earlier test.
        AppTestSupport.resetDatabase();
        AppTestSupport.onDatabaseThread(() -> {
            dao().insert(new NoteItem("four", 4, "2026-01-04 10:00:00"));
            dao().insert(new NoteItem("five", 5, "2026-01-05 10:00:00"));
            dao().insert(new NoteItem("nine", 9, "2026-01-09 10:00:00"));
        });
        main = AppTestSupport.startApp();
        // populateCategoryBar finds the bar only while the notes page is attached, so the page is
        // shown before any tab is looked up.
        main.showNotesPage();
        AppTestSupport.idle();
    }

    /** Long-presses the category's tab on the notes page and starts the screen MainActivity asks for. */
    private CategoriesActivity openCategory(int id) {
        // Each tab is tagged with its category id.
        main.categoryBar.findViewWithTag(id).performLongClick();
        opened = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, opened.requestCode);
        CategoriesActivity screen = Robolectric.buildActivity(CategoriesActivity.class, opened.intent).setup().get();
        // The notes load in the background, so the test polls until the first row appears.
        AppTestSupport.waitFor(() -> screen.notesLayout.getChildCount() > 0);
        return screen;
    }

    /** Presses back on the screen and hands its result to MainActivity, as Android does. */
    private int back(CategoriesActivity screen) {
        screen.onBackPressed();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Shadows.shadowOf(main).receiveResult(opened.intent, shadow.getResultCode(), shadow.getResultIntent());
        AppTestSupport.idle();
        return shadow.getResultCode();
    }



    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void openingACategoryListsItsNotesInItsOrder() throws Exception {
        startWithNotes();
        CategoriesActivity screen = openCategory(1);
        // The rows follow the stored order ";9;4;", not the id order. Note 5 is absent because it
        // is in no category.
        assertEquals("nine four", rows(screen.notesLayout));
        // With no CATEGORY_NAME_1 stored, the title falls back to entry 1 of the category_names
        // array.
        assertEquals(main.getResources().getStringArray(R.array.category_names)[1], screen.getSupportActionBar().getTitle());
    }

    @Test
    public void notesPickedInSelectNotesAreAddedOnce() throws Exception {
        startWithNotes();
        CategoriesActivity screen = openCategory(1);
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_import_unassigned_notes);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        SelectNotesActivity select = Robolectric.buildActivity(SelectNotesActivity.class, pick.intent).setup().get();
        // The picker lists all three notes, including those already in the category. Each row's
        // view id is its note id, which is what the clicks below use.
        AppTestSupport.waitFor(() -> select.linearLayout.getChildCount() == 3);
        click(select, 5);
        click(select, 9);
        click(select, R.id.doneBSn);
        ShadowActivity result = Shadows.shadowOf(select);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        String selected = result.getResultIntent().getStringExtra("SELECTED_NOTES");
        // Both orders are accepted because the test does not pin the order in which the selection
        // is returned.
        assertTrue(selected, selected.equals(";5;9;") || selected.equals(";9;5;"));
        Shadows.shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, result.getResultIntent());
        AppTestSupport.waitFor(() -> screen.notesLayout.getChildCount() == 3);
        // Note 9 is already in the category and is not added again. Note 5 is appended at the end.
        assertEquals("nine four five", rows(screen.notesLayout));

        // up in the picker returns nothing, and the category stays as it is
        SelectNotesActivity again = Robolectric.buildActivity(SelectNotesActivity.class, pick.intent).setup().get();
        Shadows.shadowOf(again).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(again).getResultCode());
        assertNull(Shadows.shadowOf(again).getResultIntent());
        String before = prefs().getString("CATEGORY_1", null);
        Shadows.shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result with no intent must leave the stored category untouched.
        assertEquals(before, prefs().getString("CATEGORY_1", null));
    }

    @Test
    public void aSelectedNoteMovesUpAndTheOrderIsKeptWhenSelectionEnds() throws Exception {
        startWithNotes();
        CategoriesActivity screen = openCategory(1);
        // The long press selects note 4 and shows the bottom bar with the move buttons.
        screen.findViewById(4).performLongClick();
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, screen.bottom_bar.getVisibility());
        click(screen, R.id.category_move_up_btn);
        assertEquals("four nine", rows(screen.notesLayout));
        click(screen, R.id.category_cancel_btn);
        // The cancel button ends the selection and writes the new order ";4;9;" to preferences.
        assertEquals(";4;9;", prefs().getString("CATEGORY_1", null));
        assertEquals(View.INVISIBLE, screen.bottom_bar.getVisibility());

        // a move still shown when back leaves is kept as well; back reports the change, and the
        // notes page shows the category in its new order
        screen.findViewById(4).performLongClick();
        AppTestSupport.idle();
        click(screen, R.id.category_move_down_btn);
        assertEquals(Activity.RESULT_OK, back(screen));
        assertEquals(";9;4;", prefs().getString("CATEGORY_1", null));
        assertEquals("nine four", rows(main.noteListLayout));
    }

    @Test
    public void removingSelectedNotesKeepsThemInTheNotesList() throws Exception {
        startWithNotes();
        CategoriesActivity screen = openCategory(1);
        screen.findViewById(9).performLongClick();
        AppTestSupport.idle();
        // Once a note is selected, a plain click adds another note to the selection.
        click(screen, 4);
        // several notes selected: the move buttons are gone
        assertNull(screen.findViewById(R.id.category_move_up_btn));
        click(screen, R.id.category_delete_btn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The keep-in-notes-list box starts out checked.
        assertTrue(find(dialog.getWindow().getDecorView(), CheckBox.class).isChecked());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(0, screen.notesLayout.getChildCount());
        // A category with no notes is stored as a single ";".
        assertEquals(";", prefs().getString("CATEGORY_1", null));
        List<NoteItem> left = new ArrayList<>();
        AppTestSupport.onDatabaseThread(() -> left.addAll(dao().getAllNotes()));
        // All three notes are still in the notes table, because the box was checked.
        assertEquals(3, left.size());
    }

    @Test
    public void deletingANoteWithTheBoxUncheckedMovesItToTheTrash() throws Exception {
        startWithNotes();
        // Putting note 9 in category 2 as well shows that the trash path removes the note from
        // every category, not just the open one.
        prefs().edit().putString("CATEGORY_2", ";9;").commit();
        CategoriesActivity screen = openCategory(1);
        screen.findViewById(9).performLongClick();
        AppTestSupport.idle();
        click(screen, R.id.category_delete_btn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Unchecking the box also stores KEEP_IN_NOTES_LIST_CHECK as false, as the next check
        // shows.
        find(dialog.getWindow().getDecorView(), CheckBox.class).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertFalse(prefs().getBoolean("KEEP_IN_NOTES_LIST_CHECK", true));
        List<TrashNote> trash = new ArrayList<>();
        // The move to the trash runs on the database thread, so the trash table is read again on
        // each poll until it holds one entry.
        AppTestSupport.waitFor(() -> {
            try {
                AppTestSupport.onDatabaseThread(() -> { trash.clear(); trash.addAll(dao().getTrashNotes()); });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return trash.size() == 1;
        });
        assertEquals("nine", trash.get(0).note);
        List<NoteItem> nine = new ArrayList<>();
        AppTestSupport.onDatabaseThread(() -> nine.addAll(dao().loadNotes(Arrays.asList(9))));
        assertTrue(nine.isEmpty());
        assertEquals(";4;", prefs().getString("CATEGORY_1", null));
        // Both category lists lose note 9: ";9;4;" becomes ";4;" and ";9;" becomes ";".
        assertEquals(";", prefs().getString("CATEGORY_2", null));
    }

    @Test
    public void renamingACategoryStoresTheNameAndShowsIt() throws Exception {
        startWithNotes();
        CategoriesActivity screen = openCategory(1);
        // Menu item 10 opens the rename dialog.
        Shadows.shadowOf(screen).clickMenuItem(10);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class);
        // The dialog's field is filled in with the category's current name.
        assertEquals(main.getResources().getStringArray(R.array.category_names)[1], name.getText().toString());
        name.setText("Shopping");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals("Shopping", prefs().getString("CATEGORY_NAME_1", null));
        assertEquals("Shopping", screen.getSupportActionBar().getTitle());
        back(screen);
        assertEquals("Shopping", ((TextView) main.categoryBar.findViewWithTag(1)).getText().toString());
    }

    @Test
    public void deletingACategoryDropsItsKeysAndBoxesAndItsTab() throws Exception {
        startWithNotes();
        // Category 7 is listed, holds note 4, has a name and appears as a C7 entry in both layout
        // strings, so each place the delete has to clear is seeded.
        prefs().edit().putString("ALL_NOTES_CATEGORIES", ";5;7;").putString("CATEGORY_7", ";4;")
                .putString("CATEGORY_NAME_7", "Work")
                .putString("CUSTOM_NOTES_LAYOUT_VIEWS1", "!N4;1;1;0;0!C7;10;20;30;40!N9;2;2;0;0!")
                .putString("CUSTOM_NOTES_LAYOUT_VIEWS2", "!C7;1;2;3;4!").commit();
        // Reloading rebuilds the category bar, so tab 7 exists before openCategory looks it up.
        main.reloadNotes(false);
        AppTestSupport.idle();
        CategoriesActivity screen = openCategory(7);
        // Menu item 11 deletes the category and finishes the screen right away.
        Shadows.shadowOf(screen).clickMenuItem(11);
        assertTrue(screen.isFinishing());
        assertEquals(";5;", prefs().getString("ALL_NOTES_CATEGORIES", null));
        assertFalse(prefs().contains("CATEGORY_7"));
        assertFalse(prefs().contains("CATEGORY_NAME_7"));
        // Only the C7 entries are dropped: "!N4;1;1;0;0!C7;10;20;30;40!N9;2;2;0;0!" loses its
        // middle entry, and "!C7;1;2;3;4!" shrinks to "!".
        assertEquals("!N4;1;1;0;0!N9;2;2;0;0!", prefs().getString("CUSTOM_NOTES_LAYOUT_VIEWS1", null));
        assertEquals("!", prefs().getString("CUSTOM_NOTES_LAYOUT_VIEWS2", null));
        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        Shadows.shadowOf(main).receiveResult(opened.intent, shadow.getResultCode(), shadow.getResultIntent());
        AppTestSupport.idle();
        // After the result arrives, the bar has no tab 7 and still has tab 5.
        assertNull(main.categoryBar.findViewWithTag(7));
        assertTrue(main.categoryBar.findViewWithTag(5) != null);
    }

    @Test
    public void upWithoutChangesReturnsCodeOneWithTheCategoryId() throws Exception {
        startWithNotes();
        CategoriesActivity screen = openCategory(1);
        Shadows.shadowOf(screen).clickMenuItem(android.R.id.home);
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // RESULT_FIRST_USER is 1, so up with no changes sends code 1 together with the id of the
        // category that was open.
        assertEquals(Activity.RESULT_FIRST_USER, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("ADDED_CATEGORY_ID", 0));
    }
}
