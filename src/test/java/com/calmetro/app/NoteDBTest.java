/*
 * Checks NoteDao's reads and writes under Robolectric. Each test hands its body to
 * AppTestSupport.onDatabaseThread, and each body starts with dao(), which resets the database
 * before fetching the shared NoteDB, so rows from one test never reach the next. The wallpaper
 * check goes through the DAO's insert adapter and its __db handle directly and reads the row back
 * with raw SQL.
 */
package com.calmetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.IntPair;
import app.callbacks.TrashNote;
import app.callbacks.NoteItem;
import app.callbacks.SavedLayout;
import dao.NoteDao;

@RunWith(RobolectricTestRunner.class)
public class NoteDBTest {
    private NoteDao dao() {
        AppTestSupport.resetDatabase();
        NoteDB db = NoteDB.getInstance(RuntimeEnvironment.getApplication());
        // A second getInstance call must give back the same object, so the database is held as a
        // single shared instance.
        assertSame(db, NoteDB.getInstance(RuntimeEnvironment.getApplication()));
        return db.noteDao();
    }

    @Test
    public void notesAreSavedAndLoadedByIdList() throws Exception {
        AppTestSupport.onDatabaseThread(this::saveAndLoadNotes);
    }

    private void saveAndLoadNotes() {
        NoteDao dao = dao();
        dao.insert(new NoteItem("buy milk", 3, "2026-12-01 09:00"));
        dao.insert(new NoteItem("call mum", 7, "2026-12-02 09:00"));
        // The row with id -1 is stored but left out of getAllNotes, so that count below is 2 and
        // not 3.
        dao.insert(new NoteItem("hidden", -1, "2026-12-03 09:00"));
        List<NoteItem> loaded = dao.loadNotes(new ArrayList<>(Arrays.asList(7, 3)));
        assertEquals(2, loaded.size());
        // Ids 7 and 3 are asked for in that order, yet the first row returned is id 3, so the
        // result order does not follow the id list.
        assertEquals("buy milk", loaded.get(0).note);
        assertEquals(2, dao.getAllNotes().size());
    }

    @Test
    public void trashLayoutsAndWallpaperIdsKeepTheirRows() throws Exception {
        AppTestSupport.onDatabaseThread(this::saveOtherRows);
    }

    private void saveOtherRows() {
        NoteDao dao = dao();
        dao.insertTrashNote(new TrashNote("old note", 0));
        // Both trash rows carry id 0, and both are kept.
        dao.insertTrashNote(new TrashNote("older note", 0));
        assertEquals(2, dao.getTrashNotes().size());

        dao.insertLayout(new SavedLayout("!N3;1;1;0;0!", "morning", "morning_bg"));
        assertEquals(Arrays.asList("morning"), dao.getLayoutNames());
        assertEquals("morning_bg", dao.findLayouts(Arrays.asList("morning")).get(0).layoutBackground);

        dao.wallpaperIdInsertAdapter.insert(new IntPair(1, 40));
        // updateWallpaperId takes the new id first and the which value second, so the row inserted
        // as (1, 40) now reads 41.
        dao.updateWallpaperId(41, 1);
        android.database.Cursor cursor = dao.__db.query("SELECT id FROM wallpaper_ids_table WHERE which = ?", new Object[] {1});
        cursor.moveToFirst();
        assertEquals(41, cursor.getInt(0));
        cursor.close();
    }
}
