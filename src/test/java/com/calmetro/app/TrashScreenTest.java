/*
 * Drives the trash screen end to end: each test seeds the database with one live note and some
 * trashed ones, starts MainActivity, opens TrashActivity from the drawer and, on back, hands its
 * result to MainActivity by hand. Selection is read from each row's Boolean tag and from the
 * visibility of placeholderLayout, and database contents are read back through the DAO on the
 * database thread. The result code tells MainActivity whether to reload: RESULT_OK after a restore
 * or delete, RESULT_CANCELED for an empty trash left untouched.
 */
package com.calmetro.app;

import static com.calmetro.app.AppTestSupport.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.callbacks.TrashNote;
import app.callbacks.NoteItem;
import dao.NoteDao;

@RunWith(RobolectricTestRunner.class)
public class TrashScreenTest {
    private MainActivity main;
    /**
     * Kept from openTrash so that back can deliver TrashActivity's result against the same intent.
     */
    private ShadowActivity.IntentForResult opened;

    /**
     * Each call fetches the DAO from the NoteDB singleton of the test application.
     */
    private static NoteDao dao() {
        return NoteDB.getInstance(RuntimeEnvironment.getApplication()).noteDao();
    }

    /** A live note 1 "live"; the trash holds the given texts; the app started. */
    private void startWithTrash(String... trashed) throws Exception {
        // Order matters: the database is cleared and seeded before startApp, so MainActivity loads
        // only these notes.
        AppTestSupport.skipFirstRun();
        AppTestSupport.resetDatabase();
        AppTestSupport.onDatabaseThread(() -> {
            // The live note takes id 1, so any restored note must get another id.
            dao().insert(new NoteItem("live", 1, "2026-01-01 10:00:00"));
            for (String text : trashed) {
                // Every trashed note is added with 0 as its second value.
                dao().insertTrashNote(new TrashNote(text, 0));
            }
        });
        main = AppTestSupport.startApp();
        main.showNotesPage();
        AppTestSupport.idle();
    }

