package app.callbacks;

import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;

import com.calmetro.app.MainActivity;
import com.calmetro.app.NoteDB_Impl;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener;
import app.wallpaper.WallpaperUtil;
import dao.NoteDao;
import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;

/**
 * Type 0 loads the notes list and the wallpaper-id list into MainActivity. Any other type records
 * the current wallpaper ids and then overwrites both wallpapers.
 */
public final class DataLoadTask implements Action, OnNavigationItemSelectedListener {
    public final int type;
    public final MainActivity activity;

    public DataLoadTask(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // Sort type 0 orders by date and 1 by note text, both descending. Any other value
                // leaves noteList unchanged. DialogClickListener2 stores the chosen dialog item
                // index here.
                int i = mainActivity.prefs.getInt("NOTES_SORTED_TYPE", 0);
                if (i == 0) {
                    NoteDao noteDao = mainActivity.noteDatabase.noteDao();
                    // The id>=0 filter leaves out rows with negative ids.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE id>=0 ORDER BY date DESC", 0);
                    RoomDatabase database = (NoteDB_Impl) noteDao.__db;
                    database.assertNotSuspendingTransaction();
                    Cursor cursor = database.query(query);
                    ArrayList list;
                    try {
                        int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            list.add(new NoteItem(cursor.getString(noteIndex), cursor.getInt(idIndex), cursor.getString(dateIndex)));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    mainActivity.noteList = list;
                } else if (i == 1) {
                    NoteDao noteDao = mainActivity.noteDatabase.noteDao();
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE id>=0 ORDER BY note DESC", 0);
                    RoomDatabase database = (NoteDB_Impl) noteDao.__db;
                    database.assertNotSuspendingTransaction();
                    Cursor cursor = database.query(query);
                    ArrayList list;
                    try {
                        int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            list.add(new NoteItem(cursor.getString(noteIndex), cursor.getInt(idIndex), cursor.getString(dateIndex)));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    mainActivity.noteList = list;
                }
                // The wallpaper-id list is reloaded whatever the sort type is.
                NoteDao noteDao = mainActivity.noteDatabase.noteDao();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wallpaper_ids_table", 0);
                RoomDatabase database = (NoteDB_Impl) noteDao.__db;
                database.assertNotSuspendingTransaction();
                Cursor cursor = database.query(query);
                ArrayList list;
                try {
                    int whichIndex = CursorUtil.getColumnIndexOrThrow(cursor, "which");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new IntPair(cursor.getInt(whichIndex), cursor.getInt(idIndex)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                mainActivity.categoryList = list;
                return;
            }
            default:
                // Store the current wallpaper ids, then reset both wallpapers to a plain "#000000" one
                int i2 = 1;
                // Index 1 and 2 are WallpaperManager.FLAG_SYSTEM and FLAG_LOCK, so one row is
                // stored per wallpaper.
                while (true) {
                    MainActivity mainActivity2 = this.activity;
                    if (i2 <= 2) {
                        WallpaperUtil wallpaperUtil = mainActivity2.helper;
                        Context context = mainActivity2.appContext;
                        wallpaperUtil.getClass();
                        IntPair intPair = new IntPair(i2, WallpaperManager.getInstance(context).getWallpaperId(i2));
                        NoteDao noteDao = mainActivity2.noteDatabase.noteDao();
                        RoomDatabase roomDatabase = (NoteDB_Impl) noteDao.__db;
                        roomDatabase.assertNotSuspendingTransaction();
                        roomDatabase.beginTransaction();
                        // endTransaction() sits in finally, so it runs even when the insert throws.
                        try {
                            noteDao.insertAdapter.insert(intPair);
                            roomDatabase.setTransactionSuccessful();
                        } finally {
                            roomDatabase.endTransaction();
                        }
                        i2++;
                    } else {
                        // The ids must be stored before both wallpapers are replaced, because
                        // replacing them changes the ids.
                        WallpaperUtil wallpaperUtil2 = mainActivity2.helper;
                        Context context2 = mainActivity2.appContext;
                        int i3 = 1;
                        while (true) {
                            wallpaperUtil2.getClass();
                            if (i3 <= 2) {
                                WallpaperUtil.saveWallpaper(WallpaperUtil.createColorWallpaper(context2, "#000000"), context2, i3, true);
                                i3++;
                            } else {
                                wallpaperUtil2.getClass();
                                return;
                            }
                        }
                    }
                }
        }
    }
}
