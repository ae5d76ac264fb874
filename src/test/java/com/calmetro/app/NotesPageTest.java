/*
 * Drives MainActivity under Robolectric the way a user would. Most tests first seed the database
 * and shared preferences, then start the app through start(), click views, and let queued
 * main-thread work run with idle or await before checking three things: the views, the preference
 * strings and the rows read back on the database thread. Categories are kept in preferences as
 * ";id;id;" strings, and ";" is the empty form. Tabs are found by their category-id tag (-1 for
 * all notes, -2 for the add tab), and note views are found by their note id. The helpers at the
 * end do all of the waiting, seeding and view lookup.
 */
package com.calmetro.app;

import static com.calmetro.app.AppTestSupport.find;



import static com.calmetro.app.AppTestSupport.idle;
import static com.calmetro.app.AppTestSupport.prefs;
import static com.calmetro.app.AppTestSupport.skipFirstRun;
import static com.calmetro.app.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.TrashNote;
import app.callbacks.NoteItem;
import dao.NoteDao;

/** The notes page: MainActivity's start and its note jobs, each driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NotesPageTest {

    // ---- Launch ----

    @Test
    public void bottomBarAndBackSwitchBetweenTheNotesAndThePreviewPage() {
        // Without skipFirstRun the start shows the policy dialog and builds no views until it is
        // accepted, as the first-run test shows.
        AppTestSupport.skipFirstRun();
        MainActivity activity = AppTestSupport.startApp();
        activity.findViewById(R.id.previewButton).performClick();
        // The page switch completes on later main-thread work, so the test polls for it; page 1 is
        // the preview and page 0 is the notes page.
        AppTestSupport.waitFor(() -> activity.currentPage == 1);
        activity.findViewById(R.id.bottomBarBackBtn).performClick();
        AppTestSupport.idle();
        assertEquals(0, activity.currentPage);
        // back from the notes page goes to the preview, from the lock preview to the home one
        activity.onBackPressed();
        assertEquals(1, activity.currentPage);
        // Screen 2 is the lock preview; one back press returns the preview to screenType 1, the
        // home preview.
        activity.previewSettings.selectScreen(2);
        activity.onBackPressed();
        assertEquals(1, activity.previewSettings.screenType);
        // Only the third back press, made from the home preview, finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchTakesTheThemeFromThemeStatus() {
        skipFirstRun();
        // A theme_status of 1 forces the light theme: dark content text (black at alpha 0xDE), and
        // current_theme_dark is stored as false.
        prefs().edit().putInt("theme_status", 1).commit();
        assertEquals(0xDE000000, contentTextColor(startApp()));
        assertFalse(prefs().getBoolean("current_theme_dark", true));

        // With no theme_status stored, the start falls back to the dark theme and white text.
        prefs().edit().remove("theme_status").commit();
        assertEquals(0xDEFFFFFF, contentTextColor(startApp()));
        assertTrue(prefs().getBoolean("current_theme_dark", false));

        // A theme_status of 0 follows the system night qualifier, so switching the qualifier
        // between starts flips the text colour.
        prefs().edit().putInt("theme_status", 0).commit();
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(0xDEFFFFFF, contentTextColor(startApp()));
        RuntimeEnvironment.setQualifiers("+notnight");
        assertEquals(0xDE000000, contentTextColor(startApp()));
        assertFalse(prefs().getBoolean("current_theme_dark", true));
    }

    @Test
    public void firstRunPolicyContinueOpensTheNotesPageThenThePreviewOnBlackBaseImages() throws Exception {
        // skipFirstRun is not called here, so the policy dialog appears and the category bar is
        // still null. FIRST_OPEN and POLICY are already stored as false while the dialog is
        // showing.
        MainActivity activity = startApp();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertNull(activity.categoryBar);
        assertFalse(prefs().getBoolean("FIRST_OPEN", true));
        assertFalse(prefs().getBoolean("POLICY", true));

        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.currentPage == 1);
        // Six tabs with no saved categories: all notes (-1), the four fixed categories 0 to 3, and
        // the add tab (-2). One saved category makes seven, as in categoryTabsShowTheirNotes.
        assertEquals(6, activity.categoryBar.getChildCount());
        assertTrue(prefs().getBoolean("launch_into_preview", false));
        assertEquals(3, prefs().getInt("first_time_tutorial", 0));
        assertTrue(prefs().getBoolean("FIRST_TIME_BACKGROUND", false));
        File images = activity.getDir("imageDir", 0);
        assertTrue(new File(images, "homeWP.PNG").exists());
        assertTrue(new File(images, "lockWP.PNG").exists());
        // Two wallpaper_ids_table rows, matching the two images written above.
        assertEquals(2, count("SELECT * FROM wallpaper_ids_table"));

        // Later starts skip the policy (the views are built at once) and open on the preview.
        MainActivity again = startApp();
        assertNotNull(again.noteListLayout);
        assertEquals(1, again.currentPage);
        // Each start applies the layout to both screens in the background; waiting for the last
        // pass keeps its callbacks out of the next test.
        for (MainActivity started : new MainActivity[] {activity, again}) {
            await(() -> started.previewSettings.spinningDialog != null
                    && !started.previewSettings.spinningDialog.dialog.isShowing() && !started.previewSettings.isReloading);
        }
    }

    @Test
    public void updatedPolicyNoticeOffersThePolicyWithACloseButton() {
        // FIRST_OPEN false skips the policy dialog, and FIRST_TIME_BACKGROUND true skips the
        // first-run background setup, which leaves the update notice as the dialog shown.
        prefs().edit().putBoolean("FIRST_OPEN", false).putBoolean("FIRST_TIME_BACKGROUND", true).commit();
        MainActivity activity = startApp();
        await(() -> activity.categoryBar != null);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The notice's flag is already stored as false while the notice is still showing, so the
        // notice is offered once.
        assertFalse(prefs().getBoolean("UPDATED_POLICY_1_2025", true));

        // The notice's negative button opens a separate policy dialog, whose positive button is
        // labelled with the close string.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(notice, policy);
        assertEquals(activity.getString(R.string.dialog_close_main), policy.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(policy.isShowing());
        // Closing that policy dialog leaves the app on the notes page (page 0).
        assertEquals(0, activity.currentPage);
    }

    // ---- Notes ----

    @Test
    public void addNoteTakesTheFirstFreeIdAndRefusesDuplicateAndEmptyText() throws Exception {
        // Ids 1, 2 and 4 are taken, so the first free id is 3. The new note is the newest, which
        // gives the list order 3, 4 (12:00), 2 (11:00), 1 (10:00).
        seed(new NoteItem("one", 1, "2000-01-01 10:00:00"), new NoteItem("two", 2, "2000-01-01 11:00:00"),
                new NoteItem("four", 4, "2000-01-01 12:00:00"));
        MainActivity activity = start();

        typeAndSave(activity, "  buy milk ");
        await(() -> activity.noteTexts.containsKey(3));
        // The text is saved trimmed: "  buy milk " becomes "buy milk".
        assertEquals("buy milk", activity.noteTexts.get(3));
        assertEquals(Arrays.asList(3, 4, 2, 1), listedIds(activity));
        assertEquals("buy milk", text(rows(), 3));

        typeAndSave(activity, "buy milk");
        assertEquals("This note already exists.", ShadowToast.getTextOfLatestToast());
        // A duplicate text only raises a toast; the dialog stays open so it can be edited.
        assertTrue(activity.addNoteDialog.alertDialog.isShowing());

        activity.addNoteDialog.noteTextET.setText("   ");
        // Text that is only blanks closes the dialog without saving, so four rows and four notes
        // remain.
        click(activity.addNoteDialog.alertDialog.findViewById(R.id.saveButton));
        assertFalse(activity.addNoteDialog.alertDialog.isShowing());
        assertEquals(4, rows().size());
        assertEquals(4, activity.noteTexts.size());
    }

    @Test
    public void newNoteGoesToTheCategoryChosenFromTheDialogPopup() throws Exception {
        seed(new NoteItem("one", 1, "2000-01-01 10:00:00"));
        prefs().edit().putString("CATEGORY_3", ";1;").commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.bottom_footer_add_bottom_button));
        activity.addNoteDialog.noteTextET.setText("call mum");
        TextView categoryButton = activity.addNoteDialog.dialogAddToCategoryBtn;
        click(categoryButton);
        ListView popup = latestPopupList();
        // The popup holds one entry for each fixed category, 0 to 3.
        assertEquals(4, popup.getAdapter().getCount());
        // Item 0 files into CATEGORY_0, the queue, and carries the queue tab's name.
        assertEquals(tab(activity, 0).getText().toString(), popup.getAdapter().getItem(0).toString());
        // Position 3 files the note into CATEGORY_3, and the button then shows that category's
        // name.
        popup.performItemClick(null, 3, 3);
        idle();
        assertEquals(activity.getResources().getStringArray(R.array.category_names)[3], categoryButton.getText().toString());

        click(activity.addNoteDialog.alertDialog.findViewById(R.id.saveButton));
        await(() -> activity.noteTexts.containsKey(2));
        // The new id is appended to the end of the category string: ";1;" becomes ";1;2;".
        assertEquals(";1;2;", prefs().getString("CATEGORY_3", null));
        click(tab(activity, 3));
        // Inside a category the notes follow the order of the stored string, not the newest-first
        // order of the all-notes list.
        assertEquals(Arrays.asList(1, 2), listedIds(activity));

        // Inside a category the dialog offers no popup: the note goes to the shown category.
        click(activity.findViewById(R.id.bottom_footer_add_bottom_button));
        click(categoryButton);
        // The button still shows category 3's name after the click, which shows that no popup
        // replaced the choice.
        assertEquals(activity.getResources().getStringArray(R.array.category_names)[3], categoryButton.getText().toString());
        activity.addNoteDialog.noteTextET.setText("third");
        click(activity.addNoteDialog.alertDialog.findViewById(R.id.saveButton));
        await(() -> activity.noteTexts.containsKey(3));
        assertEquals(";1;2;3;", prefs().getString("CATEGORY_3", null));
        assertEquals(Arrays.asList(1, 2, 3), listedIds(activity));
    }

    @Test
    public void editNoteSavesTheNewTextUnderTheSameId() throws Exception {
        seed(new NoteItem("old text", 5, "2000-01-01 10:00:00"));
        MainActivity activity = start();
        // performLongClick returns false here, yet after idle the selection bar is up, which the
        // click on selNotes_edit relies on.
        assertFalse(note(activity, 5).performLongClick());
        idle();
        click(activity.findViewById(R.id.selNotes_edit));
        EditText field = activity.addNoteDialog.noteTextET;
        assertEquals("old text", field.getText().toString());
        field.setText("new text");
        click(activity.addNoteDialog.alertDialog.findViewById(R.id.saveButton));
        await(() -> "new text".equals(activity.noteTexts.get(5)));
        // The same view (id 5) shows the new text, and only one database row exists afterwards, so
        // the edit replaced the note instead of adding one.
        assertEquals("new text", note(activity, 5).getText().toString());
        List<NoteItem> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("new text", text(rows, 5));
    }

    @Test
    public void favouriteTogglesTheFlagBackgroundAndIcon() throws Exception {
        seed(new NoteItem("star me", 1, "2000-01-01 10:00:00"));
        MainActivity activity = start();
        note(activity, 1).performLongClick();
        idle();
        View favourite = activity.findViewById(R.id.selNotes_favourite);
        click(favourite);
        // The favourite state is stored per note as NOTE_FAV_PREF_ID<id>.
        assertTrue(prefs().getBoolean("NOTE_FAV_PREF_ID1", false));
        assertEquals(R.drawable.note_background_favourite, resId(note(activity, 1).getBackground()));
        assertEquals(R.mipmap.ic_favourite_on, resId(favourite.getBackground()));
        // The favourite icon carries no tint once it is on.
        assertNull(favourite.getBackgroundTintList());

        click(activity.findViewById(R.id.selNotes_cancel));
        // Cancelling the selection keeps the favourite background on the note.
        assertEquals(R.drawable.note_background_favourite, resId(note(activity, 1).getBackground()));
        note(activity, 1).performLongClick();
        idle();
        favourite = activity.findViewById(R.id.selNotes_favourite);
        // Selecting the note again shows the icon in its on state, matching the stored flag.
        assertEquals(R.mipmap.ic_favourite_on, resId(favourite.getBackground()));
        click(favourite);
        // Toggling off stores false rather than removing the key (the default of true is not
        // returned), unlike deleting a note, which removes the key.
        assertFalse(prefs().getBoolean("NOTE_FAV_PREF_ID1", true));
        assertEquals(R.drawable.note_background_plain, resId(note(activity, 1).getBackground()));
        assertEquals(R.mipmap.ic_favourite_off, resId(favourite.getBackground()));
    }

    @Test
    public void deleteUnderAllNotesMovesTheNoteToTheTrash() throws Exception {
        seed(new NoteItem("keep", 1, "2000-01-01 10:00:00"), new NoteItem("drop", 2, "2000-01-01 11:00:00"));
        prefs().edit().putString("CATEGORY_1", ";1;2;").putBoolean("NOTE_FAV_PREF_ID2", true)
                .putString("CUSTOM_NOTES_LAYOUT_VIEWS2", "!N2;-2;-2;0;0!N1;-2;-2;0;90!").commit();
        MainActivity activity = start();
        note(activity, 2).performLongClick();
        idle();
        // In the all-notes list, selNotes_rename deletes the selected note to the trash without
        // asking.
        click(activity.findViewById(R.id.selNotes_rename));
        await(() -> !activity.noteTexts.containsKey(2));
        assertEquals(Arrays.asList(1), listedIds(activity));
        assertEquals(1, rows().size());
        assertEquals("drop", trash().get(0).note);
        assertEquals(";1;", prefs().getString("CATEGORY_1", null));
        assertFalse(prefs().contains("NOTE_FAV_PREF_ID2"));
        // Deleting note 2 also clears its traces elsewhere: its id leaves CATEGORY_1, its
        // favourite key is removed, and its N2 entry leaves the layout string while the N1 entry
        // stays.
        assertEquals("!N1;-2;-2;0;90!", prefs().getString("CUSTOM_NOTES_LAYOUT_VIEWS2", null));
        assertFalse(activity.inSingleSelect);
    }

    @Test
    public void deleteInsideACategoryEitherOnlyRemovesTheNoteFromItOrDeletesIt() throws Exception {
        seed(new NoteItem("first", 1, "2000-01-01 10:00:00"), new NoteItem("second", 2, "2000-01-01 11:00:00"));
        prefs().edit().putString("CATEGORY_2", ";1;2;").commit();
        MainActivity activity = start();
        click(tab(activity, 2));

        // Keep in the notes list (the default): only the category loses the note.
        note(activity, 1).performLongClick();
        idle();
        click(activity.findViewById(R.id.selNotes_rename));
        android.app.AlertDialog keep = ShadowAlertDialog.getLatestAlertDialog();
        // With the keep box left ticked, confirming only drops the id from CATEGORY_2; both
        // database rows stay.
        keep.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(";2;", prefs().getString("CATEGORY_2", null));
        assertEquals(Arrays.asList(2), listedIds(activity));
        assertEquals(2, rows().size());
        assertFalse(activity.inSingleSelect);

        // Unticked: the note is deleted to the trash.
        note(activity, 2).performLongClick();
        idle();
        click(activity.findViewById(R.id.selNotes_rename));
        android.app.AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        CheckBox keepBox = findCheckBox(delete.getWindow().getDecorView());
        // The box is still ticked by default because the previous confirm kept it that way.
        assertTrue(keepBox.isChecked());
        keepBox.performClick();
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !activity.noteTexts.containsKey(2));
        // The unticked choice is remembered in KEEP_IN_NOTES_LIST_CHECK.
        assertFalse(prefs().getBoolean("KEEP_IN_NOTES_LIST_CHECK", true));
        assertEquals(Arrays.asList(1), ids(rows()));
        assertEquals("second", trash().get(0).note);
        // Once its last id is gone, the category string is left as ";".
        assertEquals(";", prefs().getString("CATEGORY_2", null));
    }

    @Test
    public void multiSelectSelectsSeveralAllCancelsAndDeletesTheSelected() throws Exception {
        seed(new NoteItem("a", 1, "2000-01-01 10:00:00"), new NoteItem("b", 2, "2000-01-01 11:00:00"),
                new NoteItem("c", 3, "2000-01-01 12:00:00"), new NoteItem("d", 4, "2000-01-01 13:00:00"));
        MainActivity activity = start();
        note(activity, 1).performLongClick();
        idle();
        // A plain click while one note is selected adds a second note, which switches to
        // multi-select with a count of 2.
        click(note(activity, 2));
        assertTrue(activity.inMultiSelect);
        TextView counter = activity.findViewById(R.id.ms_notelistcount_textview);
        assertEquals("2", counter.getText().toString());

        // Clicking the counter selects every listed note, so the count goes from 2 to 4.
        click(counter);
        assertEquals("4", counter.getText().toString());
        assertEquals(4, MainActivity.selectedNoteIds(activity).size());

        // ms_select_all ends multi-select here: the selection is emptied and the bottom bar is
        // hidden.
        click(activity.findViewById(R.id.ms_select_all));
        assertFalse(activity.inMultiSelect);
        assertEquals(0, MainActivity.selectedNoteIds(activity).size());
        assertEquals(View.INVISIBLE, activity.bottomBarContainer.getVisibility());

        note(activity, 1).performLongClick();
        idle();
        click(note(activity, 3));
        click(activity.findViewById(R.id.ms_remove));
        await(() -> activity.noteTexts.size() == 2);
        // The list stays newest first (4, 2), while the database returns the rows in id order (2,
        // 4).
        assertEquals(Arrays.asList(4, 2), listedIds(activity));
        assertEquals(Arrays.asList(2, 4), ids(rows()));
        assertEquals(2, trash().size());
        assertFalse(activity.inMultiSelect);
    }

    @Test
    public void selectAllInTheQueueCountsOnlyNotesAndTheyLeaveOnlyTheQueue() throws Exception {
        seed(new NoteItem("a", 1, "2000-01-01 10:00:00"), new NoteItem("b", 2, "2000-01-01 11:00:00"),
                new NoteItem("c", 3, "2000-01-01 12:00:00"));
        prefs().edit().putString("CATEGORY_0", ";1;3;").putString("CATEGORY_2", ";1;3;").commit();
        MainActivity activity = start();
        click(tab(activity, 0));
        note(activity, 1).performLongClick();
        idle();
        click(note(activity, 3));
        TextView counter = activity.findViewById(R.id.ms_notelistcount_textview);
        // The queue tab's list starts with an info line; selecting all counts only the two notes,
        // so the count is 2, not 3.
        click(counter);
        assertEquals("2", counter.getText().toString());
        click(activity.findViewById(R.id.ms_remove));
        // Removing from the queue asks for confirmation; confirming empties CATEGORY_0 and leaves
        // CATEGORY_2 untouched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(";", prefs().getString("CATEGORY_0", null));
        assertEquals(";1;3;", prefs().getString("CATEGORY_2", null));
        // Only the queue info line is left in the list, and all three database rows remain.
        assertEquals(1, activity.noteListLayout.getChildCount());
        assertEquals(3, rows().size());
        assertFalse(activity.inMultiSelect);
    }

    // ---- Categories ----

    @Test
    public void categoryTabsShowTheirNotes() throws Exception {
        seed(new NoteItem("a", 1, "2000-01-01 10:00:00"), new NoteItem("b", 2, "2000-01-01 11:00:00"),
                new NoteItem("c", 3, "2000-01-01 12:00:00"));
        // ALL_NOTES_CATEGORIES lists the user-made categories (here 4), and CATEGORY_NAME_4 gives
        // that category's tab text. CATEGORY_1 names id 9, which has no database row.
        prefs().edit().putString("CATEGORY_0", ";3;").putString("CATEGORY_1", ";1;9;2;")
                .putString("ALL_NOTES_CATEGORIES", ";4;").putString("CATEGORY_4", ";2;")
                .putString("CATEGORY_NAME_4", "Work").commit();
        MainActivity activity = start();
        assertEquals(7, activity.categoryBar.getChildCount());
        assertEquals("Work", tab(activity, 4).getText().toString());

        click(tab(activity, 0));
        TextView queueInfo = (TextView) activity.noteListLayout.getChildAt(0);
        assertEquals(activity.getString(R.string.note_queue_info), queueInfo.getText().toString());
        // The info line takes the dark theme's text colour because no theme_status was stored.
        assertEquals(0xDEFFFFFF, queueInfo.getCurrentTextColor());
        assertEquals(Arrays.asList(3), listedIds(activity));
        click(tab(activity, 1));
        assertEquals(Arrays.asList(1, 2), listedIds(activity));
        // Showing category 1 rewrites its string without id 9, which has no database row.
        assertEquals(";1;2;", prefs().getString("CATEGORY_1", null));
        assertEquals(1, activity.selectedCategoryId);
        click(tab(activity, 4));
        assertEquals(Arrays.asList(2), listedIds(activity));
        click(tab(activity, -1));
        // The all-notes list fills in later, so the test polls until all three notes are listed.
        await(() -> listedIds(activity).size() == 3);
        assertEquals(-1, activity.selectedCategoryId);
    }

    @Test
    public void newCategoryIsNamedStoredAndSelected() throws Exception {
        prefs().edit().putString("ALL_NOTES_CATEGORIES", ";4;").commit();
        MainActivity activity = start();
        // The add tab suggests the next free id: with ";4;" stored, the new category is 5 and its
        // default name is "Category 5".
        click(tab(activity, -2));
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = findEditText(nameDialog.getWindow().getDecorView());
        assertEquals("Category 5", name.getText().toString());
        name.setText("Trips");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(";4;5;", prefs().getString("ALL_NOTES_CATEGORIES", null));
        assertEquals(";", prefs().getString("CATEGORY_5", null));
        assertEquals("Trips", prefs().getString("CATEGORY_NAME_5", null));

        ShadowActivity.IntentForResult sent = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // Request code 21 is used for a newly made category, and the long-press path uses 2.
        assertEquals(21, sent.requestCode);
        assertEquals(5, sent.intent.getIntExtra("whichCategory", 0));
        // The started CategoriesActivity is built and backed out of, and its result is fed back to
        // MainActivity the way the system would deliver it.
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class, sent.intent).setup().get();
        categories.onBackPressed();
        ShadowActivity categoriesShadow = Shadows.shadowOf(categories);
        Shadows.shadowOf(activity).receiveResult(sent.intent, categoriesShadow.getResultCode(), categoriesShadow.getResultIntent());
        idle();
        TextView newTab = tab(activity, 5);
        assertEquals("Trips", newTab.getText().toString());
        // The new tab goes just before the last child, the add tab, and becomes the selected
        // category.
        assertEquals(activity.categoryBar.getChildCount() - 2, activity.categoryBar.indexOfChild(newTab));
        assertEquals(5, activity.selectedCategoryId);
    }

    @Test
    public void longPressOnATabOpensTheCategoryScreenAndItsResultsAreHandled() throws Exception {
        seed(new NoteItem("a", 1, "2000-01-01 10:00:00"), new NoteItem("b", 2, "2000-01-01 11:00:00"));
        prefs().edit().putString("ALL_NOTES_CATEGORIES", ";4;").putString("CATEGORY_4", ";1;")
                .putString("CUSTOM_NOTES_LAYOUT_VIEWS1", "!C4;-2;-2;0;480!").commit();
        MainActivity activity = start();
        click(activity.findViewById(R.id.previewButton));
        assertEquals(1, activity.currentPage);
        // An "!C4...!" entry in the layout string gives the preview a view keyed "C4" for category
        // 4.
        assertTrue(activity.previewSettings.layoutViews.containsKey("C4"));
        click(activity.findViewById(R.id.bottomBarBackBtn));
        assertEquals(0, activity.currentPage);

        // A long press both selects category 4 and opens its CategoriesActivity with request code
        // 2.
        tab(activity, 4).performLongClick();
        idle();
        assertEquals(4, activity.selectedCategoryId);
        ShadowActivity.IntentForResult sent = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, sent.requestCode);
        assertEquals(CategoriesActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(4, sent.intent.getIntExtra("whichCategory", 0));

        // Notes were added on that screen: the category is shown again.
        prefs().edit().putString("CATEGORY_4", ";1;2;").commit();
        // RESULT_OK makes the activity read CATEGORY_4 again, so the note added to the preference
        // string appears.
        Shadows.shadowOf(activity).receiveResult(sent.intent, android.app.Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(Arrays.asList(1, 2), listedIds(activity));

        // The category was deleted there: the bar and the preview lose it.
        prefs().edit().putString("ALL_NOTES_CATEGORIES", ";").remove("CATEGORY_4").commit();
        // A cancelled result after category 4 has left ALL_NOTES_CATEGORIES removes its tab and
        // its preview view, and selection returns to all notes (-1).
        Shadows.shadowOf(activity).receiveResult(sent.intent, android.app.Activity.RESULT_CANCELED, new Intent());
        await(() -> tab(activity, 4) == null);
        assertFalse(activity.previewSettings.layoutViews.containsKey("C4"));
        assertEquals(-1, activity.selectedCategoryId);
    }

    // ---- Loading and sorting ----

    @Test
    public void loadMoreAddsUpToThirtyNotesAtATime() throws Exception {
        NoteItem[] notes = new NoteItem[65];
        for (int i = 0; i < notes.length; i++) {
            // Notes get ids 1 to 65 and times one minute apart (i / 60 hours, i % 60 minutes; i =
            // 64 gives 01:04), so the newest-first order has no ties.
            notes[i] = new NoteItem("note " + i, i + 1, String.format("2000-01-01 %02d:%02d:00", i / 60, i % 60));
        }
        seed(notes);
        MainActivity activity = start();
        assertEquals(30, listedIds(activity).size());
        TextView loadMore = activity.addCategoryView;
        // The load-more view (held in addCategoryView) stays the last child while more notes
        // remain: 30, then 60, then all 65, after which it is removed.
        assertEquals(activity.noteListLayout.getChildCount() - 1, activity.noteListLayout.indexOfChild(loadMore));
        click(loadMore);
        assertEquals(60, listedIds(activity).size());
        assertEquals(activity.noteListLayout.getChildCount() - 1, activity.noteListLayout.indexOfChild(loadMore));
        click(loadMore);
        assertEquals(65, listedIds(activity).size());
        assertEquals(-1, activity.noteListLayout.indexOfChild(loadMore));
    }

    @Test
    public void notesAreListedNewestFirstAndSortedByTextOnRequest() throws Exception {
        seed(new NoteItem("b", 1, "2000-01-01 09:00:00"), new NoteItem("c", 2, "2000-01-01 13:00:00"),
                new NoteItem("a", 3, "2000-01-01 11:00:00"));
        MainActivity activity = start();
        // Newest first by time: 2 (13:00), 3 (11:00), 1 (09:00).
        assertEquals(Arrays.asList(2, 3, 1), listedIds(activity));
        typeAndSave(activity, "newest");
        await(() -> activity.noteTexts.containsKey(4));

        note(activity, 2).performLongClick();
        idle();
        click(activity.findViewById(R.id.noteSortButton));
        latestPopupList().performItemClick(null, 0, 0);
        idle();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // The sort dialog checks the stored NOTES_SORTED_TYPE, which defaults to 0.
        assertEquals(0, sort.getListView().getCheckedItemPosition());
        sort.getListView().performItemClick(null, 1, 1);
        // Sort type 1 orders by text, descending here: "newest", "c", "b", "a" gives ids 4, 2, 1,
        // 3.
        await(() -> listedIds(activity).equals(Arrays.asList(4, 2, 1, 3)));
        // the rows were rebuilt, so the selection made on the old ones has ended
        assertFalse(activity.inSingleSelect);
        assertEquals(1, prefs().getInt("NOTES_SORTED_TYPE", 0));

        prefs().edit().putInt("NOTES_SORTED_TYPE", 0).commit();
        MainActivity restarted = start();
        // After storing 0 again, a fresh start lists by time; the new note 4 is the newest.
        assertEquals(Arrays.asList(4, 2, 3, 1), listedIds(restarted));
    }

    // ---- Helpers ----

    private static MainActivity start() {
        // Returns only once the category bar has children, which is the point where clicks on tabs
        // and notes can work.
        skipFirstRun();
        MainActivity activity = startApp();
        await(() -> activity.categoryBar != null && activity.categoryBar.getChildCount() > 0);
        return activity;
    }

    /**
     * Like AppTestSupport.waitFor, with room for a loaded machine: the first run writes two
     * display-sized images before the preview opens, which can take longer than waitFor's 5 s.
     */
    private static void await(BooleanSupplier condition) {
        // The deadline is 30 s; idle runs queued main-thread work on each pass so the condition
        // can change, and the assertion fails once the deadline has passed.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            idle();
        }
    }

    private static void seed(NoteItem... notes) throws Exception {
        // The database is reset before seeding, so each test sees only the notes it passes in.
        AppTestSupport.resetDatabase();
        AppTestSupport.onDatabaseThread(() -> {
            NoteDao dao = NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao();
            for (NoteItem note : notes) {
                dao.insert(note);
            }
            // The shared instance is closed once the rows are in, before the activity starts.
            NoteDB.instance.close();
        });
    }

    private static List<NoteItem> rows() throws Exception {
        List<NoteItem> rows = new ArrayList<>();
        // The list is filled inside the lambda, so this relies on onDatabaseThread finishing the
        // lambda before it returns.
        AppTestSupport.onDatabaseThread(() -> rows.addAll(NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao().getAllNotes()));
        return rows;
    }

    private static List<TrashNote> trash() throws Exception {
        List<TrashNote> rows = new ArrayList<>();
        AppTestSupport.onDatabaseThread(() -> rows.addAll(NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao().getTrashNotes()));
        return rows;
    }

    private static int count(String sql) throws Exception {
        // A one-element array lets the lambda hand the count back, since a lambda cannot assign a
        // local variable.
        int[] count = new int[1];
        AppTestSupport.onDatabaseThread(() -> {
            android.database.Cursor cursor = NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao().__db.query(sql, null);
            count[0] = cursor.getCount();
            cursor.close();
        });
        return count[0];
    }

    private static String text(List<NoteItem> rows, int id) {
        // Returns null when no row has the id.
        for (NoteItem row : rows) {
            if (row.id == id) {
                return row.note;
            }
        }
        return null;
    }

    private static List<Integer> ids(List<NoteItem> rows) {
        List<Integer> ids = new ArrayList<>();
        for (NoteItem row : rows) {
            ids.add(row.id);
        }
        return ids;
    }

    /** The ids of the note views in the list, top to bottom (info line and load-more left out). */
    private static List<Integer> listedIds(MainActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < activity.noteListLayout.getChildCount(); i++) {
            View child = activity.noteListLayout.getChildAt(i);
            // Only children whose positive id is a key in noteTexts count, which leaves out the
            // queue info line and the load-more view.
            if (child.getId() > 0 && activity.noteTexts.containsKey(child.getId())) {
                ids.add(child.getId());
            }
        }
        return ids;
    }

    private static TextView note(MainActivity activity, int id) {
        // Each note view uses its note id as its view id.
        return activity.noteListLayout.findViewById(id);
    }

    private static TextView tab(MainActivity activity, int id) {
        // Tabs are tagged with their category id; the result is null once a tab is gone, which the
        // deleted-category test waits for.
        return activity.categoryBar.findViewWithTag(id);
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a view that exists but does
        // nothing fails here; idle then runs the work the click queued.
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    private static void typeAndSave(MainActivity activity, String text) {
        click(activity.findViewById(R.id.bottom_footer_add_bottom_button));
        assertTrue(activity.addNoteDialog.alertDialog.isShowing());
        activity.addNoteDialog.noteTextET.setText(text);
        click(activity.addNoteDialog.alertDialog.findViewById(R.id.saveButton));
    }

    private static int contentTextColor(MainActivity activity) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so value.data holds the colour itself rather than a
        // resource id.
        activity.getTheme().resolveAttribute(R.attr.contentTextColor, value, true);
        return value.data;
    }

    private static int resId(Drawable drawable) {
        // Robolectric's shadow records the resource id the drawable was created from, which lets
        // the test compare backgrounds by resource.
        return Shadows.shadowOf(drawable).getCreatedFromResId();
    }

    /** The list of the popup menu shown last (androidx PopupMenu shows it in its own window). */
    @SuppressWarnings("unchecked")
    private static ListView latestPopupList() throws Exception {
        // WindowManagerGlobal keeps the root view of every open window in its private mViews list;
        // reading it by reflection reaches the popup's own window.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        // The list is searched from its end, so the most recently added window with a ListView is
        // returned first.
        for (int i = roots.size() - 1; i >= 0; i--) {
            ListView list = find(roots.get(i), ListView.class);
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no popup list shown");
    }

    private static CheckBox findCheckBox(View root) {
        // AppTestSupport.find searches the view tree under root for the given class; the dialog
        // tests use it on a dialog's decor view.
        return find(root, CheckBox.class);
    }

    private static EditText findEditText(View root) {
        return find(root, EditText.class);
    }
}
