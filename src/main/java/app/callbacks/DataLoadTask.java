/*
 * Loads MainActivity data and handles the navigation drawer. Type 0 reads notes in the order
 * chosen by NOTES_SORTED_TYPE into noteList and reads wallpaper_ids_table rows into categoryList.
 * Any other type records the current system and lock wallpaper ids, then saves a black wallpaper
 * for screens 1 and 2. Each query runs directly on the Room database from the NoteDao, with the
 * cursor and query freed in finally. The drawer listener maps menu ids to MainActivity calls and
 * always closes the drawer.
 */
package app.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import com.calmetro.app.ImageViewAndPick;
import com.calmetro.app.PreviewNoteSettings;
import com.calmetro.app.R;
import com.calmetro.app.SettingsActivity;
import com.calmetro.app.TrashActivity;

import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;

import com.calmetro.app.MainActivity;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener;
import app.wallpaper.WallpaperUtil;
import dao.NoteDao;
import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;

public final class DataLoadTask implements Action, OnNavigationItemSelectedListener {
    public final int type;
    public final MainActivity activity;

    public DataLoadTask(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // Sort type 0 orders by date and 1 by note text, both descending. Any other value
                // leaves noteList unchanged. MainDialogClickListener stores the chosen dialog item
                // index here.
                int sortType = mainActivity.prefs.getInt("NOTES_SORTED_TYPE", 0);
                if (sortType == 0) {
                    NoteDao noteDao = mainActivity.noteDatabase.noteDao();
                    // The id>=0 filter skips rows with negative ids.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE id>=0 ORDER BY date DESC", 0);
                    RoomDatabase database = noteDao.__db;
                    database.assertNotSuspendingTransaction();
                    Cursor cursor = database.query(query);
                    ArrayList list;
                    try {
                        // Column indexes are looked up once before the loop. A missing column
                        // throws before any row is read.
                        int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        // The list capacity is the cursor's row count, so an empty table gives an
                        // empty list, not null.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            list.add(new NoteItem(cursor.getString(noteIndex), cursor.getInt(idIndex), cursor.getString(dateIndex)));
                        }
                    } finally {
                        // release() returns the pooled RoomSQLiteQuery. It and close() sit in
                        // finally, so they run even when a row read throws.
                        cursor.close();
                        query.release();
                    }
                    // The old noteList is replaced entirely, not merged.
                    mainActivity.noteList = list;
                } else if (sortType == 1) {
                    NoteDao noteDao = mainActivity.noteDatabase.noteDao();
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE id>=0 ORDER BY note DESC", 0);
                    RoomDatabase database = noteDao.__db;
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
                // This wallpaper id read runs for every sort type, including values that left
                // noteList unchanged.
                NoteDao noteDao = mainActivity.noteDatabase.noteDao();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wallpaper_ids_table", 0);
                RoomDatabase database = noteDao.__db;
                database.assertNotSuspendingTransaction();
                Cursor cursor = database.query(query);
                ArrayList list;
                try {
                    int whichIndex = CursorUtil.getColumnIndexOrThrow(cursor, "which");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row becomes IntPair(which, id), in the same order as the insert in
                        // the default branch.
                        list.add(new IntPair(cursor.getInt(whichIndex), cursor.getInt(idIndex)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // The result goes into categoryList, replacing the previous list.
                mainActivity.categoryList = list;
                return;
            }
            default:
                // Store the current wallpaper ids, then reset both wallpapers to a plain "#000000" one
                int which = 1;
                while (true) {
                    MainActivity mainActivity = this.activity;
                    if (which <= 2) {
                        WallpaperUtil wallpaperUtil = mainActivity.helper;
                        Context context = mainActivity.appContext;
                        wallpaperUtil.getClass();
                        // which 1 and 2 match WallpaperManager's FLAG_SYSTEM and FLAG_LOCK, so
                        // both the home and lock ids are read.
                        IntPair intPair = new IntPair(which, WallpaperManager.getInstance(context).getWallpaperId(which));
                        NoteDao noteDao = mainActivity.noteDatabase.noteDao();
                        RoomDatabase roomDatabase = noteDao.__db;
                        roomDatabase.assertNotSuspendingTransaction();
                        roomDatabase.beginTransaction();
                        // endTransaction() sits in finally, so it runs even when the insert throws.
                        try {
                            // Each insert runs in its own transaction, so the first id stays
                            // stored even if the second insert fails.
                            noteDao.wallpaperIdInsertAdapter.insert(intPair);
                            roomDatabase.setTransactionSuccessful();
                        } finally {
                            roomDatabase.endTransaction();
                        }
                        which++;
                    } else {
                        WallpaperUtil wallpaperUtil = mainActivity.helper;
                        Context context = mainActivity.appContext;
                        int screen = 1;
                        while (true) {
                            wallpaperUtil.getClass();
                            if (screen <= 2) {
                                // Both black wallpapers are saved only after both ids are stored.
                                // The loop returns once screen passes 2.
                                WallpaperUtil.saveWallpaper(WallpaperUtil.createColorWallpaper(context, "#000000"), context, screen, true);
                                screen++;
                            } else {
                                wallpaperUtil.getClass();
                                return;
                            }
                        }
                    }
                }
        }
    }

    /**
     * The drawer's item listener (kind 2, set on the NavigationView by MainActivity). Every item
     * closes the drawer; false is returned, so no item is shown as checked.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        {
            MainActivity activity = this.activity;
            activity.getClass();
            int itemId = item.getItemId();
            switch(itemId) {
                case R.id.nav_home:
                    activity.showNotesPage();
                    break;
                case R.id.nav_about: {
                    Intent intent = new Intent(activity.appContext, SettingsActivity.class);
                    intent.putExtra("whichScreen", 1);
                    activity.startActivity(intent);
                    break;
                }
                case R.id.nav_background: {
                    PreviewNoteSettings settings = activity.previewSettings;
                    // The preview-only items do nothing when previewSettings is null, but the
                    // drawer still closes.
                    if (settings != null) {
                        int screenType = settings.screenType;
                        Intent intent = new Intent(activity.appContext, ImageViewAndPick.class);
                        // The preview's current screenType tells the picker which wallpaper to
                        // edit.
                        intent.putExtra("whichWpActivity", screenType);
                        activity.startActivity(intent);
                    }
                    break;
                }
                case R.id.nav_clear_layout: {
                    PreviewNoteSettings settings = activity.previewSettings;
                    if (settings != null) {
                        settings.handleOptionsAction(3);
                    }
                    break;
                }
                case R.id.nav_default_style: {
                    PreviewNoteSettings settings = activity.previewSettings;
                    if (settings != null) {
                        settings.handleOptionsAction(2);
                    }
                    break;
                }
                case R.id.nav_save_layout: {
                    PreviewNoteSettings settings = activity.previewSettings;
                    if (settings != null) {
                        settings.handleOptionsAction(0);
                    }
                    break;
                }
                case R.id.nav_saved_layouts: {
                    PreviewNoteSettings settings = activity.previewSettings;
                    if (settings != null) {
                        settings.handleOptionsAction(1);
                    }
                    break;
                }
                case R.id.nav_settings: {
                    Intent intent = new Intent(activity.appContext, SettingsActivity.class);
                    intent.putExtra("whichScreen", 0);
                    activity.startActivity(intent);
                    break;
                }
                case R.id.nav_trash:
                    // Any active selection ends before the trash opens. Request code 3 lets
                    // onActivityResult tell this return apart from others.
                    if (activity.inSingleSelect || activity.inMultiSelect) {
                        activity.setSelectionMode(Boolean.FALSE, true, true);
                    }

                    activity.startActivityForResult(new Intent(activity, TrashActivity.class), 3);
                    break;
                case R.id.rate_app:
                    activity.openStoreListing();
                    break;
                case 2131362284:
                    activity.upgradeOrRestore();
                    break;
                default:
                    break;
            }

            // Every path, including unknown ids, ends here.
            activity.drawerLayout.closeDrawers();
        }

        return false;
    }
}