    /** Picks Trash in the drawer and starts the screen MainActivity asks for. */
    private TrashActivity openTrash() {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_trash, 0);
        // Robolectric only records the request, so the trash screen is built below from the
        // captured intent; request code 3 is the one MainActivity uses for it.
        opened = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, opened.requestCode);
        TrashActivity trash = Robolectric.buildActivity(TrashActivity.class, opened.intent).setup().get();
        AppTestSupport.idle();
        return trash;
    }

    /**
     * Robolectric does not route results between separately built activities, so the result code
     * and intent set by onBackPressed are passed to MainActivity through receiveResult; the code
     * is returned for the test to check.
     */
    private int back(TrashActivity trash) {
        trash.onBackPressed();
        ShadowActivity shadow = Shadows.shadowOf(trash);
        Shadows.shadowOf(main).receiveResult(opened.intent, shadow.getResultCode(), shadow.getResultIntent());
        AppTestSupport.idle();
        return shadow.getResultCode();
    }


    private static void click(View view) {
        view.performClick();
        AppTestSupport.idle();
    }

    private static List<String> trashTexts() throws Exception {
        List<String> texts = new ArrayList<>();
        // Texts are gathered into a local list because the lambda runs through the database-thread
        // helper and cannot return a value.
        AppTestSupport.onDatabaseThread(() -> dao().getTrashNotes().forEach(n -> texts.add(n.note)));
        return texts;
    }

    private static List<NoteItem> notes() throws Exception {
        List<NoteItem> notes = new ArrayList<>();
        AppTestSupport.onDatabaseThread(() -> notes.addAll(dao().getAllNotes()));
        return notes;
    }

    @Test
    public void theTrashListsTheDeletedNotes() throws Exception {
        startWithTrash("old a", "old b");
        TrashActivity trash = openTrash();
        // Rows appear after an asynchronous load, so the test waits for both before reading them.
        AppTestSupport.waitFor(() -> trash.notesLayout.getChildCount() == 2);
        assertEquals("old a old b", rows(trash.notesLayout));
        // An invisible placeholderLayout means no row is selected.
        assertEquals(View.INVISIBLE, trash.placeholderLayout.getVisibility());
    }

    @Test
    public void anEmptyTrashShowsNoRowsAndBackAsksForNoReload() throws Exception {
        startWithTrash();
        TrashActivity trash = openTrash();
        // With nothing trashed no row loads, so no wait is needed.
        assertEquals(0, trash.notesLayout.getChildCount());
        assertEquals(Activity.RESULT_CANCELED, back(trash));
    }

    @Test
    public void rowsAreSelectedByLongPressAndTapAndCancelClearsThem() throws Exception {
        startWithTrash("old a", "old b");
        TrashActivity trash = openTrash();
        AppTestSupport.waitFor(() -> trash.notesLayout.getChildCount() == 2);
        View first = trash.notesLayout.getChildAt(0);
        View second = trash.notesLayout.getChildAt(1);
        // A long press starts selection mode and shows placeholderLayout; after that, a plain tap
        // adds a row to the selection.
        first.performLongClick();
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, trash.placeholderLayout.getVisibility());
        click(second);
        assertEquals(Boolean.TRUE, first.getTag());
        assertEquals(Boolean.TRUE, second.getTag());
        // Cancel hides the bar and sets every row's tag back to false.
        click(trash.findViewById(R.id.btnCancel));
        assertEquals(View.INVISIBLE, trash.placeholderLayout.getVisibility());
        assertEquals(Boolean.FALSE, first.getTag());
        assertEquals(Boolean.FALSE, second.getTag());
    }

    @Test
    public void restoredNotesLeaveTheTrashAndGetFreeIds() throws Exception {
        startWithTrash("old a", "old b");
        TrashActivity trash = openTrash();
        AppTestSupport.waitFor(() -> trash.notesLayout.getChildCount() == 2);
        trash.notesLayout.getChildAt(0).performLongClick();
        AppTestSupport.idle();
        click(trash.findViewById(R.id.btnRestore));
        // Restoring removes the row from the list and leaves selection mode.
        AppTestSupport.waitFor(() -> trash.notesLayout.getChildCount() == 1);
        assertEquals("old b", rows(trash.notesLayout));
        assertEquals(View.INVISIBLE, trash.placeholderLayout.getVisibility());
        assertEquals(List.of("old b"), trashTexts());
        List<NoteItem> notes = notes();
        assertEquals(2, notes.size());
        // The order of getAllNotes is not assumed; the restored note is whichever one is not
        // "live".
        NoteItem restored = notes.get(0).note.equals("live") ? notes.get(1) : notes.get(0);
        assertEquals("old a", restored.note);
        assertFalse(restored.id == 1);
        // CATEGORY_0 holds ids between semicolons, as in ";1;2;", and looking for ";id;" avoids
        // matching id 2 inside 12. The default ";" makes a missing key fail.
        assertTrue(AppTestSupport.prefs().getString("CATEGORY_0", ";").contains(";" + restored.id + ";"));

        assertEquals(Activity.RESULT_OK, back(trash));
        // MainActivity reloads after RESULT_OK, and noteTexts is keyed by note id.
        AppTestSupport.waitFor(() -> main.noteTexts.size() == 2);
        assertEquals("old a", main.noteTexts.get(restored.id));
        assertEquals("live", main.noteTexts.get(1));
    }

    @Test
    public void deletedForGoodNotesLeaveTheTrashOnly() throws Exception {
        startWithTrash("old a", "old b");
        TrashActivity trash = openTrash();
        AppTestSupport.waitFor(() -> trash.notesLayout.getChildCount() == 2);
        trash.notesLayout.getChildAt(1).performLongClick();
        AppTestSupport.idle();
        click(trash.findViewById(R.id.btnDelete));
        AppTestSupport.waitFor(() -> trash.notesLayout.getChildCount() == 1);
        assertEquals(List.of("old a"), trashTexts());
        // Deleting for good touches only the trash, so the live note stays the only note.
        assertEquals(1, notes().size());
        assertEquals(Activity.RESULT_OK, back(trash));
    }
}
